/*
 * Splits an HTML body into an ordered list of HtmlTextType blocks, so that each top-level element
 * can be shown as plain HTML or as an embedded tweet, Instagram post or YouTube video.
 * getHtmlTextTypes walks the body's direct children. Any child that contains a blockquote goes to
 * parseSocialNetworks, which pulls ids out of Twitter and Instagram markup and otherwise falls
 * back to the whole element as HTML. Empty elements and empty paragraphs are dropped, and an
 * element that throws while being parsed is skipped without affecting the others.
 */
package es.sytenex.eurovision.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlTextTypeHelper {

    private static final String mTagBlockQuote = "blockquote";
    private static final String mTagCenter = "center";
    private static final String mTwitterUrlStatusDelimiter = "/status/";
    private static final String mTwitterVideoBlockQuoteClass = "twitter-video";
    private static final String mTwitterBlockQuoteClass = "twitter-tweet";
    private static final String mInstagramBlockQuoteClass = "instagram-media";


    public static List<HtmlTextType> getHtmlTextTypes(String html) {
        List<HtmlTextType> result = new ArrayList<>();

        Document doc = Jsoup.parse(html);
        // If Jsoup gives no body, the document's own children are walked instead.
        Elements ele = (null != doc.body() ? doc.body().children() : doc.children());

        for (Element e : ele) {
            try {
                if (e.tagName().equals(mTagCenter)) { // El texto está alineado en el centro y puede contener un tweet con alineamiento centro.
                    Elements tweets = e.getElementsByTag(mTagBlockQuote);
                    if (null != tweets && !tweets.isEmpty()) {

                        parseSocialNetworks(tweets, result, e);

                    } else { // Solo es un párrafo centrado, pero sin tweets dentro.
                        // Only the exact string "<p></p>" counts as empty here; centered elements
                        // are not checked against the non-breaking-space paragraph that the other
                        // branch filters out.
                        if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                            result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                        }
                    }
                } else {
                    if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                        // Non-centered elements are also searched for blockquotes, so a paragraph
                        // that wraps a tweet still becomes a tweet block.
                        Elements tweets = e.getElementsByTag(mTagBlockQuote);
                        if (null != tweets && !tweets.isEmpty()) {

                            parseSocialNetworks(tweets, result, e);

                        } else { // Sin tweets dentro.
                            boolean esYoutube = false;

                            String content = e.toString();

                            // A paragraph holding only a non-breaking space, serialized exactly
                            // like this, is dropped.
                            if (!content.equals("<p> &nbsp;</p>")) {

                                // Reparsing the element's markup lets select find an iframe at any
                                // depth; only the first iframe is looked at.
                                Document document = Jsoup.parse(content);
                                Element iframe = document.select("iframe").first();

                                if (iframe != null) {
                                    String iframeSource = iframe.attr("src");

                                    // Any src that contains "youtube" counts, and the block's
                                    // value becomes that src instead of the markup.
                                    if (iframeSource != null && iframeSource.contains("youtube")) {
                                        esYoutube = true;
                                        content = iframeSource;
                                    }
                                }


                                if (esYoutube) {
                                    result.add(new HtmlTextType(HtmlTextType.TYPE_YOUTUBE, content));

                                } else {

                                    result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }

        return result;
    }

    private static void parseSocialNetworks(Elements tweets, List<HtmlTextType> result, Element e) {
        // Each blockquote adds its own block, so an element with two unrecognized blockquotes adds
        // its whole HTML twice.
        for (Element t : tweets) {

            if (t != null && t.toString() != null && (t.toString().contains(mTwitterBlockQuoteClass) || t.toString().contains(mTwitterVideoBlockQuoteClass)) && t.toString().contains(mTwitterUrlStatusDelimiter)) {

                String contentTweet = t.toString();

                // The id runs from just after the first "/status/" to the last double quote
                // anywhere in the blockquote's markup. For example, ".../status/123?s=20\"" with
                // no later quote gives 123?s=20, which is cut at '?' to 123. If that last quote
                // comes before "/status/", substring throws and the outer catch skips the element.
                int firstQuote = contentTweet.indexOf(mTwitterUrlStatusDelimiter);
                int lastQuote = contentTweet.lastIndexOf("\"");
                // Any &quot; entities and backslashes are stripped out of the slice.
                String tweetId = (contentTweet.substring(firstQuote + mTwitterUrlStatusDelimiter.length(), lastQuote)).replace("&quot;", "").replace("\\", "");

                // Puede que el tweet vaya acompañado por una url de twitter...
                if (tweetId != null && !tweetId.isEmpty()) {

                    if (tweetId.contains("?")) {
                        tweetId = tweetId.substring(0, tweetId.indexOf("?"));
                    }

                    result.add(new HtmlTextType(HtmlTextType.TYPE_TWEET, tweetId));

                } else {

                    if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                        result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                    }
                }
            } else if (t != null && t.toString() != null && t.toString().contains(mInstagramBlockQuoteClass)) {

                Elements links = t.getElementsByTag("a");
                if (null != links && !links.isEmpty()) {
                    String cssClass = links.get(0).attr("href");
                    // An anchor with an empty href adds nothing for this blockquote, unlike the
                    // other fallbacks.
                    if (cssClass != null && !cssClass.isEmpty()) {

                        final Pattern pattern = Pattern.compile(".*www.instagram.com/p/([^/]*)/.*");
                        final Matcher matcher = pattern.matcher(cssClass);

                        if (matcher.find() && matcher.groupCount() > 0) {
                            String photoID = matcher.group(1);
                            result.add(new HtmlTextType(HtmlTextType.TYPE_INSTAGRAM, photoID));
                        } else {

                            if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                                result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                            }
                        }
                    }
                } else {

                    if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                        result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                    }
                }
            } else {
                // A blockquote of any other kind falls back to the HTML of the enclosing element.
                if (!e.toString().isEmpty() && !e.toString().equals("<p></p>")) {
                    result.add(new HtmlTextType(HtmlTextType.TYPE_HTML, e.toString()));
                }
            }
        }
    }

}
