/*
 * Bound to one URL at construction; each postAsync call builds a fresh POST request and queues it,
 * returning at once.
 */
package com.belrorel.app.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 向一个地址发送 POST 请求, 所有请求共用一个 OkHttpClient
 */
public class HttpHelper {

    /**
     * Static, so every HttpHelper shares one client with its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private String url;

    public HttpHelper(String url) {
        this.url = url;
    }

    /**
     * 异步提交, 结果在 OkHttp 的后台线程回调
     */
    public void postAsync(RequestBody body, Callback callback) {
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }
}
