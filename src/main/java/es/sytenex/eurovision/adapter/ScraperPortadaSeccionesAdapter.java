/*
 * Builds a sectioned cover list from scraper items, where each item becomes a section heading, a
 * large header block, or a compact row with a side image. The kind of row depends on the item and
 * on its neighbours: a non-section item at position 0, or right after a section, gets the header
 * block. A later non-section item with an id gets the side-image row, and one with no id leaves no
 * block visible. getView always calls resetViews first, so each branch only turns on what its row
 * needs and hides what it doesn't. Images are posted so they load at the measured size of the
 * view, taking the SEO image when there is one and otherwise an endpoint picked by content type.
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
    Adaptador para la portada de sección con los datos del scraper
 */
public class ScraperPortadaSeccionesAdapter extends BaseAdapter {
    /**
     * Read by index in getView, which also looks at the items just before and just after the
     * current one.
     */
    private List<Item> mScraperItems; // lista de items del scraper
    /**
     * Context for inflating rows and for Glide loads.
     */
    private Context mContext;

    public ScraperPortadaSeccionesAdapter(List<Item> mScraperItems, Context mContext) {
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
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // One layout holds all three kinds of row; the branches below choose which root is
            // visible.
            view = LayoutInflater.from(mContext).inflate(R.layout.scraper_portada_item, null);
        }

        // Every call starts with resetViews, so no visibility or text from the last item a
        // recycled row showed can carry over.
        AQuery q = new AQuery(view);
        // reset views
        resetViews(q);
        // obtenemos el objeto
        final Item item = mScraperItems.get(position);

        // Example: for [section A, item1, item2, section B, item3], A and B become headings, item1
        // at 1 gets the header block because 0 is a section, item2 at 2 gets the side-image row
        // when it has an id and hides its line because 3 is a section, and item3 at 4 is again a
        // header block.
        if (item.isSection()) {
            // Si es sección mostramos vista de sección
            q.id(R.id.section_root).visible();
            String sectionTitle = item.getTitle();
            // Only a null title hides the name; an empty title goes through the first branch and
            // shows empty text.
            if (sectionTitle != null) {
                // si tenemos título lo mostramos
                q.id(R.id.section_name).text(sectionTitle).visible();
            } else {
                q.id(R.id.section_name).gone();
            }

        }else if (((position != 0) && (mScraperItems.get(position - 1).isSection())) || (position == 0)){
            // si el item no es seccion y es posición es 0 o el anterior es sección mostramos el item TIPO 1
            q.id(R.id.principal_element_root).visible();
            // No id means no image URL, so the image is removed; otherwise it stays visible with
            // the placeholder from resetViews.
            if (item.getId() == null || item.getId().isEmpty()) {
                // Si el id es null ocultamos la imagen
                q.id(R.id.principal_element_image).gone();
            } else {
                // Posting defers the load until after layout, so getWidth and getHeight hold the
                // size passed to the resizer instead of the zero an unlaid view reports.
                final ImageView imageView = q.id(R.id.principal_element_image).getImageView();
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cargamos la imagen
                        if (item.getImageSEO() != null){
                            // A non-null SEO image is resized directly and wins over the content
                            // type.
                            EurovisionGlide.with(mContext)
                                    .load(ImageResizerHelper.getUrlResizer(item.getImageSEO(),imageView.getWidth(),imageView.getHeight()))
                                    .placeholder(R.drawable.noimagen)
                                    .error(R.drawable.noimagen)
                                    .into(imageView);
                        }else if (item.getContentType() != null){
                            // "noticia", "video" and "audio" each use their own endpoint keyed by
                            // id; any other type keeps the placeholder.
                            switch (item.getContentType()){ // dependiendo del tipo de contenido pintamos la imagen de una u otra forma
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

            }
            if (item.getAnteTitle() != null && !item.getAnteTitle().isEmpty()) {
                // No visible() here, because resetViews already made this view visible; only the
                // empty case has to hide it.
                q.id(R.id.principal_element_pre_title).text(item.getAnteTitle().toUpperCase());
            } else {
                q.id(R.id.principal_element_pre_title).gone();
            }
            if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                q.id(R.id.principal_element_title).text(item.getTitle());
            } else {
                q.id(R.id.principal_element_title).gone();
            }
            // The size check comes first, so the last item never reads past the end of the list; a
            // section coming next hides the line that would otherwise sit right above its heading.
            if ((mScraperItems.size() > position + 1) && (mScraperItems.get(position + 1).isSection())){
                // Si el siguiente items es una sección ocultamos la línea separadora de este item
                q.id(R.id.principal_element_line).gone();
            }

        } else if ((item.getId() != null) && (!item.getId().isEmpty())){
            // Si el Id no es null es una cabecera secundaria mostrada con la foto al lado
            q.id(R.id.element_with_image_root).visible();
            // Reached only by an item that is not a section, is not the first after one, and has a
            // non-empty id; any other item falls through with every root still gone from
            // resetViews.
            final ImageView imageView = q.id(R.id.element_with_image_image).getImageView();

            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Cargamos la imagen
                    if (item.getImageSEO() != null){
                        EurovisionGlide.with(mContext)
                                .load(ImageResizerHelper.getUrlResizer(item.getImageSEO(),imageView.getWidth(),imageView.getHeight()))
                                .placeholder(R.drawable.noimagen)
                                .error(R.drawable.noimagen)
                                .into(imageView);
                    }else if (item.getContentType() != null){
                        switch (item.getContentType()){ // dependiendo del tipo de contenido pintamos la imagen de una u otra forma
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
            // The title goes in as it is, with none of the null-to-empty handling used elsewhere.
            q.id(R.id.element_with_image_text).text(item.getTitle());
            // The same rule as for the header block: the separator is hidden when the next item is
            // a section.
            if ((mScraperItems.size() > position + 1) && (mScraperItems.get(position + 1).isSection())){
                // Si el siguiente elemento es una sección ocultamos la línea separadora
                q.id(R.id.element_with_image_line).gone();
            }
        }
        // Headings get a null tag, so code that reads the tag back from a row gets an item only
        // for a content row.
        if (!item.isSection()){
            // Si el item no es sección lo seteamos en el tag de la vista
            view.setTag(item);
        } else {
            view.setTag(null);
        }
        return view;

    }

    /**
     * Pone todas las vistas a su estado inicial, ni visible ni texto; the images show the
     * placeholder until a load replaces it
     * @param q Objeto AQuery
     */
    private void resetViews (AQuery q){
        // A null AQuery leaves the views as they are.
        if (q != null){
            q.id(R.id.section_root).gone();
            q.id(R.id.principal_element_root).gone();
            // The separator lines are made visible again here because the branches in getView only
            // ever hide them.
            q.id(R.id.principal_element_line).visible();
            q.id(R.id.element_with_image_root).gone();
            q.id(R.id.element_with_image_line).visible();
            q.id(R.id.section_name).text("");
            // Pre-title and title are shown empty here, so getView only has to fill in text or
            // hide them.
            q.id(R.id.principal_element_pre_title).text("").visible();
            q.id(R.id.principal_element_title).text("").visible();
            // Putting the placeholder back stops a recycled row from showing the last item's
            // picture until the posted load replaces it.
            q.id(R.id.principal_element_image).image(R.drawable.noimagen).visible();
            q.id(R.id.element_with_image_text).text("").visible();
            q.id(R.id.element_with_image_image).image(R.drawable.noimagen).visible();
        }
    }
}
