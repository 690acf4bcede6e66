/*
 * Builds one OkHttp client that runs every request through the injected interceptor, and returns
 * that same client on each call.
 */
package es.sytenex.headinfolib.impl;

import android.content.Context;

import es.sytenex.headinfolib.interfaces.RtveHttpClient;
import es.sytenex.headinfolib.interfaces.RtveInterceptor;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

/**
 * OkHttp client whose requests all pass through the given interceptor.
 */
public class HeadInfoHttpClient implements RtveHttpClient {

    private final OkHttpClient okHttpClient;

    @Inject
    public HeadInfoHttpClient(Context context, RtveInterceptor rtveInterceptor) {
        // Built once here, so all callers share its connection pool and interceptor.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(rtveInterceptor)
                .build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
