package es.sytenex.eurovision.comparator;

import es.sytenex.eurovision.api.objects.votacion.Participante;

import java.util.Comparator;

/**
 * Ascending by porcentaje; the adapters reverse the sorted list to show the highest first.
 */
public class VotacionesComparator implements Comparator<Participante> {

    @Override
    public int compare(Participante p1, Participante p2) {
        return Float.compare(p1.porcentaje, p2.porcentaje);
    }
}
