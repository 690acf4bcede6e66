/*
 * Gives access to an OkHttp client configured elsewhere.
 */
package es.sytenex.headinfolib.interfaces;

import okhttp3.OkHttpClient;

public interface RtveHttpClient {

    OkHttpClient getOkHttpClient();
}
