/*
 * Checks when the upcoming-live module is shown and which layout it uses. Each call is given the
 * current time as a Joda DateTime, so every case is fixed.
 */
package es.sytenex.eurovision.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.junit.Test;

import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;

public class ProximoDirectoHelperTest {

    /** The live module shows only between activation and deactivation; before its start it counts down. */
    @Test
    public void ventanaYTipoDelProximoDirecto() {
        ProximoDirecto directo = new ProximoDirecto();
        directo.fechaActivacion = "2025-05-01T00:00:00+02:00";
        directo.fechaDirecto = "2025-05-16T21:00:00+02:00";
        directo.fechaDesactivacion = "2025-05-17T01:00:00+02:00";

        // One minute before activation is outside the window, a time between activation and
        // deactivation is inside, and one minute past deactivation is outside again.
        assertFalse(ProximoDirectoHelper.mostrarProximoDirecto(directo, new DateTime("2025-04-30T23:59:00+02:00")));
        assertTrue(ProximoDirectoHelper.mostrarProximoDirecto(directo, new DateTime("2025-05-10T12:00:00+02:00")));
        assertFalse(ProximoDirectoHelper.mostrarProximoDirecto(directo, new DateTime("2025-05-17T01:01:00+02:00")));

        // One minute before the live start gives the countdown layout. The start instant itself
        // already gives the watch layout, so the start counts as live.
        assertEquals(ProximoDirectoHelper.PROXIMO_DIRECTO, ProximoDirectoHelper.getTipoLayout(directo, new DateTime("2025-05-16T20:59:00+02:00")));
        assertEquals(ProximoDirectoHelper.VER_DIRECTO, ProximoDirectoHelper.getTipoLayout(directo, new DateTime("2025-05-16T21:00:00+02:00")));

        // Without a deactivation time the module stays hidden, even at a time inside the former
        // window.
        directo.fechaDesactivacion = null;
        assertFalse(ProximoDirectoHelper.mostrarProximoDirecto(directo, new DateTime("2025-05-10T12:00:00+02:00")));
    }
}
