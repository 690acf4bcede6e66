// Stand-in for the maker's stream-URL library (ztnr): resolves an asset into a stream URL.
package com.sytenex.ztnr.interfaces;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.model.Asset;

public interface StreamUrlResolver {

    void resolve(Asset asset, Callback callback);

    /**
     * Both methods are called on the resolver's background thread, never on the main thread.
     */
    interface Callback {
        void onResolved(String url);

        void onResolvingError(MediaClientError error);
    }
}
