/*
 * Fills a list with news items, each row showing a title, a thumbnail and a date subtitle. getView
 * reuses or inflates a row, rebinds its fields from the NoticiaRtve at that position, and stores
 * the item as the row's tag. The thumbnail load is posted until after layout so the resize URL can
 * use the ImageView's measured size.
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
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.helpers.DateHelper;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class NoticiaAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument. getCount and getItem read it without a null check.
     */
    private List<NoticiaRtve> noticiaRtveList = new ArrayList<>();

    private Context mContext;

    public NoticiaAdapter(List<NoticiaRtve> noticiaRtveList, Context context){
        this.noticiaRtveList=noticiaRtveList;
        mContext=context;

    }
    @Override
    public int getCount() {
        return noticiaRtveList.size();
    }

    @Override
    public Object getItem(int i) {
        return noticiaRtveList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final NoticiaRtve noticiaRtve;
        noticiaRtve=noticiaRtveList.get(i);
        if (view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.noticia_item, null);
        }

        ((TextView)view.findViewById(R.id.tv_titulo_noticia)).setText(noticiaRtve.title);
        ((TextView)view.findViewById(R.id.tv_titulo_noticia)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
        ((TextView)view.findViewById(R.id.tv_subtitulo)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

        final ImageView imageView = (ImageView) view.findViewById(R.id.img_noticia);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // Before layout the view's width and height are zero, so they are read in the
                // posted runnable. ImageResizerHelper turns the item's image URL and those sizes
                // into the URL that Glide loads, and noimagen shows until the image arrives.
                int w = imageView.getWidth();
                int h = imageView.getHeight();
                String imagenNoticiaNorm=ImageResizerHelper.getUrlResizer(noticiaRtve.image,w,h);
                EurovisionGlide.with(mContext).load(imagenNoticiaNorm)
                        .placeholder(R.drawable.noimagen).centerCrop().into(imageView);
            }
        });

        // The subtitle shows "day MON year", with the month uppercased and cut to three
        // characters. It is set only when a modification date exists, and cleared otherwise.
        if(noticiaRtve.publicationDate!=null){
            DateTime date = DateHelper.parsearFechaRtve(noticiaRtve.publicationDate);
            // substring(0, 3) requires the formatted month to have at least three characters, or
            // it throws.
            String mes = date.toString("MMM").toUpperCase().substring(0, 3);
            String fecha = date.getDayOfMonth() +" "+ mes + " " + date.getYear();
            ((TextView) view.findViewById(R.id.tv_subtitulo)).setText(fecha);
        } else {
            ((TextView) view.findViewById(R.id.tv_subtitulo)).setText("");
        }
        // Lets code that holds the row view get its NoticiaRtve back.
        view.setTag(noticiaRtve);

        return view;
    }



}
