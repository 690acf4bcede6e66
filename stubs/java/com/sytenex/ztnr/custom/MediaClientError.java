// Stand-in for the maker's stream-URL library (ztnr): the error handed to onResolvingError.
package com.sytenex.ztnr.custom;

public class MediaClientError extends Exception {

    public MediaClientError(String message) {
        super(message);
    }

    public MediaClientError(Throwable cause) {
        super(cause);
    }
}
