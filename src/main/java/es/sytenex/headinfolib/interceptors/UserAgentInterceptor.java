package es.sytenex.headinfolib.interceptors;

import android.os.Build;

import es.sytenex.headinfolib.interfaces.RtveInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the User-Agent header of every request to the Android version and device model.
 */
public class UserAgentInterceptor implements RtveInterceptor {

    private static final String USER_AGENT = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", USER_AGENT)
                .build();
        return chain.proceed(request);
    }
}
