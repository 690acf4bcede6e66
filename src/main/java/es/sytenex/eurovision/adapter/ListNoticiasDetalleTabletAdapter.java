/*
 * Fills a ListView with news and media rows for a tablet detail screen, each row showing an image
 * and a long title. The constructor copies elements only when given an ArrayList. getView accepts
 * raw Gson maps, which it types by their "contentType" key and rebuilds through JSON, as well as
 * NoticiaRtve and MediaRtve objects. Each image is loaded after its ImageView is laid out, so the
 * resize URL matches the view's size.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

import java.util.ArrayList;
import java.util.List;

public class ListNoticiasDetalleTabletAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A new list filled from the constructor argument, so adding to or removing from the caller's
     * list later does not change this adapter.
     */
    private List<Object> mData = new ArrayList<Object>();

    public ListNoticiasDetalleTabletAdapter(Context context, Object datos){
        // Any other argument, including null, leaves the adapter empty.
        if(datos instanceof  ArrayList){
            for(Object dato : (ArrayList<Object>)datos){
                mData.add(dato);
            }
        }
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a non-null convertView is reused and its image and text are set again
        // below.
        if(convertView == null){
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.lista_noticias_detalle_tablet_adapter, null);
        }

        final ImageView imageNoticia = (ImageView) convertView.findViewById(R.id.img);
        TextView textView = (TextView) convertView.findViewById(R.id.tv);

        Object item = mData.get(position);
        Gson gson = new Gson();
        // The JSON is used only by the branches that rebuild typed objects from it.
        String json = gson.toJson(item);

        if (item instanceof LinkedTreeMap) {
            LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) item;

            // A contentType of "noticia" means a news item; a missing or different value is
            // handled as media.
            if (linkedTreeMap.containsKey("contentType") && linkedTreeMap.get("contentType").equals("noticia")) {

                NoticiaRtve noticia = gson.fromJson(json, NoticiaRtve.class);
                if (noticia != null) {
                    // Posted so the width and height are measured before the resize URL is built.
                    imageNoticia.post(new Runnable() {
                        @Override
                        public void run() {
                            int ancho = imageNoticia.getWidth();
                            int alto = imageNoticia.getHeight();
                            String imageUrl = ImageResizerHelper.getUrlResizer(noticia.image, ancho, alto);
                            EurovisionGlide.with(mContext).load(imageUrl).into(imageNoticia);
                        }
                    });
                    textView.setText(noticia.longTitle);
                }

            }else{

                MediaRtve mediaRtve = gson.fromJson(json, MediaRtve.class);
                imageNoticia.post(new Runnable() {
                    @Override
                    public void run() {
                        // The media image URL comes from getUrlMedia and is then resized to the
                        // view's size.
                        String videoImageUrl = ImageResizerHelper.getUrlMedia(mediaRtve);
                        String imageUrl = ImageResizerHelper.getUrlResizer(videoImageUrl, imageNoticia.getWidth(), imageNoticia.getHeight());
                        EurovisionGlide.with(mContext).load(imageUrl).into(imageNoticia);
                    }
                });
                textView.setText(mediaRtve.longTitle);
            }

        }else if (item instanceof NoticiaRtve){
            final NoticiaRtve noticiaRtve = (NoticiaRtve)item;
            imageNoticia.post(new Runnable() {
                @Override
                public void run() {
                    int ancho = imageNoticia.getWidth();
                    int alto = imageNoticia.getHeight();
                    String imageUrl = ImageResizerHelper.getUrlResizer(noticiaRtve.image, ancho, alto);
                    EurovisionGlide.with(mContext).load(imageUrl).into(imageNoticia);
                }
            });
            textView.setText(noticiaRtve.longTitle);
        }else if(item instanceof MediaRtve){
            // A MediaRtve item is copied into a new MediaRtve through JSON rather than cast,
            // unlike the NoticiaRtve branch.
            final MediaRtve mediaRtve = gson.fromJson(json, MediaRtve.class);
            imageNoticia.post(new Runnable() {
                @Override
                public void run() {
                    String videoImageUrl = ImageResizerHelper.getUrlMedia(mediaRtve);
                    String imageUrl = ImageResizerHelper.getUrlResizer(videoImageUrl, imageNoticia.getWidth(), imageNoticia.getHeight());
                    EurovisionGlide.with(mContext).load(imageUrl).into(imageNoticia);
                }
            });
            textView.setText(mediaRtve.longTitle);
        }

        // The tag is replaced with the current item every time the row is bound, including
        // recycled rows.
        convertView.setTag(item);
        return convertView;
    }
}
