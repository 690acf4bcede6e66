package es.sytenex.eurovision.utils;

import java.text.Normalizer;

/**
 * Generic String Utilities
 *
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String data) {
        return data == null || data.isEmpty();
    }

    /**
     * Value for analytics: spaces become "_", lower case, accents and other non-ASCII characters
     * dropped. "Canción Ganadora" gives "cancion_ganadora". Null stays null.
     */
    public static String normalize(String original) {
        String nuevoTexto = original;
        if (original != null) {
            nuevoTexto = original.replace(" ", "_");
            nuevoTexto = nuevoTexto.toLowerCase();
            nuevoTexto = Normalizer.normalize(nuevoTexto, Normalizer.Form.NFD);
            nuevoTexto = nuevoTexto.replaceAll("[^\\p{ASCII}]", "");
        }
        return nuevoTexto;
    }
}
