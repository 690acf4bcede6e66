/*
 * Dagger module that provides the HTTP client, pairing the context given at construction with the
 * interceptor the component binds.
 */
package es.sytenex.headinfolib.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import es.sytenex.headinfolib.impl.HeadInfoHttpClient;
import es.sytenex.headinfolib.interfaces.RtveHttpClient;
import es.sytenex.headinfolib.interfaces.RtveInterceptor;

@Module
public class HeadInfoModule {

    private final Context context;

    public HeadInfoModule(Context context) {
        this.context = context;
    }

    @Provides
    public RtveHttpClient provideRtveHttpClient(RtveInterceptor rtveInterceptor) {
        // The method is unscoped, so each injection builds a new client.
        return new HeadInfoHttpClient(context, rtveInterceptor);
    }
}
