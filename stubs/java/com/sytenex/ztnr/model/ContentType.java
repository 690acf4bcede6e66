// Stand-in for the maker's stream-URL library (ztnr): the kind of media an asset is.
package com.sytenex.ztnr.model;

public enum ContentType {
    VIDEO,
    AUDIO
}
