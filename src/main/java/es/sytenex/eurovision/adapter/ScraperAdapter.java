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
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.helpers.ImageResizerHelper;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.List;

/**
 * Adaptador para los resultados que devuelve el scraper
 */
public class ScraperAdapter extends BaseAdapter {
    /**
     * This is the caller's list, not a copy. Changes to it show after notifyDataSetChanged.
     */
    private List<Item> mScraperItems; // lista del objetos del scraper
    private Context mContext; // contexto

    public ScraperAdapter(List<Item> mScraperItems, Context mContext) {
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
        // The id is the position itself, so it changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Si no esta inflado lo inflamos
            view = LayoutInflater.from(mContext).inflate(R.layout.scraper_item, null);
        }

        // obtenemos el objeto en cuestion
        final Item item = mScraperItems.get(position);
        // A recycled row may still carry the Item from an earlier position, so the tag is cleared
        // first. Only a non-section row sets it again, so sections and null items keep a null tag.
        view.setTag(null);

        // Ocultamos todas las vistas
        view.findViewById(R.id.section_container_scraper).setVisibility(View.GONE);
        // Both containers start hidden because a recycled view may switch between section and item
        // rows. The branch below then shows exactly one of them.
        view.findViewById(R.id.item_container_scraper).setVisibility(View.GONE);

        // A null entry leaves both containers hidden and draws as an empty row.
        if (item != null) {
            if (item.isSection()) {
                // si el elemento es una seccion
                // mostramos la vista seccion
                view.findViewById(R.id.section_container_scraper).setVisibility(View.VISIBLE);
                // establecemos el color primario según la edición
                view.findViewById(R.id.section_scraper_line).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
                // A null or empty title hides the label, so the ternary below always sees a
                // non-null title.
                if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                    // si la sección tiene un título
                    // mostramos la etiqueta
                    view.findViewById(R.id.tv_titulo_section_scraper).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_titulo_section_scraper)).setText(item.getTitle() != null ? item.getTitle() : "");
                    ((TextView) view.findViewById(R.id.tv_titulo_section_scraper)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));
                } else {
                    view.findViewById(R.id.tv_titulo_section_scraper).setVisibility(View.GONE);
                }
            } else {
                // si no es una sección mostramos la vista normal
                view.findViewById(R.id.item_container_scraper).setVisibility(View.VISIBLE);

                // establecemos precabecera y cabecera
                ((TextView) view.findViewById(R.id.tv_titulo_scraper)).setText(item.getAnteTitle() != null ? item.getAnteTitle() : "");
                ((TextView) view.findViewById(R.id.tv_descripcion_scraper)).setText(item.getTitle() != null ? item.getTitle() : "");
                // establemcoems el color según la edición
                ((TextView) view.findViewById(R.id.tv_titulo_scraper)).setTextColor(ColorEditionHelper.getPrimaryEditionColor(mContext));

                // The load is posted so it runs after the current layout pass. By then getWidth
                // and getHeight return the laid-out size sent to the resizer, not zero.
                final ImageView imageView = (ImageView) view.findViewById(R.id.img_scraper);

                // Cargamos la imagen del scraperImage
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only "noticia" and "video" choose an image endpoint. A null or any other
                        // content type starts no load.
                        if (item.getContentType() != null) {
                            switch (item.getContentType()) {
                                case "noticia":
                                    // Si es una noticia usamos el endpoint de imagen de noticia
                                    EurovisionGlide.with(mContext)
                                            .load(ImageResizerHelper.getNoticiaImageUrlResizer(item.getId(), imageView.getWidth(), imageView.getHeight()))
                                            .placeholder(R.drawable.noimagen)
                                            .error(R.drawable.noimagen)
                                            .into(imageView);
                                    break;
                                case "video":
                                    // Si es un video usamos el endpoint de imagen de video
                                    EurovisionGlide.with(mContext)
                                            .load(ImageResizerHelper.getVideoImageUrlResizer(item.getId(), imageView.getWidth(), imageView.getHeight()))
                                            .placeholder(R.drawable.noimagen)
                                            .error(R.drawable.noimagen)
                                            .into(imageView);
                                    break;
                            }
                        }
                    }
                });
                view.setTag(item);

            }
        }
        return view;
    }
}
