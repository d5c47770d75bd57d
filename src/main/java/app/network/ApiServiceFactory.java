/*
 * Builds a new ApiService bound to the given base URL on every call. Nothing is cached, so each
 * service gets its own HTTP client and connection pool.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import interceptor.HttpInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

public final class ApiServiceFactory {
    public static ApiService create(String baseUrl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient parsing accepts loosely formed JSON, such as unquoted names, instead of failing
        // the call.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();
        HttpInterceptor interceptor = new HttpInterceptor();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The connect, read and write timeouts are each 60 seconds and apply separately.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(interceptor);
        // Callbacks are posted to the main looper, so they run on the UI thread. The scalars
        // converter is added first, so String and primitive bodies are handled there and all other
        // types fall through to Gson. Retrofit throws IllegalArgumentException if the base URL has
        // a path that does not end in "/".
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).client(clientBuilder.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(ApiService.class);
    }
}
