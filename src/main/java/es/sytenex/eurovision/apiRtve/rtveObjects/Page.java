/*
 * Holds one page of a paged API response: the raw items plus counters that describe this page and
 * the whole result.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Page {

    @SerializedName("items")
    @Expose
    public List<Object> items = new ArrayList<>();
    @SerializedName("numElements")
    @Expose
    public int numElements;
    @SerializedName("totalPages")
    @Expose
    public int totalPages;
    @SerializedName("number")
    @Expose
    public int number;
    @SerializedName("size")
    @Expose
    public int size;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("total")
    @Expose
    public int total;

    /**
     * True while number is below totalPages: number 2 of 3 gives true and number 3 gives false; a
     * response with zero pages gives false.
     */
    public boolean hasNext() {
        return (number < totalPages);
    }
}
