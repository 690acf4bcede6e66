// Stand-in for the maker's stream-URL library (ztnr): the server-clock source the resolver is built
// with, over the app's own HTTP client.
package com.sytenex.ztnr.repository;

import es.sytenex.headinfolib.interfaces.RtveHttpClient;

public class ZtnrDateTime {

    private final RtveHttpClient httpClient;

    public ZtnrDateTime(RtveHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
