/*
 * Shows a YouTube embed in a row's WebView by loading an iframe around the given source URL, with
 * JavaScript on and navigation kept inside the WebView.
 */
package es.sytenex.eurovision.widgets.detalle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.sytenex.eurovision.R;

public class ViewHolderYoutube extends RecyclerView.ViewHolder {

    private WebView mWebView;

    public ViewHolderYoutube(View itemView) {
        super(itemView);
        mWebView = (WebView) itemView.findViewById(R.id.webView);
    }

    public void setYoutubeVideo(String src, Context context){
        // A null source, context or WebView leaves the row unchanged.
        if(src != null && context != null && mWebView != null) {
            // The WebView height is set to the screen width in pixels, which gives a square frame;
            // on a screen 1080 px wide it is 1080 px tall.
            int height = context.getResources().getDisplayMetrics().widthPixels;
            String embed = "<iframe allowtransparency='true' frameborder='0' scrolling='no' " +
                    "height='100%' width='100%' src='" + TextUtils.htmlEncode(src) + "'></iframe>";
            mWebView.getLayoutParams().height = height;
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadData(embed, "text/html; charset=UTF-8", null);
        }

    }


}
