package es.sytenex.eurovision.comparator;

import es.sytenex.eurovision.api.objects.estructura.Portada;

import java.util.Comparator;

/**
 * Ascending by orden, the order of the modules on the front page.
 */
public class PortadaComparator implements Comparator<Portada> {

    @Override
    public int compare(Portada p1, Portada p2) {
        return Integer.compare(p1.orden, p2.orden);
    }
}
