/*
 * Top-level wrapper of an API response that holds one page.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Root {

    @SerializedName("page")
    @Expose
    public Page page;

    public boolean hasItems() {
        // False when page is absent, items is null or the list is empty.
        return (page != null) && (page.items != null) && (page.items.size() > 0);
    }
}
