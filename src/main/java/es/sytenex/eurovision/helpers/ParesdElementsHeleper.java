/*
 * Hands HTML to Parser.getParsedElements with blockquote and h2 as the tags of interest and
 * returns its list; a new tag list is built on each call.
 */
package es.sytenex.eurovision.helpers;

import es.sytenex.parserlib.ParsedElement;
import es.sytenex.parserlib.Parser;

import java.util.ArrayList;

public class ParesdElementsHeleper {

    private String content;
    private String htmlClass;
    private String tagName;
    private ParsedElement.ParsedElementType type;

    public static ArrayList<ParsedElement> getParsedElements(String textHtml) {

        ArrayList<String> tagList = new ArrayList<String>();
        tagList.add("blockquote");
        tagList.add("h2");

        return Parser.getParsedElements(textHtml, tagList);
    }
}
