/*
 * Custom RecyclerView that shows an article body as a list of text, image, audio, video and embed
 * rows. setContenido swaps in a fresh item list and starts GetMediaElementsTask. That task parses
 * the content off the main thread, fetches media metadata for audio and video elements, splits
 * text into HTML pieces and appends a DetalleItem for each one. When the task finishes it attaches
 * a new DetalleAdapter over that list, but only if no newer content has replaced it.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.google.gson.Gson;

import es.sytenex.eurovision.apiRtve.CallsRtveMedia;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.helpers.HtmlTextType;
import es.sytenex.eurovision.helpers.HtmlTextTypeHelper;
import es.sytenex.parserlib.ParsedElement;
import es.sytenex.parserlib.Parser;

import java.util.ArrayList;
import java.util.List;

public class DetalleView extends RecyclerView{

    /**
     * Passed to each adapter, so it must be the hosting Activity.
     */
    Context mContext;
    List<DetalleItem> detalleItemList = new ArrayList<>();

    public DetalleView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DetalleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * A new list replaces the old items before parsing starts, so a parse still running for earlier
     * content keeps filling its own list. The rows only appear once the background parse finishes
     * and the adapter is attached.
     */
    public void setContenido(String textoContenido){
        detalleItemList = new ArrayList<>();
        analizarContenido(textoContenido);
    }

    /**
     * Nested scrolling is off so the list scrolls with its parent. Each call builds a new adapter
     * over the list of the latest content.
     */
    private void configRecyclerView() {
        setNestedScrollingEnabled(false);
        setAdapter(new DetalleAdapter(detalleItemList, mContext));
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void analizarContenido(String textoContenido){
        new GetMediaElementsTask(textoContenido).execute();
    }

    /**
     * Parsing and the media API calls run off the main thread. Items are added to the list of the
     * content this task parses, and the adapter is only attached in onPostExecute, while that
     * content is still the latest.
     */
    private class GetMediaElementsTask extends AsyncTask<Void, Void, Void> {
        private String mTextoContenido;
        /**
         * Captured when the task is created, right after setContenido swaps in a new list; this
         * field shadows the outer one, so every add below goes to this content's list even if
         * newer content arrives.
         */
        private final List<DetalleItem> detalleItemList = DetalleView.this.detalleItemList;

        public GetMediaElementsTask(String textoContenido) {
            this.mTextoContenido = textoContenido;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<String> videosIds = new ArrayList<>();
            Gson gsonInstance = new Gson();
            Root rootMultimedia;
            List<ParsedElement> parsedElements;
            // Null content adds no rows, yet onPostExecute still attaches an adapter over the
            // empty list.
            if(mTextoContenido != null) {
                parsedElements = Parser.getParsedElements(mTextoContenido, videosIds);
                if(parsedElements != null) {
                    for (ParsedElement parsedElement : parsedElements) {
                        // UNKNOWN elements are handled as video references from here on, so they
                        // go through the media lookup below.
                        if (parsedElement.getType().equals(ParsedElement.ParsedElementType.UNKNOWN)) {
                            parsedElement.setType(ParsedElement.ParsedElementType.VIDEO);
                        }
                        if (parsedElement.getType().equals(ParsedElement.ParsedElementType.VIDEO) || parsedElement.getType().equals(ParsedElement.ParsedElementType.AUDIO) || parsedElement.getType().equals(ParsedElement.ParsedElementType.UNKNOWN)) {
                            // The element's content is used as the media id in the JSON URL; each
                            // audio or video element makes one blocking call, in document order.
                            rootMultimedia = CallsRtveMedia.getMultimedia("http://api.tvbroadcaster.example/api/multimedias/" +
                                    parsedElement.getContent() + ".json");
                            // Elements whose lookup returns nothing or an empty page add no row.
                            if (rootMultimedia != null && rootMultimedia.page != null &&
                                    rootMultimedia.page.items != null && rootMultimedia.page.items.size() > 0) {
                                // Serialising the first page item and parsing it back converts it
                                // to MediaRtve, whatever type the page list holds it as.
                                MediaRtve mediaRtve = gsonInstance.fromJson(gsonInstance.toJson(rootMultimedia.page.items.get(0)), MediaRtve.class);
                                // A row is kept only when the media's contentType matches the
                                // element kind; for example, a VIDEO element whose media reports
                                // "audio" is dropped.
                                if ((parsedElement.getType().equals(ParsedElement.ParsedElementType.AUDIO) && mediaRtve.contentType.equals("audio"))
                                        || (parsedElement.getType().equals(ParsedElement.ParsedElementType.VIDEO) && mediaRtve.contentType.equals("video"))) {
                                    DetalleItem itemDetalle = new DetalleItem();
                                    itemDetalle.tipo = parsedElement.getType().equals(ParsedElement.ParsedElementType.UNKNOWN) ? ParsedElement.ParsedElementType.VIDEO : parsedElement.getType();
                                    itemDetalle.datos = mediaRtve;
                                    detalleItemList.add(itemDetalle);
                                }
                            }
                        } else if (parsedElement.getType().equals(ParsedElement.ParsedElementType.IMAGE)) {
                            // Image rows keep the raw content string, which ViewHolderImagen uses
                            // as the image URL.
                            DetalleItem itemDetalle = new DetalleItem();
                            itemDetalle.tipo = parsedElement.getType();
                            itemDetalle.datos = parsedElement.getContent();
                            detalleItemList.add(itemDetalle);
                        } else if (parsedElement.getType().equals(ParsedElement.ParsedElementType.TEXT)) {
                            // Text is split into HtmlTextType pieces; each becomes a row with
                            // `type` set and `tipo` left null, so the adapter handles it through
                            // its HTML branches.
                            List<HtmlTextType> htmlTextTypeList = HtmlTextTypeHelper.getHtmlTextTypes(parsedElement.getContent());
                            for(HtmlTextType htmlTextType: htmlTextTypeList){
                                // Pieces with a null value add no row, and pieces containing
                                // MINUTOAMINUTO are replaced by a link below.
                                if(htmlTextType.getValue() != null && !htmlTextType.getValue().contains("MINUTOAMINUTO")) {
                                    DetalleItem itemDetalle = new DetalleItem();
                                    itemDetalle.type = htmlTextType.getType();
                                    itemDetalle.datos = htmlTextType.getValue();
                                    detalleItemList.add(itemDetalle);
                                } else {
                                    if(htmlTextType.getValue() != null && htmlTextType.getValue().contains("MINUTOAMINUTO")){
                                        try {
                                            // Takes the text from "idevent=" up to " vista=" and
                                            // strips the prefix; for "idevent=123 vista=x" this
                                            // yields "123". If either marker is missing, substring
                                            // throws and the catch drops the piece.
                                            String idEvent = htmlTextType.getValue().substring(htmlTextType.getValue().indexOf("idevent="),
                                                    htmlTextType.getValue().indexOf(" vista=")).replace("idevent=", "");
                                            if (idEvent != null && !idEvent.isEmpty()) {
                                                // The link row keeps the piece's own HtmlTextType
                                                // type, so it is rendered like the piece it
                                                // replaces.
                                                String urlMinutoAMinutoHtml = String.format("<a href=\"http://www.tvbroadcaster.example/m/webview/minutoaminuto/index.shtml?idevent=%s&css=app24horas\">Minuto a Minuto</a>", idEvent);
                                                DetalleItem itemDetalle = new DetalleItem();
                                                itemDetalle.type = htmlTextType.getType();
                                                itemDetalle.datos = urlMinutoAMinutoHtml;
                                                detalleItemList.add(itemDetalle);
                                            }
                                        } catch(Exception e){
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Identity check: if a later setContenido has replaced the outer list, this stale
            // result is not shown.
            if (detalleItemList == DetalleView.this.detalleItemList) {
                configRecyclerView();
            }
        }
    }
}
