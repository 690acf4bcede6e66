/*
 * Turns a Portada's generic data into the module object that matches its tipo, so that callers can
 * cast the result to the class of the module they show.
 */
package es.sytenex.eurovision.helpers;

import com.google.gson.Gson;

import es.sytenex.eurovision.api.objects.estructura.Portada;
import es.sytenex.eurovision.api.objects.modulos.ContenidoDestacado;
import es.sytenex.eurovision.api.objects.modulos.HtmlInApp;
import es.sytenex.eurovision.api.objects.modulos.KaraokeModulo;
import es.sytenex.eurovision.api.objects.modulos.Promociones;
import es.sytenex.eurovision.api.objects.modulos.ProximaVotacion;
import es.sytenex.eurovision.api.objects.modulos.ProximoDirecto;
import es.sytenex.eurovision.api.objects.modulos.Scraper;
import es.sytenex.eurovision.api.objects.modulos.ScraperSecciones;
import es.sytenex.eurovision.api.objects.modulos.UltimasNoticias;

public class PortadaHelper {

    /**
     * Obtiene el objeto de datos correspondiente al tipo de módulo que corresponde.
     */
    public static Object getObjetoCorrespondiente(Portada portada) {

        // Trabajamos directamente con el json y parseamos cada tipo de la forma adecuada
        Gson gson = new Gson();
        // Serializing data back to JSON and reading it again with the target class lets Gson
        // rebuild it as whichever module class tipo names, whatever runtime type data has.
        String json = gson.toJson(portada.data);
        // tipo must not be null, because a switch on a null String throws NullPointerException;
        // the case strings must match exactly, including letter case.
        switch (portada.tipo) {
            case "ultimasNoticias":
                return gson.fromJson(json, UltimasNoticias.class);
            case "proximoDirecto":
                return gson.fromJson(json, ProximoDirecto.class);
            case "proximaVotacion":
                return gson.fromJson(json, ProximaVotacion.class);
            case "contenidoDestacado":
                return gson.fromJson(json, ContenidoDestacado.class);
            case "promociones":
                return gson.fromJson(json, Promociones.class);
            case "htmlInApp":
                return gson.fromJson(json, HtmlInApp.class);
            case "scraper":
                return gson.fromJson(json, Scraper.class);
            case "scraperSecciones":
                return gson.fromJson(json, ScraperSecciones.class);
            case "karaoke":
                return gson.fromJson(json, KaraokeModulo.class);
        }
        // An unknown tipo gives null, so callers must handle a null module.
        return null;
    }

}
