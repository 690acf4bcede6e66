package es.sytenex.eurovision.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.utils.ColorEditionHelper;

import java.util.List;

public class CustomTabsIntentEurovisionHelper {

    public static void launchCustomTabItem(Activity context, String urlOfItem) {

        //Custom Tabs
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        //Menú compartir con...
        intentBuilder.addMenuItem(context.getResources().getString(R.string.compartir_con), setMenuItem(context, urlOfItem));

        //Colores
        intentBuilder.setToolbarColor(ColorEditionHelper.getPrimaryEditionColor(context));

        //Lanzar Chrome Tabs solo si alguna actividad puede abrirlo
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        try {
            PackageManager pm = context.getPackageManager();
            customTabsIntent.intent.setData(Uri.parse(urlOfItem));
            List<ResolveInfo> lst = pm.queryIntentActivities(customTabsIntent.intent, 0);

            if (null != lst && lst.size() > 0) {
                customTabsIntent.launchUrl(context, Uri.parse(urlOfItem));
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Obtiene el PendingIntent de la acción de compartir para poner como opción de la barra superior de Chrome Tabs
     */
    private static PendingIntent setMenuItem(Context context, String urlOfItem) {
        final int REQUEST_CODE = 0;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlOfItem);
        // The same request code gives back the same PendingIntent, so its link is updated to this
        // item's. The app targets API 34, where the PendingIntent must say whether it is mutable.
        return PendingIntent.getActivity(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
