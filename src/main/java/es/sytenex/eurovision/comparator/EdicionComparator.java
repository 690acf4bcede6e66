/*
 * Integer.compare avoids the overflow that subtracting two extreme orden values could cause.
 */
package es.sytenex.eurovision.comparator;

import es.sytenex.eurovision.api.objects.estructura.Edicion;

import java.util.Comparator;

/**
 * Ascending by orden, oldest edition first.
 */
public class EdicionComparator implements Comparator<Edicion> {

    @Override
    public int compare(Edicion e1, Edicion e2) {
        return Integer.compare(e1.orden, e2.orden);
    }
}
