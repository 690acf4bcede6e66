/*
 * Records which votes have been cast as boolean flags in a private preferences file, keyed by vote
 * id.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private final String PRIVATE_PREFS_NAME = "EurovisionPrefs";
    private SharedPreferences prefs = null;
    SharedPreferences.Editor editor = null;

    public SharedPreferencesHelper(Context ctx) {
        prefs = ctx.getSharedPreferences(PRIVATE_PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void guardarVotacion(String votacionGuardar) {
        // apply saves asynchronously, and saving an id that is already there just sets the same
        // key to true again.
        editor.putBoolean(votacionGuardar,true).apply();
    }

    /**
     * An id that was never saved reads as false.
     */
    public boolean votacionRealizada(String votacionId) {

        boolean realizada = false;
        //Recuperar valor
        if (prefs != null && prefs.getBoolean(votacionId, false)) {
            realizada = true;
        }

        return realizada;
    }

}
