/*
 * Keeps primary and secondary colour overrides in static fields shared across the process; each
 * getter returns the override once one is set, and otherwise a colour resource read through the
 * given Context.
 */
package es.sytenex.eurovision.utils;

import android.content.Context;

import es.sytenex.eurovision.R;

public class ColorEditionHelper {

    /**
     * -2 marks a colour as unset, so passing -2 to a setter makes the getters fall back to the
     * resource again.
     */
    private static int mActualPrimaryColor = -2;
    private static int mActualSecundaryColor = -2;

    public ColorEditionHelper() {

    }

    public static void setSecundaryEditionColor(int secundaryColor) {
        mActualSecundaryColor = secundaryColor;
    }

    public static int getSecundaryEditionColor(Context context) {
        if(-2 == mActualSecundaryColor) {
            return context.getResources().getColor(R.color.colorPrimaryDark);
        } else {
            return mActualSecundaryColor;
        }
    }

    public static void setPrimaryEditionColor(int primaryColor) {
        mActualPrimaryColor = primaryColor;
    }

    public static int getPrimaryEditionColor(Context context) {
        if(-2 == mActualPrimaryColor) {
            return context.getResources().getColor(R.color.colorPrimary);
        } else {
            return mActualPrimaryColor;
        }
    }

    /**
     * Like the one-argument form, but the caller picks the fallback colour resource id.
     */
    public static int getPrimaryEditionColor(Context context, int replaceNullIdColor) {
        if(-2 == mActualPrimaryColor) {
            return context.getResources().getColor(replaceNullIdColor);
        } else {
            return mActualPrimaryColor;
        }
    }
}
