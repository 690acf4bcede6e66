/*
 * Checks the order in which EstructuraSingleton hands out editions. The test writes a structure
 * through SerializerHelper, clears the singleton so it reads the stored structure again, and
 * collects each edition's orden. The second clear keeps this structure from reaching later tests.
 */
package es.sytenex.eurovision.comparator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.sytenex.eurovision.api.objects.estructura.Edicion;
import es.sytenex.eurovision.api.objects.estructura.Estructura;
import es.sytenex.eurovision.helpers.EstructuraSingleton;
import es.sytenex.eurovision.helpers.SerializerHelper;

@RunWith(RobolectricTestRunner.class)
public class EdicionComparatorTest {

    @Test
    public void theStoredEditionsComeNewestFirstWhateverTheirOrderInTheFile() {
        // EstructuraSingleton sorts with the comparator and reverses: index 0 is the edition the app opens.
        Context ctx = RuntimeEnvironment.getApplication();
        Estructura estructura = new Estructura();
        estructura.ediciones = new ArrayList<>();
        // The orden values 2, 3, 1 are neither ascending nor descending. Neither file order nor an
        // ascending sort can give 3, 2, 1, so only sorting and then reversing passes.
        for (int orden : new int[]{2, 3, 1}) {
            Edicion edicion = new Edicion();
            edicion.orden = orden;
            estructura.ediciones.add(edicion);
        }
        // The three editions, which have no other fields set, are stored where the singleton reads
        // from.
        SerializerHelper.serializeOrReplaceEstructura(ctx, estructura);
        EstructuraSingleton.getInstance(ctx).clear();

        List<Integer> ordenes = new ArrayList<>();
        for (Edicion edicion : EstructuraSingleton.getInstance(ctx).getEdiciones()) ordenes.add(edicion.orden);
        EstructuraSingleton.getInstance(ctx).clear();
        assertEquals(List.of(3, 2, 1), ordenes);
    }
}
