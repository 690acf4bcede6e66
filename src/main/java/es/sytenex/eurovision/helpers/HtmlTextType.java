/*
 * A tagged piece of article content: mType is one of the TYPE_ constants, and mValue holds HTML, a
 * tweet id, an Instagram post id or a YouTube iframe source, as filled in by HtmlTextTypeHelper.
 */
package es.sytenex.eurovision.helpers;

public class HtmlTextType {
    public static final int TYPE_HTML = 101;
    public static final int TYPE_TWEET = 102;
    public static final int TYPE_INSTAGRAM = 103;
    public static final int TYPE_YOUTUBE = 104;

    private int mType;
    private String mValue;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public HtmlTextType(int type, String value) {

        mType = type;
        mValue = value;
    }

    public HtmlTextType() {

    }
}
