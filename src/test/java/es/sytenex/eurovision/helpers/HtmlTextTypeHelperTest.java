/*
 * Checks that HtmlTextTypeHelper cuts an article body into typed parts in document order: plain
 * HTML, a tweet, an Instagram post and a YouTube embed.
 */
package es.sytenex.eurovision.helpers;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class HtmlTextTypeHelperTest {

    @Test
    public void splitsABodyIntoTextTweetInstagramAndYoutube() {
        // The body has five blocks, and the trailing empty paragraph makes no part, so 4 parts are
        // expected.
        String html = "<p>Primer párrafo</p>"
                + "<blockquote class=\"twitter-tweet\"><a href=\"https://twitter.com/eurovision/status/12345?ref=x\">t</a></blockquote>"
                + "<blockquote class=\"instagram-media\"><a href=\"https://www.instagram.com/p/AbC123/\">i</a></blockquote>"
                + "<p><iframe src=\"https://www.youtube.com/embed/xyz\"></iframe></p>"
                + "<p></p>";

        List<HtmlTextType> parts = HtmlTextTypeHelper.getHtmlTextTypes(html);

        assertEquals(4, parts.size());
        assertEquals(HtmlTextType.TYPE_HTML, parts.get(0).getType());
        assertEquals("<p>Primer párrafo</p>", parts.get(0).getValue());
        assertEquals(HtmlTextType.TYPE_TWEET, parts.get(1).getType());
        // A tweet keeps only its status number, without the query string. An Instagram post keeps
        // only the code between /p/ and the slash. A YouTube embed keeps its whole src.
        assertEquals("12345", parts.get(1).getValue());
        assertEquals(HtmlTextType.TYPE_INSTAGRAM, parts.get(2).getType());
        assertEquals("AbC123", parts.get(2).getValue());
        assertEquals(HtmlTextType.TYPE_YOUTUBE, parts.get(3).getType());
        assertEquals("https://www.youtube.com/embed/xyz", parts.get(3).getValue());
    }
}
