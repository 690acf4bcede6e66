/*
 * Fills a ListView-style list with media items, each row showing a title, a thumbnail, a duration
 * and a publication date. getView reuses the row it is given or inflates a new one. It then
 * rebinds every field from the MediaRtve at that position and stores the item as the row's tag.
 * The thumbnail URL is sized to the ImageView's measured dimensions, so that load is posted until
 * after layout.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.helpers.DateHelper;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class MediaAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which must not be null because
     * getCount calls size on it.
     */
    private List<MediaRtve> mediaRtveList = new ArrayList<>();

    private Context mContext;

    public MediaAdapter(List<MediaRtve> mediaRtveList,Context context){
        this.mediaRtveList=mediaRtveList;
        mContext=context;

    }
    @Override
    public int getCount() {
        return mediaRtveList.size();
    }

    @Override
    public Object getItem(int i) {
        return mediaRtveList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MediaRtve mediaRtve;
        mediaRtve=mediaRtveList.get(i);
        if (view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.video_item, null);
        }
        ((TextView)view.findViewById(R.id.tv_titulo_noticia)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        ((TextView)view.findViewById(R.id.tv_duracion_video)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));


        String tituloMedia = mediaRtve.title !=null ? mediaRtve.title : "";
        ((TextView)view.findViewById(R.id.tv_titulo_noticia)).setText(tituloMedia);

        final ImageView imageView = (ImageView) view.findViewById(R.id.img_noticia);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // Width and height are read inside the posted runnable because they are zero
                // before layout. ImageResizerHelper builds a URL for those dimensions from the
                // item's media URL.
                int w = imageView.getWidth();
                int h = imageView.getHeight();
                String urlMedia=ImageResizerHelper.getUrlMedia(mediaRtve);
                String imagenMediaNorm=ImageResizerHelper.getUrlResizer(urlMedia,w,h);
                EurovisionGlide.with(mContext).load(imagenMediaNorm)
                        .placeholder(R.drawable.noimagen).centerCrop().into(imageView);
            }
        });



        // Minutes are not wrapped at 60, and seconds are the remainder. For 185000 ms this gives 3
        // minutes and 185 - 180 = 5 seconds, so "03:05"; 3725000 ms gives "62:05".
        String duracionMedia = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(mediaRtve.duration),
                TimeUnit.MILLISECONDS.toSeconds(mediaRtve.duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaRtve.duration)));
        ((TextView)view.findViewById(R.id.tv_duracion_video)).setText(duracionMedia);


        DateTime date = DateHelper.parsearFechaRtve(mediaRtve.publicationDate);
        String mes = date.toString("MMM");
        String fecha = "";
        // The date is written only when the month text has at least three characters. Otherwise a
        // recycled row keeps the date it showed before. The format is day, uppercased three-letter
        // month and year.
        if(mes!=null&&mes.length()>=3){
            fecha = date.getDayOfMonth()+" "+mes.toUpperCase().substring(0, 3)+" "+date.getYear();
            ((TextView) view.findViewById(R.id.tv_fecha_video)).setText(fecha);
        }

        view.setTag(mediaRtve);

        return view;
    }



}
