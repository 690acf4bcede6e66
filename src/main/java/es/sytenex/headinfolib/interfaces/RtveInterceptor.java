package es.sytenex.headinfolib.interfaces;

import okhttp3.Interceptor;

/**
 * Interceptor that HeadInfoHttpClient adds to its OkHttp client.
 */
public interface RtveInterceptor extends Interceptor {
}
