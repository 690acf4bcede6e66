/*
 * Shows a list of featured items, each a Gson-parsed map, as pages of a pager carousel. For each
 * page it inflates a layout and uses the map's "contentType" to decide between a news item and a
 * media item. It rebuilds the matching NoticiaRtve or MediaRtve through a JSON round trip, sets
 * the title, and loads a resized image once the ImageView has been measured. Taps are forwarded
 * with their position to the owning ContenidoDestacadoPortadaView, which also supplies the pager
 * height used for tablet page widths.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.DeviceUtils;
import es.sytenex.eurovision.widgets.ContenidoDestacadoPortadaView;

import java.util.List;

public class ContenidoDestacadoPageAdapter extends PagerAdapter {

    Context mContext;

    private List<Object> mContenidoDestacado;
    private ContenidoDestacadoPortadaView mContenidoDestacadoPortadaView;
    /**
     * Reassigned on every instantiateItem, so it only refers to the title view of the most
     * recently created page.
     */
    TextView mTituloContenido;

    public ContenidoDestacadoPageAdapter(List<Object> contenidoDestacado, Context context, ContenidoDestacadoPortadaView contenidoDestacadoPortadaView) {
        this.mContenidoDestacado = contenidoDestacado;
        this.mContext = context;
        this.mContenidoDestacadoPortadaView = contenidoDestacadoPortadaView;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null.
        return mContenidoDestacado.size();
    }

    public  Object getItemByPosition(int position){
        return mContenidoDestacado.get(position);
    }

    @Override
    public float getPageWidth(int position) {
        // Example: pager height 300 dp and screenWidthDp 800 give 300 / (0.5625 × 800) = 300 / 450
        // = 0.667. Truncating to 66 and dividing by 130 gives about 0.508, so each page takes
        // about half the width and the next page shows beside it.
        if(DeviceUtils.isTablet(mContext)){
            //El pager ocupa casi todo el ancho, reducimos el tamaño para que se vea el de detrás
            float anchoReducido =  (mContenidoDestacadoPortadaView.getHeighPagerDp() / ( 0.5625f* mContext.getResources().getConfiguration().screenWidthDp ));
            return (float) ((int)(anchoReducido*100))/130; // con un margen de 30 entre pager y pager

        }else{
            // On phones each page keeps the default full width.
            return super.getPageWidth(position);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Just like we would create views in ListView, get the content View from the position
        View viewItem = inflater.inflate(R.layout.contenido_destacado_item, container, false);
        // The position captured here stays valid because getItemPosition forces every page to be
        // rebuilt when the data changes.
        viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContenidoDestacadoPortadaView.tapPagerItem(position);
            }
        });


        final ImageView imageContenido = (ImageView) viewItem.findViewById(R.id.img_contenido_destacado);
        mTituloContenido = (TextView) viewItem.findViewById(R.id.tv_contenido_destacado);

        Object noticia = mContenidoDestacado.get(position);
        Gson gson = new Gson();
        // The map is serialized back to JSON so Gson can build a typed object from it.
        String noticiaJson = gson.toJson(noticia);
        final NoticiaRtve noticiaRtve;

        // Unchecked cast: every element must be a LinkedTreeMap, or this throws
        // ClassCastException.
        LinkedTreeMap<String, String> noticiaLinkedTreeMap = (LinkedTreeMap<String,String>) noticia;

        // Any item whose contentType is missing or is not "noticia" is treated as media.
        if (noticiaLinkedTreeMap.containsKey("contentType") && noticiaLinkedTreeMap.get("contentType").equals("noticia")) {
            noticiaRtve = gson.fromJson(noticiaJson, NoticiaRtve.class);
            // Posted so it runs after layout, when getWidth and getHeight return the measured size
            // that the resize URL needs.
            imageContenido.post(new Runnable() {
                @Override
                public void run() {

                    String imagenPortada = ImageResizerHelper.getUrlResizer(noticiaRtve.image, imageContenido.getWidth(), imageContenido.getHeight());
                    EurovisionGlide.with(mContext).load(imagenPortada).error(R.drawable.noimagen).centerCrop().into(imageContenido);
                }
            });
            mTituloContenido.setText(noticiaRtve.longTitle);
        }else{
            final MediaRtve noticiaMediaRtve = gson.fromJson(noticiaJson, MediaRtve.class);
            imageContenido.post(new Runnable() {
                @Override
                public void run() {
                    // Media images are built from contentId and width only, while news images also
                    // use the height.
                    String imagenPortada = ImageResizerHelper.getVideoImageUrlResizer(noticiaMediaRtve.contentId, imageContenido.getWidth());
                    EurovisionGlide.with(mContext).load(imagenPortada).error(R.drawable.noimagen).centerCrop().into(imageContenido);
                }
            });
            mTituloContenido.setText(noticiaMediaRtve.longTitle);
        }
        // The same view is added to the container and returned, which is what isViewFromObject
        // relies on.
        container.addView(viewItem);

        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    public List<Object> getContenidoDestacado() {
        return mContenidoDestacado;
    }

}
