/*
 * Formats list tags handed to it by Html.fromHtml: an opening li starts a new line holding a tab,
 * a bullet and a tab, and a closing ul or ol adds a line break.
 */
package es.sytenex.eurovision.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    private static final String BULLET_SYMBOL = "&#8226"; // &#8226 represents the HTML unicode for a bullet symbol
    private static final String TAB = "\t";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            if (tag.equals("li")) {
                output.append("\n" + TAB + Html.fromHtml(BULLET_SYMBOL) + TAB);
            }
        } else {
            if (tag.equals("ul") || tag.equals("ol")) {
                output.append("\n");
            }
        }
    }
}
