/*
 * Turns a list of scraper items into cover rows, drawing the item at position 0 as a large header
 * block and every later item as a compact row with an image beside its title. All the BaseAdapter
 * methods read the one list handed to the constructor. getView reuses a recycled row when it gets
 * one, hides both blocks, and then shows only the block that fits the position. A null item
 * therefore leaves an empty row. Images come through EurovisionGlide from a URL that
 * ImageResizerHelper builds from the item id, the content type and the measured size of the view.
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
    Adaptador para la portada que con los datos del scraper
 */
public class ScraperPortadaAdapter extends BaseAdapter {
    /**
     * Stored without copying, so this adapter and the caller share the same list of items.
     */
    private List<Item> mScraperItems;
    /**
     * Used both to inflate rows and as the context for every Glide image load.
     */
    private Context mContext;

    public ScraperPortadaAdapter(List<Item> mScraperItems, Context mContext) {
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
        // The row id is just the position, so an id only points to the same item while the list
        // order stays the same.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A recycled row keeps the visibility and text left by its last item, which is why both
        // blocks are hidden just below before one is shown again.
        if (view == null) {
            // Si no esta inflado lo inflamos
            view = LayoutInflater.from(mContext).inflate(R.layout.scraper_portada_item, null);
        }

        // AQuery wraps the row, so each id() call picks a child view and the chained calls act on
        // that view.
        AQuery q = new AQuery(view);
        // Obtenemos el objeto
        final Item item = mScraperItems.get(position);
        view.setTag(null);

        // Ocultamos las vistas
        view.findViewById(R.id.principal_element_root).setVisibility(View.GONE);
        view.findViewById(R.id.element_with_image_root).setVisibility(View.GONE);

        if (item != null) {
            // The position alone picks the layout: index 0 is always the header, and every other
            // index uses the side-image row, whatever the item holds.
            if (position == 0) {
                // Si es el primer elemento mostramos la cabecera
                q.id(R.id.principal_element_root).visible();

                // Si no hay id ocultamos el contenedor de imagen
                if (item.getId() == null || item.getId().isEmpty()) {
                    // With no id there is nothing to build an image URL from, so the image area is
                    // taken out of the header.
                    q.id(R.id.principal_element_image).gone();
                } else {
                    // si existe cargamos la imagen, redimensionarla dependiendo del endpoint. It is
                    // shown again, since a recycled header may have hidden it for an item without id.
                    final ImageView imageView = q.id(R.id.principal_element_image).visible().getImageView();
                    // The load is posted to the view so that it runs after layout, when getWidth
                    // and getHeight give the size that goes into the resizer URL; a freshly
                    // inflated view reports zero before it is laid out.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (item.getContentType() != null) {
                                // Only "noticia" and "video" start a load, each through its own
                                // resizer endpoint keyed by id; any other type, or a null type,
                                // leaves the ImageView untouched.
                                switch (item.getContentType()){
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
                                }
                            }
                        }
                    });
                }
                // Si tenemos precabecera mostramosla
                if (item.getAnteTitle() != null && !item.getAnteTitle().isEmpty()) {
                    // The pre-title is shown in upper case, so "Final" becomes "FINAL"; visible()
                    // is chained because an earlier item may have hidden this view.
                    q.id(R.id.principal_element_pre_title).text(item.getAnteTitle().toUpperCase()).visible();
                } else {
                    q.id(R.id.principal_element_pre_title).gone();
                }
                // si tenemos cabecera la mostramos
                if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                    // The same show-or-hide rule as the pre-title, but the text keeps its case.
                    q.id(R.id.principal_element_title).text(item.getTitle()).visible();
                } else {
                    q.id(R.id.principal_element_title).gone();
                }
            } else {

                // Si es una cabecera secundaria mostrada con la foto al lado
                q.id(R.id.element_with_image_root).visible();
                // The side image starts a load whatever the id holds; only the content type
                // decides which URL is built.
                final ImageView imageView = q.id(R.id.element_with_image_image).getImageView();

                // Cargamos la imagen
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item.getContentType() != null) {
                            switch (item.getContentType()){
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
                            }
                        }
                    }
                });
                q.id(R.id.element_with_image_text).text(item.getTitle());
            }
        }
        // The item goes into the tag, null for a null item, so code that holds only the row view
        // can get the item back.
        view.setTag(item);
        return view;
    }
}
