/*
 * A Retrofit interface: a POST to /api/todayItems with the caller's headers, returning today's
 * tasks as an Observable.
 */
package com.calroren.marvin.network;

import com.calroren.marvin.model.Task;

import java.util.List;
import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

public interface MarvinAPI {
    @POST("/api/todayItems")
    Observable<List<Task>> getTodayItems(@HeaderMap Map<String, String> headers);
}
