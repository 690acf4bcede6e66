/*
 * Checks that a structure saved with SerializerHelper reads back with its fields, and with each
 * option's data as a LinkedHashMap in its written key order.
 */
package es.sytenex.eurovision.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.api.Calls;
import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.api.objects.estructura.Opcion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerializerHelperTest {

    @Test
    public void theSavedStructureComesBackWithOptionDataAsALinkedHashMap() throws Exception {
        AppHost.start();
        Application app = RuntimeEnvironment.getApplication();
        // The structure is fetched through Calls, so AppHost.start has to run first, and the write
        // is expected to return true.
        assertTrue(SerializerHelper.serializeOrReplaceEstructura(app, Calls.getEstructura().toBlocking().single()));

        Edicion edicion = SerializerHelper.getEstructura(app).ediciones.get(1);
        assertEquals("Festival 2025", edicion.título);
        Opcion actualidad = edicion.menu.bloques.get(0).opciones.get(0);
        // MainActivity casts an option's data to LinkedHashMap and makes a tab of each key, in order.
        LinkedHashMap<?, ?> data = (LinkedHashMap<?, ?>) actualidad.data;
        // The keys must come back in the order they were written, the same order as the tab titles
        // MediaPageAdapterTest checks for this section.
        assertEquals(List.of("urlNoticias", "urlVideos", "urlAudios"), new ArrayList<>(data.keySet()));
    }
}
