/*
 * Checks that a menu option for a web page shows a WebView loaded with that page. The wait covers
 * the fragment's view being created after the tap, and the Robolectric shadow reports the last URL
 * passed to loadUrl.
 */
package es.sytenex.eurovision.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.sytenex.eurovision.AppHost;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void aWebPageOptionShowsThePage() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapMenu(main, "Bases del concurso");
        AppHost.until(() -> main.findViewById(R.id.webview) != null);
        assertEquals("http://www.sytenex.es/eurovision/bases.html", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
