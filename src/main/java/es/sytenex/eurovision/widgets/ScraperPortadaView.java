/*
 * inicializar sets the title and starts an RxJava fetch on the io scheduler, whose result comes
 * back on the main thread. Valid items from all sections go into one phone or tablet adapter, and
 * each adapter row is copied into the GridLayout with this view as its click listener. Clicking a
 * row tagged with an Item shows a blocking progress dialog and fetches the full item on a plain
 * thread. Gson turns it into a news or video object, and the phone or tablet detail screen opens
 * on the UI thread.
 */
package es.sytenex.eurovision.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.DetalleActivity;
import es.sytenex.eurovision.activities.DetalleActivityTablet;
import es.sytenex.eurovision.adapter.ScraperPortadaAdapter;
import es.sytenex.eurovision.adapter.ScraperPortadaAdapterTablet;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.NoticiaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Scraper;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Section;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Front-page module with the items of a scraper document under a title. Fake items and items
 * without an id are left out. A tap loads the item and opens its detail.
 */
public class ScraperPortadaView extends FrameLayout implements View.OnClickListener {

    /**
     * View.inflate with this as root attaches the layout and returns this view, so rootView is
     * this FrameLayout.
     */
    View rootView;
    GridLayout mGrid;
    /**
     * Created on the first click and reused for later ones.
     */
    private ProgressDialogFullScreen progressDialog;

    public ScraperPortadaView(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.scraper_portada_view, this);
        mGrid = (GridLayout) rootView.findViewById(R.id.grid_scraper);
        // Two columns on tablets, one on phones.
        mGrid.setColumnCount(isTablet() ? 2 : 1);
        rootView.findViewById(R.id.divider).setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context));
    }

    public void inicializar(String urlScraper, String titulo) {
        ((TextView) rootView.findViewById(R.id.tv_titulo)).setText(titulo);
        // Returns at once; rows appear only when the response arrives.
        getScraper(urlScraper);
    }

    final void getScraper(String urlScraper) {
        CallsRtve.getScraper(urlScraper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Scraper>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only logged, so the grid keeps its earlier rows, which
                        // are none on the first load.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Scraper scraper) {
                        // A null scraper or null sections leaves the grid untouched.
                        if (scraper != null && scraper.getSections() != null) {
                            mostrarFilas(crearAdapter(scraper.getSections()));
                        }
                    }
                });
    }

    /**
     * Every row of the adapter, each as tall as its content and the columns equally wide, so the
     * module shows them all, whole, inside the scrolling front page.
     */
    final void mostrarFilas(BaseAdapter adapter) {
        mGrid.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so each row is a new view that the grid owns; nothing is
            // recycled.
            View fila = adapter.getView(i, null, mGrid);
            fila.setOnClickListener(this);
            // An undefined row spec lets GridLayout place children in order. With two columns,
            // items 0 and 1 fill row 0 and items 2 and 3 fill row 1. Column weight 1 with width 0
            // splits the width equally.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            mGrid.addView(fila, params);
        }
    }

    /**
     * The kept items of all the sections, one after the other.
     */
    BaseAdapter crearAdapter(List<Section> sections) {
        // Keeps section order, and item order within each section.
        List<Item> items = new ArrayList<>();
        for (Section section : sections) {
            items.addAll(itemsValidos(section));
        }
        return isTablet() ? new ScraperPortadaAdapterTablet(items, getContext()) : new ScraperPortadaAdapter(items, getContext());
    }

    final List<Item> itemsValidos(Section section) {
        List<Item> items = new ArrayList<>();
        if (section.getItems() != null) {
            for (Item item : section.getItems()) {
                // An item marked fake, with a null id, or with an empty id is skipped.
                if (!item.getIsFake() && item.getId() != null && !item.getId().isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    final boolean isTablet() {
        // The same resource flag that DeviceUtils.isTablet reads.
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Rows without an Item tag, such as section headers, do nothing.
     */
    @Override
    public void onClick(View view) {
        // A null content type is also ignored, because abrirDetalle calls equals on it.
        if (view.getTag() instanceof Item && ((Item) view.getTag()).getContentType() != null) {
            abrirDetalle((Item) view.getTag());
        }
    }

    /**
     * The item is loaded off the main thread from the news or the videos endpoint, as its content
     * type says, and its detail opens on the main thread.
     */
    private void abrirDetalle(final Item item) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFullScreen(getContext());
        }
        progressDialog.show();
        // Only the exact value "noticia" uses the news endpoint; any other content type, such as
        // "video", is fetched as a video.
        final boolean esNoticia = item.getContentType().equals("noticia");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request path ends in noticias/ or videos/ followed by the item id, and it
                // runs on this worker thread.
                Root root = CallsRtve.getItem("http://api.sytenex.es/api/" + (esNoticia ? "noticias" : "videos") + "/" + item.getId());
                Serializable detalle = null;
                // Only the first page item is used; a missing or empty page leaves detalle null.
                if (root != null && root.page != null && root.page.items != null && !root.page.items.isEmpty()) {
                    Gson gson = new Gson();
                    // The generic item is converted to the typed class by writing it to JSON and
                    // reading it back with Gson.
                    String json = gson.toJson(root.page.items.get(0));
                    detalle = esNoticia ? gson.fromJson(json, NoticiaRtve.class) : gson.fromJson(json, MediaRtve.class);
                }
                final Serializable detalleCargado = detalle;
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed in both outcomes. On failure nothing opens and no message is
                        // shown.
                        progressDialog.dismiss();
                        if (detalleCargado != null) {
                            Bundle bundle = new Bundle();
                            // The key tells the detail screen whether the object is news or a
                            // video.
                            bundle.putSerializable(esNoticia ? "es.sytenex.eurovision.KEY_DETALLE_NOTICIA" : "es.sytenex.eurovision.KEY_DETALLE_VIDEO", detalleCargado);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            if (isTablet()) {
                                // The tablet screen receives its items through static fields: a
                                // one-item list starting at index 0. They are set before
                                // startActivity so they are in place when the screen starts.
                                DetalleActivityTablet.INITIAL_ITEM_SELECTED = 0;
                                DetalleActivityTablet.ALL_ITEMS = new ArrayList<>(Collections.singletonList(detalleCargado));
                                intent.setClass(getContext(), DetalleActivityTablet.class);
                            } else {
                                intent.setClass(getContext(), DetalleActivity.class);
                            }
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        }).start();
    }
}
