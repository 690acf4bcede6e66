// Stand-in for the maker's HTML body parser (parserlib): one piece of a news body, see Parser.
package es.sytenex.parserlib;

public class ParsedElement {

    public enum ParsedElementType {
        TEXT,
        IMAGE,
        VIDEO,
        AUDIO,
        UNKNOWN
    }

    private ParsedElementType type;
    private final String content;

    public ParsedElement(ParsedElementType type, String content) {
        this.type = type;
        this.content = content;
    }

    public ParsedElementType getType() {
        return type;
    }

    public void setType(ParsedElementType type) {
        this.type = type;
    }

    /**
     * TEXT: the HTML; IMAGE: the image URL; VIDEO, AUDIO and UNKNOWN: the media id.
     */
    public String getContent() {
        return content;
    }
}
