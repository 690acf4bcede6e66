/*
 * Decides whether a ProximoDirecto module is shown and which layout it uses, by comparing a given
 * current time with dates parsed through DateHelper.parsearFechaFFM.
 */
package es.sytenex.eurovision.helpers;

import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;

import org.joda.time.DateTime;

public class ProximoDirectoHelper {

    /**
     * Layout codes returned by getTipoLayout: PROXIMO_DIRECTO before fechaDirecto, and VER_DIRECTO
     * from that moment on or when the date is missing.
     */
    public static final int PROXIMO_DIRECTO = 0;
    public static final int VER_DIRECTO = 1;
    public static final int ERROR_DIRECTO = -1;

    /**
     * Comprueba si debe mostrarse o no el módulo de próximo directo en función de la fecha de activación y
     * de desactivación.
     * @return Verdadero si el momento actual está dentro del periodo determinado.
     */
    public static boolean mostrarProximoDirecto(ProximoDirecto proximoDirecto, DateTime ahoraConv) {

        DateTime fechaActivacion = DateHelper.parsearFechaFFM(proximoDirecto.fechaActivacion);
        DateTime fechaDesactivacion = DateHelper.parsearFechaFFM(proximoDirecto.fechaDesactivacion);

        boolean mostrar = false;
        // A missing or unparseable date, or a null current time, hides the module.
        if (fechaActivacion != null && ahoraConv != null && fechaDesactivacion != null) {
            // Both bounds are exclusive, so at exactly fechaActivacion or fechaDesactivacion the
            // module is hidden.
            if (fechaActivacion.isBefore(ahoraConv) && ahoraConv.isBefore(fechaDesactivacion)) {
                mostrar = true;
            }
        }
        return mostrar;
    }

    public static int getTipoLayout(ProximoDirecto proximoDirecto, DateTime ahoraConv) {
        int layoutADevolver = VER_DIRECTO;

        if (proximoDirecto != null && proximoDirecto.fechaDirecto != null) {
            DateTime fechaActivacion = DateHelper.parsearFechaFFM(proximoDirecto.fechaDirecto);
            if (fechaActivacion != null) {
                // ahoraConv must not be null here. With fechaDirecto at 21:00, a current time of
                // 20:59 gives PROXIMO_DIRECTO and 21:00 gives VER_DIRECTO.
                if (!ahoraConv.isBefore(fechaActivacion))
                    layoutADevolver = VER_DIRECTO;
                else
                    layoutADevolver = PROXIMO_DIRECTO;
            }
            else
                layoutADevolver = VER_DIRECTO;

        }

        return layoutADevolver;
    }
}
