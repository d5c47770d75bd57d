/*
 * Queues a HeaderJsonRequest that carries a JSON body, an API key and several device identifiers
 * on the shared Volley queue. Its listeners are built around this instance. Unlike the other
 * senders, it reports a failure with an error code chosen by the caller at construction. The
 * public callback field is used only if building or queueing the request throws.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.RequestQueue;

import app.listeners.ActivityResultRouter;
import app.ui.CallbackDispatcher;

import org.json.JSONObject;

public final class JsonRequestSender {
    public Context context;
    public ResultCallback callback;
    /**
     * Fixed for each instance and passed to callback whenever the request cannot be built or
     * queued.
     */
    public int errorCode;

    public JsonRequestSender(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    public final void post(JSONObject json, String url, String apiKey, String adId,
                           String deviceId, String deviceKey, String androidId, String platform){

        RequestQueue queue = RequestQueueHolder.getInstance(context).getRequestQueue();
        try{
            Request jsonObjectRequest = new HeaderJsonRequest(
                    url, json,
                    new ActivityResultRouter(this, 12),
                    new CallbackDispatcher(this, 10),
                    apiKey,adId,deviceId,deviceKey,androidId,platform
            );
            // Twenty-second timeout with one retry. A backoff multiplier of 1 keeps the retry at
            // the same timeout.
            int socketTimeout = 20000;// 20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,1,(float)1);
            jsonObjectRequest.setRetryPolicy(policy);
            queue.add(jsonObjectRequest);
        }catch (Exception e){
            // callback must be assigned before post is called, or this line throws a
            // NullPointerException.
            this.callback.onResult(null,this.errorCode);
        }
    }

    public interface ResultCallback
    {
        void onResult( JSONObject res, int errCode);
    }
}
