// Stand-in for the maker's stream-URL library (ztnr): the consumer profile a stream is asked for.
package com.sytenex.ztnr.model;

public enum Consumer {
    MEDIUM
}
