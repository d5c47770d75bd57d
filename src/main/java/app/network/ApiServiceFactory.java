package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import interceptor.HttpInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timeout.Timeouts;

public final class ApiServiceFactory {
    public static ApiService create(String str) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.j = true;
        Gson gson = gsonBuilder.create();
        HttpInterceptor interceptor = new HttpInterceptor();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.u = Timeouts.duration();
        clientBuilder.v = Timeouts.duration();
        clientBuilder.w = Timeouts.duration();
        clientBuilder.c.add(interceptor);
        return new Retrofit.Builder().baseUrl(str).client(new OkHttpClient(clientBuilder)).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build().create(ApiService.class);
    }
}
