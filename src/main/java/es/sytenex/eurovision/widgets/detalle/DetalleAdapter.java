/*
 * Turns the list of DetalleItem rows into RecyclerView rows. getItemViewType picks a view type for
 * each item, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the holder back and hands it the item's data plus the stored context. Items with an
 * HtmlTextType `type` come from split body text and are checked before the parser `tipo`. Type and
 * bind use the same order, so the cast in bind matches the holder created for that type. The item
 * list is held by reference, so rows added to it later only show after a notify or a new adapter.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.chromecast.interfaces.ICastVideoClickListener;
import es.sytenex.eurovision.helpers.HtmlTextType;
import es.sytenex.parserlib.ParsedElement;

import java.util.ArrayList;
import java.util.List;

public class DetalleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for rows built from parser elements; HTML text rows use HtmlTextType's own
     * constants instead.
     */
    private static final int TEXTO = 1;
    private static final int IMAGEN = 2;
    private static final int VIDEO = 4;
    private static final int AUDIO = 3;
    private static final int NO_VALIDO = 4;

    /**
     * Must be the hosting Activity: video rows cast it to ICastVideoClickListener, and the text
     * and video holders cast it to Activity or BaseActivity.
     */
    private Context mContext;

    private List<DetalleItem> detalleItems = new ArrayList<>();

    public DetalleAdapter(List<DetalleItem> items, Context context){
        // Keeps the caller's list itself, not a copy, so the caller and the adapter see the same
        // rows.
        this.detalleItems = items;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Tipos 101-104: vienen de HtmlTextType (cuerpo HTML)
        if(HtmlTextType.TYPE_HTML == viewType){
            view = inflater.inflate(R.layout.detalle_texto, parent, false);
            viewHolder = new ViewHolderTexto(view);
        } else if(HtmlTextType.TYPE_TWEET == viewType){
            view = inflater.inflate(R.layout.detalle_twitter, parent, false);
            viewHolder = new ViewHolderTwitter(view);
        } else if(HtmlTextType.TYPE_INSTAGRAM == viewType){
            view = inflater.inflate(R.layout.detalle_instagram, parent, false);
            viewHolder = new ViewHolderInstagram(view);
        } else if(HtmlTextType.TYPE_YOUTUBE == viewType){
            view = inflater.inflate(R.layout.detalle_youtube, parent, false);
            viewHolder = new ViewHolderYoutube(view);
        } else if(TEXTO == viewType){
            view = inflater.inflate(R.layout.detalle_texto, parent, false);
            viewHolder = new ViewHolderTexto(view);
        } else if(IMAGEN == viewType){
            view = inflater.inflate(R.layout.detalle_imagen, parent, false);
            viewHolder = new ViewHolderImagen(view);
        } else if(VIDEO == viewType){
            view = inflater.inflate(R.layout.detalle_video, parent, false);
            // Throws ClassCastException when the context does not implement
            // ICastVideoClickListener.
            viewHolder = new ViewHolderVideo(view, (ICastVideoClickListener) mContext);
        } else if(AUDIO == viewType){
            view = inflater.inflate(R.layout.detalle_audio, parent, false);
            viewHolder = new ViewHolderAudio(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branches in the same order as getItemViewType, so each cast below targets the holder
        // made for this position; data of an unexpected class leaves the holder without new
        // content.
        DetalleItem item = detalleItems.get(position);
        if(item.type != -1 && item.type == HtmlTextType.TYPE_HTML){//Texto desde Html Body Text. No se parsea
            if(item.datos instanceof String) {
                ((ViewHolderTexto) holder).setTexto((String) item.datos, mContext);
            }
        }else if(item.type != -1 && item.type == HtmlTextType.TYPE_TWEET){//Tweet desde Html Body Text. No se parsea
            if(item.datos instanceof String) {
                ((ViewHolderTwitter) holder).setTweetId((String) item.datos, mContext);
            }
        } else if(item.type != -1 && item.type == HtmlTextType.TYPE_INSTAGRAM){//Instagram desde Html Body Text. No se parsea
            if(item.datos instanceof String) {
                ((ViewHolderInstagram) holder).setInstagramIdentifier((String) item.datos, mContext);
            }
        } else if(item.type != -1 && item.type == HtmlTextType.TYPE_YOUTUBE){//Youtube desde Html Body Text. No se parsea
            if(item.datos instanceof String) {
                ((ViewHolderYoutube) holder).setYoutubeVideo((String) item.datos, mContext);
            }
        }else if(item.tipo != null){//Viene del Parser
            if(item.tipo.equals(ParsedElement.ParsedElementType.TEXT)){
                if(item.datos instanceof String){
                    ((ViewHolderTexto)holder).setTexto((String)item.datos, mContext);
                }
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.IMAGE)){
                if(item.datos instanceof String){
                    ((ViewHolderImagen)holder).setImage((String)item.datos, mContext);
                }
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.AUDIO)){
                // Audio and video rows carry the MediaRtve fetched for the element, not a string.
                if(item.datos instanceof MediaRtve){
                    ((ViewHolderAudio)holder).setAudio((MediaRtve) item.datos, mContext);
                }
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.VIDEO)){
                if(item.datos instanceof MediaRtve){
                    ((ViewHolderVideo)holder).setVideo((MediaRtve) item.datos, mContext);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return detalleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // HTML text kinds win over `tipo`; an item that matches neither falls through to
        // NO_VALIDO.
        DetalleItem item = detalleItems.get(position);
        if(item.type != -1 && item.type == HtmlTextType.TYPE_HTML){
            return HtmlTextType.TYPE_HTML;
        }else if(item.type != -1 && item.type == HtmlTextType.TYPE_TWEET){
            return HtmlTextType.TYPE_TWEET;
        } else if(item.type != -1 && item.type == HtmlTextType.TYPE_INSTAGRAM){
            return HtmlTextType.TYPE_INSTAGRAM;
        } else if(item.type != -1 && item.type == HtmlTextType.TYPE_YOUTUBE){
            return HtmlTextType.TYPE_YOUTUBE;
        }

        if(item.tipo != null){
            if(item.tipo.equals(ParsedElement.ParsedElementType.TEXT)){
                return TEXTO;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.IMAGE)){
                return IMAGEN;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.VIDEO)){
                return VIDEO;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.AUDIO)){
                return AUDIO;
            }
        }
        return NO_VALIDO;
    }
}
