package es.sytenex.eurovision.comparator;

import es.sytenex.eurovision.api.objects.votacion.Participante;

import java.util.Comparator;

/**
 * Running order: orden is a number held in a String, compared as a number ("2" before "10").
 */
public class VotacionParticipanteComparator implements Comparator<Participante> {

    @Override
    public int compare(Participante p1, Participante p2) {
        return Integer.compare(Integer.parseInt(p1.orden), Integer.parseInt(p2.orden));
    }
}
