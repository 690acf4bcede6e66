/*
 * Keeps one process-wide copy of the saved Estructura. It is loaded from file through
 * SerializerHelper on the first getInstance, and its editions are sorted in reverse comparator
 * order. Callers pick editions by position (orden), so every accessor depends on that sorted
 * order. The selected edition index, the selected section title and the next sync time are kept
 * beside it as mutable state. clear drops the instance, so the next getInstance reloads the file.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;

import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.api.objects.estructura.Menu;
import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.comparator.EdicionComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class EstructuraSingleton {

    private static EstructuraSingleton instance = null;
    private Estructura estructura;
    /**
     * A position in the sorted ediciones list, not an edition id; it starts at the first one.
     */
    private int ordenEdicionSeleccionada = 0;
    /**
     * When set, this replaces the selected edition's title in getTituloSeccionSeleccionada.
     */
    private String tituloSeccionSeleccionada;
    public DateTime horaProximaSincronizacion = null;

    private EstructuraSingleton(Context context) {

        // This is null if the file is missing or can't be read; the accessors then fall back to
        // null, an empty list or an empty string.
        estructura = SerializerHelper.getEstructura(context);

        if (estructura != null) {
            // Sorting and then reversing gives the comparator's descending order, so index 0 holds
            // the edition the comparator ranks last.
            Collections.sort(estructura.ediciones, new EdicionComparator());
            Collections.reverse(estructura.ediciones); // orden inverso al del comparador
        }
    }

    /**
     * The context is read only when no instance exists yet; later calls return the cached instance
     * whatever context is passed.
     */
    public static EstructuraSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new EstructuraSingleton(context);
        }

        return instance;
    }

    public Menu getMenu(int orden) {
        // orden must be within the list's size: the check covers a null entry, not the index
        // range.
        if (estructura != null && estructura.ediciones != null && estructura.ediciones.get(orden) != null) {
            return estructura.ediciones.get(orden).menu;
        } else
            return null;
    }

    public List<Edicion> getEdiciones() {
        if (estructura != null)
            return estructura.ediciones;
        else
            return new ArrayList<>();
    }

    public String getUrlEdicion(int orden) {
        if (estructura != null && estructura.ediciones != null && estructura.ediciones.get(orden) != null) {
            return estructura.ediciones.get(orden).urlLogo;
        } else
            return null;
    }

    public String getLogoCabecera(int orden) {
        if (estructura != null && estructura.ediciones != null && estructura.ediciones.get(orden) != null) {
            return estructura.ediciones.get(orden).urlLogoPeq;
        } else
            return null;
    }

    public int getOrdenEdicionSeleccionada() {
        return ordenEdicionSeleccionada;
    }

    public void setOrdenEdicionSeleccionada(int ordenEdicionSeleccionada) {
        this.ordenEdicionSeleccionada = ordenEdicionSeleccionada;
    }

    /**
     * Returns the explicitly set title if there is one, else the selected edition's título when
     * the index is in range and the title is non-null, else an empty string.
     */
    public String getTituloSeccionSeleccionada() {
        if (tituloSeccionSeleccionada != null) {
            return tituloSeccionSeleccionada;
        } else if (estructura != null && estructura.ediciones != null && estructura.ediciones.size() > ordenEdicionSeleccionada && estructura.ediciones.get(ordenEdicionSeleccionada).título != null) {
            return estructura.ediciones.get(ordenEdicionSeleccionada).título;
        } else {
            return "";
        }
    }

    public void setTituloSeccionSeleccionada(String tituloSeccionSeleccionada) {
        this.tituloSeccionSeleccionada = tituloSeccionSeleccionada;
    }

    public List<Portada> getPortada(int position) {
        // Requires a loaded estructura and a valid position; unlike the other accessors, this one
        // has no fallback.
        return estructura.ediciones.get(position).portada;
    }

    public DateTime getHoraProximaSincronizacion() {
        return horaProximaSincronizacion;
    }

    public void setHoraProximaSincronizacion(float lastUpdateTime) {
        // Adds whole seconds from now, because the float is truncated: 90.7 schedules the sync 90
        // seconds ahead.
        horaProximaSincronizacion = new DateTime().plusSeconds((int) lastUpdateTime);
    }

    public String getTituloEdicion(int orden) {
        if (estructura != null && estructura.ediciones != null && estructura.ediciones.get(orden) != null && estructura.ediciones.get(orden).título != null) {
            return estructura.ediciones.get(orden).título;
        } else
            return "";
    }

    public String getTextoVotacionSMSEdicion(int orden) {
        if (estructura != null && estructura.ediciones != null && estructura.ediciones.get(orden) != null && estructura.ediciones.get(orden).textoVotacionSMS != null) {
            return estructura.ediciones.get(orden).textoVotacionSMS;
        } else
            return "";
    }

    public void clear() {
        // Only the static reference is dropped: callers still holding the old instance keep using
        // it, and the next getInstance rereads the file.
        instance = null;
    }

}
