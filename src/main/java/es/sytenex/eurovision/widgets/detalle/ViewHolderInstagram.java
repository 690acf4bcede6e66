/*
 * Shows an Instagram post inside a row's WebView by loading an iframe that points at the post's
 * embed page. Links tapped inside the embed open in a custom tab instead of the WebView.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.helpers.CustomTabsIntentEurovisionHelper;

public class ViewHolderInstagram extends RecyclerView.ViewHolder {

    private WebView mWebView;

    public ViewHolderInstagram(View itemView) {
        super(itemView);
        mWebView = (WebView) itemView.findViewById(R.id.webView);
    }

    public void setInstagramIdentifier(String identifier, Context context){
        // A null identifier or context leaves the WebView as it was.
        if(identifier != null && context != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new InstagramWebViewClient());
            String embed = "<iframe allowtransparency='true' frameborder='0' scrolling='no' " +
                    "height='100%' width='100%' src='https://www.instagram.com/p/" + TextUtils.htmlEncode(identifier) +"/embed/'></iframe>";
            mWebView.loadData(embed,"text/html; charset=UTF-8", null);
        }
    }

    class InstagramWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The WebView's context must be an Activity for this cast; returning true keeps the
            // WebView from loading the URL itself.
            CustomTabsIntentEurovisionHelper.launchCustomTabItem((Activity) view.getContext(), url);
            return true;
        }
    }
}
