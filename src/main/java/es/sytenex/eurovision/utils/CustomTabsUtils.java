package es.sytenex.eurovision.utils;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import java.util.List;

public class CustomTabsUtils {

    public static void launchCustomTabItem(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        try {
            // Launches only if some activity resolves the Custom Tabs intent for this URL. Otherwise,
            // or if anything throws, the call silently does nothing.
            customTabsIntent.intent.setData(Uri.parse(url));
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(customTabsIntent.intent, 0);
            boolean isIntentSafe = activities != null && activities.size() > 0;
            if (isIntentSafe)
                customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception exception) {
        }
    }
}
