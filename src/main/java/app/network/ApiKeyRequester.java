package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.RequestQueue;

import app.listeners.ActivityResultRouter;
import app.listeners.MultiListener;

import org.json.JSONObject;

/**
 * Sends a keyed GET through the shared Volley queue.
 */
public final class ApiKeyRequester {
    public Context context;
    public ResponseCallback callback;

    public ApiKeyRequester(Context context) {
        this.context = context;
    }

    /**
     * The callback must be assigned beforehand, because the failure path calls it with no null
     * check.
     */
    public final void post(String url, String apiKey){

        RequestQueue queue = RequestQueueHolder.getInstance(context).getRequestQueue();
        try{
            ApiKeyJsonRequest jsonObjectRequest = new ApiKeyJsonRequest(
                    url,
                    new MultiListener(this, 15),
                    new ActivityResultRouter(this, 13),
                    apiKey //passa l'api key
            );
            int socketTimeout = 20000;// 20 seconds
            // One retry with multiplier 1 doubles the timeout: 20 s, then 40 s, so up to about 60
            // s in all.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1,(float)1);
            jsonObjectRequest.setRetryPolicy(policy);
            queue.add(jsonObjectRequest);
        }catch (Exception e){
            // Only a synchronous failure while building or queueing ends up here, with code 1000.
            this.callback.onResult(null,1000);
        }
    }

    public interface ResponseCallback
    {
        void onResult(JSONObject res, int errCode);
    }
}
