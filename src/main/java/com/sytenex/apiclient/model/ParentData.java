package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.Entity;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * Base of the list models: each item is stamped with the URL of the request that brought it and
 * the time of that request. The database path finds the stored list of a URL by urlPetition.
 */
public abstract class ParentData extends Entity {

    @TableField(datatype = 6, name = "urlPetition")
    private String urlPetition;

    @TableField(datatype = 3, name = "lastPetition")
    private long lastPetition;

    public String getUrlPetition() {
        return urlPetition;
    }

    public void setUrlPetition(String url) {
        this.urlPetition = url;
    }

    public long getLastPetition() {
        return lastPetition;
    }

    public void setLastPetition(long lastPetition) {
        this.lastPetition = lastPetition;
    }
}
