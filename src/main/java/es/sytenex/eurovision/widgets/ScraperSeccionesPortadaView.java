/*
 * Turns the sections of a scraper document into one flat list for a front-page module, with a
 * header item before each section that has kept items, and hands the list to a phone or tablet
 * adapter.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.adapter.ScraperPortadaSeccionesAdapter;
import es.sytenex.eurovision.adapter.ScraperPortadaSeccionesAdapterTablet;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Item;
import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Front-page module with the sections of a scraper document: each section's title is followed by
 * its kept items. Sections left without items are not shown.
 */
public class ScraperSeccionesPortadaView extends ScraperPortadaView {

    public ScraperSeccionesPortadaView(Context context) {
        super(context);
    }

    public void inicializar(String urlScraperSecciones) {
        // Hidden because each section brings its own header row.
        rootView.findViewById(R.id.tv_titulo).setVisibility(View.GONE);
        getScraper(urlScraperSecciones);
    }

    @Override
    BaseAdapter crearAdapter(List<Section> sections) {
        List<Item> items = new ArrayList<>();
        for (Section section : sections) {
            List<Item> itemsSeccion = itemsValidos(section);
            if (!itemsSeccion.isEmpty()) {
                // A header is a bare Item flagged as a section that carries only the title. For
                // example, sections A (2 kept items), B (none) and C (1) give the list A, a1, a2,
                // C, c1.
                Item cabecera = new Item();
                cabecera.setSection(true);
                cabecera.setTitle(section.getTitle());
                items.add(cabecera);
                items.addAll(itemsSeccion);
            }
        }
        return isTablet() ? new ScraperPortadaSeccionesAdapterTablet(items, getContext()) : new ScraperPortadaSeccionesAdapter(items, getContext());
    }
}
