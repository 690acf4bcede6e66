/*
 * Checks the network calls against the served test data: the structure parsed into the Estructura
 * tree, Gson binding of an Eliminatoria's links, and getDirectoExterno returning null for each
 * kind of failure. setUp starts AppHost before every test, and the structure is fetched on the
 * test thread through toBlocking().single().
 */
package es.sytenex.eurovision.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.api.objects.estructura.Opcion;
import es.sytenex.eurovision.api.objects.opciones.Eliminatoria;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void getEstructuraReadsTheServedStructure() {
        // single() blocks until the observable completes, and it fails if the observable emits no
        // item or more than one.
        Estructura estructura = Calls.getEstructura().toBlocking().single();

        assertEquals(1, estructura.version);
        assertEquals(3600f, estructura.expirationTime, 0f);
        // get(1) indexes the editions in the order Calls returns them, which is not the sorted
        // order EstructuraSingleton gives.
        Edicion edicion = estructura.ediciones.get(1);
        assertEquals("2025", edicion.idEdicion);
        assertEquals("Festival 2025", edicion.título);
        assertEquals(2, edicion.orden);
        assertEquals(11, edicion.portada.size());
        // portada is indexed from 0, so this is the fourth module, the one that carries an
        // external live link.
        assertEquals("http://www.sytenex.es/api/eurovision/2025/directos-radio.json", edicion.portada.get(3).directosExternos);
        Opcion actualidad = edicion.menu.bloques.get(0).opciones.get(0);
        assertEquals("Actualidad", actualidad.titulo);
        // Option data stays an untyped map after parsing, so a link is read by its key instead of
        // through a field.
        assertEquals("http://www.sytenex.es/api/eurovision/2025/noticias.json", ((Map<?, ?>) actualidad.data).get("urlNoticias"));
    }

    @Test
    public void anEliminatoriaReadsItsLinks() {
        String api = "http://www.sytenex.es/api/eurovision/2025/";
        // The JSON keys urlVideos and urlAudios fill the fields urlVideo and urlAudio, so the JSON
        // names and the Java names differ. Joining the three values checks all of them in one
        // assertion.
        Eliminatoria eliminatoria = new Gson().fromJson("{\"urlNoticias\":\"" + api + "noticias.json\",\"urlVideos\":\""
                + api + "videos.json\",\"urlAudios\":\"" + api + "audios.json\"}", Eliminatoria.class);
        assertEquals(api + "noticias.json|" + api + "videos.json|" + api + "audios.json",
                eliminatoria.urlNoticias + "|" + eliminatoria.urlVideo + "|" + eliminatoria.urlAudio);
    }

    @Test
    public void getDirectoExternoIsNullOnFailure() {
        // A reachable, well-formed file gives a non-empty list of directos. Each of the next three
        // gives null: a missing file, an HTML page in place of JSON, and a port where nothing
        // answers.
        assertFalse(Calls.getDirectoExterno("http://www.sytenex.es/api/eurovision/2025/directos-tv.json").getDirectos().isEmpty());
        assertNull(Calls.getDirectoExterno("http://www.sytenex.es/api/eurovision/2025/no-existe.json"));
        assertNull(Calls.getDirectoExterno("http://www.sytenex.es/eurovision/web.html"));
        assertNull(Calls.getDirectoExterno("http://127.0.0.1:1/directos.json"));
    }
}
