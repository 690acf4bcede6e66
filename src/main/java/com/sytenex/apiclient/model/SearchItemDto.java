package com.sytenex.apiclient.model;

/**
 * An item of the "infoBuscador" array of a search response, read with Gson.
 */
public class SearchItemDto {

    private String id;

    private String title;

    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
