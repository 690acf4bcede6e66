package es.sytenex.eurovision.helpers;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateHelper {

    /**
     * Crea un DateTime a partir de una fecha en string (formato dd-MM-yyyy HH:mm:ss) y lo devuelve en la
     * zona horaria local.
     */
    public static DateTime parsearFechaRtve(String fecha) {
        if (fecha != null && !fecha.isEmpty()) {
            DateTimeFormatter dtf = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss");
            DateTime dt = dtf.parseDateTime(fecha);
            DateTime local = new DateTime(dt, DateTimeZone.UTC);
            return local.withZone(DateTimeZone.getDefault());
        }
        return null;
    }

    /**
     * Convierte una fecha en formato ISO 8601, con la zona horaria Europe/Madrid, a un DateTime con
     * zona horaria Europe/Madrid.
     */
    public static DateTime parsearFechaFFM(String fecha) {
        DateTime dt = null;
        try {
            if (fecha != null && !fecha.isEmpty()) {
                dt = new DateTime(fecha, DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
                dt = dt.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));
            }
        } catch (Exception e) {
        }
        return dt;
    }

}
