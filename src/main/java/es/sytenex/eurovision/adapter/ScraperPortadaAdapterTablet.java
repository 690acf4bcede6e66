/*
 * Fills tablet cover rows from scraper items, each row with a section label, an image and a title,
 * and every position is handled the same way. getView inflates or reuses a row, sets the label,
 * puts the placeholder into the image and then posts the real load, so the picture is swapped in
 * once the view has its size. The image URL comes from the item's SEO image when there is one;
 * otherwise it comes from the item id, through an endpoint picked by content type.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.helpers.ImageResizerHelper;

import java.util.List;

/*
    Adaptador para la portada de la parte de tablet
 */
public class ScraperPortadaAdapterTablet extends BaseAdapter {
    /**
     * Stored as given and read by every adapter method; a null element here fails in getView,
     * which reads the item without a null check.
     */
    private List<Item> mScraperItems; // lista de objetos del scraper
    /**
     * Needed to inflate rows and as the context for Glide loads.
     */
    private Context mContext;

    public ScraperPortadaAdapterTablet(List<Item> mScraperItems, Context mContext) {
        this.mScraperItems = mScraperItems;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mScraperItems.size();
    }

    @Override
    public Item getItem(int i) {
        return mScraperItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the phone cover layout, which has to contain the section, image and title views
        // used below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.scraper_portada_item, null);
        }

        AQuery aquery = new AQuery(view);
        // Cogemos el objeto del scraper
        final Item item = mScraperItems.get(i);

        // Colocamos el título de la sección
        if (item.getSectionTitle() != null && !item.getSectionTitle().isEmpty()){
            // The label shows only for a title that is not null and not empty.
            aquery.id(R.id.section).text(item.getSectionTitle()).visible();
        } else {
            // invisible rather than gone keeps the space the label takes in the layout, and
            // clearing the text stops a recycled row from keeping the old label.
            aquery.id(R.id.section).text("").invisible();
        }
        final ImageView imageView = aquery.id(R.id.image).getImageView();

        // Setting the placeholder first stops a recycled row from showing the last item's picture
        // while the new one loads.
        imageView.setImageResource(R.drawable.noimagen);
        // cargarmos la imagen
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The SEO image wins: when it is not null, the content type is never looked at.
                if (item.getImageSEO() != null){
                    // si el objeto tiene el campo imagen seo lo cargarmos con el endpoint de imagenrtve
                    EurovisionGlide.with(mContext)
                            .load(ImageResizerHelper.getUrlResizer(item.getImageSEO(),imageView.getWidth(),imageView.getHeight()))
                            .placeholder(R.drawable.noimagen)
                            .error(R.drawable.noimagen)
                            .into(imageView);
                }else if (item.getContentType() != null){
                    // si tiene content type cargarmos el endpoint adecuado en función de sus tipo
                    switch (item.getContentType()){ // dependiendo del tipo de contenido pintamos la imagen de una u otra forma
                        // "noticia", "video" and "audio" each map to their own resizer endpoint
                        // keyed by id; any other type keeps the placeholder set above.
                        case "noticia":
                            EurovisionGlide.with(mContext)
                                    .load(ImageResizerHelper.getNoticiaImageUrlResizer(item.getId(),imageView.getWidth(),imageView.getHeight()))
                                    .placeholder(R.drawable.noimagen)
                                    .error(R.drawable.noimagen)
                                    .into(imageView);
                            break;
                        case "video":
                            EurovisionGlide.with(mContext)
                                    .load(ImageResizerHelper.getVideoImageUrlResizer(item.getId(),imageView.getWidth(),imageView.getHeight()))
                                    .placeholder(R.drawable.noimagen)
                                    .error(R.drawable.noimagen)
                                    .into(imageView);
                            break;
                        case "audio":
                            EurovisionGlide.with(mContext)
                                    .load(ImageResizerHelper.getAudioImageUrlResizer(item.getId(),imageView.getWidth(),imageView.getHeight()))
                                    .placeholder(R.drawable.noimagen)
                                    .error(R.drawable.noimagen)
                                    .into(imageView);
                            break;
                    }

                }

            }
        });


        // A null title turns into an empty string, so a recycled row never keeps the old text.
        aquery.id(R.id.title).text(item.getTitle() != null ? item.getTitle() : "");
        view.setTag(item);
        return view;
    }
}
