// Stand-in for the maker's stream-URL library (ztnr): asks the resolving server
// (http://ztnr.sytenex.es/resolve/{video|audio}/{assetId}, answered by the local server) for the
// stream URL of an asset, on a background thread.
package com.sytenex.ztnr.impl;

import android.content.Context;

import com.sytenex.ztnr.custom.MediaClientError;
import com.sytenex.ztnr.encrypt.BlowFishEncrypt;
import com.sytenex.ztnr.interfaces.StreamUrlResolver;
import com.sytenex.ztnr.model.Asset;
import com.sytenex.ztnr.repository.ZtnrDateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ZtnrClient implements StreamUrlResolver {

    private static final String RESOLVE_URL = "http://ztnr.sytenex.es/resolve/";

    private final Context context;
    private final BlowFishEncrypt encrypt;
    private final ZtnrDateTime dateTime;

    public ZtnrClient(Context context, BlowFishEncrypt encrypt, ZtnrDateTime dateTime) {
        this.context = context;
        this.encrypt = encrypt;
        this.dateTime = dateTime;
    }

    /**
     * A 200 answer carries the stream URL as plain text; any other answer or a failure goes to
     * onResolvingError. Both callbacks run on the background thread.
     */
    @Override
    public void resolve(final Asset asset, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String streamUrl = null;
                MediaClientError error;
                try {
                    URL url = new URL(RESOLVE_URL + asset.getContentType().name().toLowerCase() + "/"
                            + URLEncoder.encode(asset.getId(), "UTF-8").replace("+", "%20"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        int status = conn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            streamUrl = read(conn.getInputStream()).trim();
                            error = null;
                        } else {
                            error = new MediaClientError("Asset " + asset.getId() + ": HTTP " + status);
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = new MediaClientError(e);
                }
                if (error == null) {
                    callback.onResolved(streamUrl);
                } else {
                    callback.onResolvingError(error);
                }
            }
        }, "ztnr-resolve").start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
