/*
 * Builds a new Retrofit client on every call and reads baseUrl at that moment, so changing the
 * field affects only services made afterwards. Bodies are parsed by Gson, and calls may return
 * RxJava observables.
 */
package com.calroren.marvin.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

  /** The server's address. The default is the server stand-in in stubs/ on this machine. */
  public static String baseUrl = "http://localhost:8080/";

  public static <T> T createRetrofitService(final Class<T> service) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
    return retrofit.create(service);
  }
}
