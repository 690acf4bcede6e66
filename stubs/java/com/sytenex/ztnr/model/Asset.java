// Stand-in for the maker's stream-URL library (ztnr): the asset whose stream URL is asked for.
package com.sytenex.ztnr.model;

public class Asset {

    private final String id;
    private final ContentType contentType;
    private final Consumer consumer;

    public Asset(String id, ContentType contentType, Consumer consumer) {
        this.id = id;
        this.contentType = contentType;
        this.consumer = consumer;
    }

    public String getId() {
        return id;
    }

    public ContentType getContentType() {
        return contentType;
    }
}
