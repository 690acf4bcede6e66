/*
 * Dagger factory that asks HeadInfoModule for an RtveHttpClient, handing it an interceptor taken
 * from the provider, and rejects a null result.
 */
package es.sytenex.headinfolib.modules;

import dagger.internal.Factory;

import es.sytenex.headinfolib.interfaces.RtveHttpClient;
import es.sytenex.headinfolib.interfaces.RtveInterceptor;

import javax.inject.Provider;

public final class HeadInfoModule_ProvideRtveHttpClientFactory implements Factory<RtveHttpClient> {
    private final HeadInfoModule module;
    private final Provider<RtveInterceptor> rtveInterceptorProvider;

    public HeadInfoModule_ProvideRtveHttpClientFactory(HeadInfoModule module, Provider<RtveInterceptor> rtveInterceptorProvider) {
        this.module = module;
        this.rtveInterceptorProvider = rtveInterceptorProvider;
    }

    @Override
    public RtveHttpClient get() {
        // The interceptor is fetched on each get, so the module's provide method runs once per
        // call with whatever the provider returns then.
        RtveHttpClient result = module.provideRtveHttpClient(rtveInterceptorProvider.get());
        // A null from the module becomes a NullPointerException here instead of reaching consumers
        // that expect a non-null client.
        if (result != null) {
            return result;
        } else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static Factory<RtveHttpClient> create(HeadInfoModule module, Provider<RtveInterceptor> rtveInterceptorProvider) {
        return new HeadInfoModule_ProvideRtveHttpClientFactory(module, rtveInterceptorProvider);
    }
}
