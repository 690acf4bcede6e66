/*
 * Saves the Estructura to a private app file with Java serialization and reads it back;
 * EstructuraSingleton loads it through getEstructura. Writing and reading use the same fixed file
 * name, so each write replaces the previous copy.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;

import es.sytenex.eurovision.api.objects.estructura.Estructura;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializerHelper {


    /**
     * Escribe un objeto serializado en archivo (persistencia).
     */
    public static boolean serializeOrReplaceEstructura(Context context, Estructura estructura) {

        try {
            String fileName = "es.sytenex.eurovision.estructura";

            // The old file is deleted before the write, so a failure part-way leaves no file or a
            // partial one, and getEstructura then returns null.
            context.deleteFile(fileName);
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            // Estructura and every object it references must be Serializable; otherwise
            // writeObject throws and the method returns false.
            os.writeObject(estructura);
            os.close();
            fos.close();

            return true;
        } catch (Exception ex) {

            return false;
        }
    }

    /**
     * Comprueba si existe un objeto persistido en archivo.
     */
    public static boolean existSerializeObject(Context context, String fileName) {
        // Works for any file name in the app's private files directory, not only the estructura
        // file.
        File f = context.getFileStreamPath(fileName);
        if (f != null && f.exists())
            return true;
        else
            return false;
    }


    /**
     * Recupera la estructura desde el archivo.
     */
    public static Estructura getEstructura(Context context) {

        Estructura estructura;
        try {
            String fileName = "es.sytenex.eurovision.estructura";

            FileInputStream fis = context.openFileInput(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            estructura = (Estructura) ois.readObject();
            ois.close();
            fis.close();

        } catch (Exception ex) {

            // A missing file, a read error or a class mismatch all give null.
            estructura = null;
        }

        return estructura;
    }
}
