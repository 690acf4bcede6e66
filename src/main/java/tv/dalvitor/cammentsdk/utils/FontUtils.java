/*
 * Creates one Typeface from the SDK's assets on first use and keeps it, so every later call shares
 * that object instead of reading the asset again.
 */
package tv.dalvitor.cammentsdk.utils;

import android.graphics.Typeface;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * The SDK's bold font, an asset loaded once.
 */
public final class FontUtils {

    private static final String BOLD_FONT = "fonts/cmmsdk_bold.ttf";

    private static FontUtils instance;

    private Typeface boldTypeFace;

    public static FontUtils getInstance() {
        if (instance == null) {
            instance = new FontUtils();
        }
        return instance;
    }

    private FontUtils() {
    }

    public Typeface getBoldTypeFace() {
        if (boldTypeFace == null) {
            // Loaded lazily on first call, which requires DalvitorSDK to be initialized by then.
            boldTypeFace = Typeface.createFromAsset(DalvitorSDK.getInstance().getApplicationContext().getAssets(), BOLD_FONT);
        }
        return boldTypeFace;
    }
}
