/*
 * Dagger factory that builds a new HeadInfoHttpClient on every get call, taking a Context and an
 * RtveInterceptor from its two providers at that moment.
 */
package es.sytenex.headinfolib.impl;

import android.content.Context;

import dagger.internal.Factory;

import es.sytenex.headinfolib.interfaces.RtveInterceptor;

import javax.inject.Provider;

public final class HeadInfoHttpClient_Factory implements Factory<HeadInfoHttpClient> {
    private final Provider<Context> contextProvider;
    private final Provider<RtveInterceptor> rtveInterceptorProvider;

    public HeadInfoHttpClient_Factory(Provider<Context> contextProvider, Provider<RtveInterceptor> rtveInterceptorProvider) {
        this.contextProvider = contextProvider;
        this.rtveInterceptorProvider = rtveInterceptorProvider;
    }

    @Override
    public HeadInfoHttpClient get() {
        // Both providers are queried per call rather than at construction, and this class keeps no
        // instance, so each get returns a separate client.
        return new HeadInfoHttpClient(contextProvider.get(), rtveInterceptorProvider.get());
    }

    public static Factory<HeadInfoHttpClient> create(Provider<Context> contextProvider, Provider<RtveInterceptor> rtveInterceptorProvider) {
        return new HeadInfoHttpClient_Factory(contextProvider, rtveInterceptorProvider);
    }
}
