// Stand-in for the maker's HTML body parser (parserlib): splits a news body into text, image and
// media elements with jsoup.
//
// Markup of a body (the local server's news documents use it):
//   <img src="URL">                           -> IMAGE, content = URL
//   <div class="video" data-id="ID"></div>    -> VIDEO, content = ID (the media id)
//   <div class="audio" data-id="ID"></div>    -> AUDIO, content = ID
//   any other element with data-id="ID"       -> UNKNOWN, content = ID
//   consecutive other markup and text         -> one TEXT element, content = its HTML
// An element whose tag name is in `tags` is a TEXT element of its own. Any other element that
// holds an image or a media embed (e.g. <p><img src="URL"></p>) is split around it.
package es.sytenex.parserlib;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public class Parser {

    private static final String MEDIA_ID = "data-id";

    public static ArrayList<ParsedElement> getParsedElements(String html, ArrayList<String> tags) {
        ArrayList<ParsedElement> elements = new ArrayList<>();
        Document document = Jsoup.parseBodyFragment(html);
        document.outputSettings().prettyPrint(false);
        StringBuilder text = new StringBuilder();
        parse(document.body(), tags, elements, text);
        addText(elements, text);
        return elements;
    }

    private static void parse(Element parent, List<String> tags, List<ParsedElement> elements, StringBuilder text) {
        for (Node node : parent.childNodes()) {
            if (!(node instanceof Element)) {
                text.append(node.outerHtml());
                continue;
            }
            Element element = (Element) node;
            if (element.tagName().equals("img") && element.hasAttr("src")) {
                addText(elements, text);
                elements.add(new ParsedElement(ParsedElement.ParsedElementType.IMAGE, element.attr("src")));
            } else if (element.hasAttr(MEDIA_ID)) {
                addText(elements, text);
                elements.add(new ParsedElement(mediaType(element), element.attr(MEDIA_ID)));
            } else if (tags.contains(element.tagName())) {
                addText(elements, text);
                elements.add(new ParsedElement(ParsedElement.ParsedElementType.TEXT, element.outerHtml()));
            } else if (!element.select("img[src], [" + MEDIA_ID + "]").isEmpty()) {
                parse(element, tags, elements, text);
            } else {
                text.append(element.outerHtml());
            }
        }
    }

    private static ParsedElement.ParsedElementType mediaType(Element element) {
        if (element.hasClass("video")) {
            return ParsedElement.ParsedElementType.VIDEO;
        }
        if (element.hasClass("audio")) {
            return ParsedElement.ParsedElementType.AUDIO;
        }
        return ParsedElement.ParsedElementType.UNKNOWN;
    }

    /**
     * Turns the text gathered so far into one TEXT element, unless it is only white space.
     */
    private static void addText(List<ParsedElement> elements, StringBuilder text) {
        if (text.toString().trim().length() > 0) {
            elements.add(new ParsedElement(ParsedElement.ParsedElementType.TEXT, text.toString()));
        }
        text.setLength(0);
    }
}
