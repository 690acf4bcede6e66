package es.sytenex.eurovision.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.base.BaseFragment;

/**
 * Shows the page at the URL given to setData, which must be called before the view is created.
 * Links open inside the same view.
 */
public class WebViewFragment extends BaseFragment {

    private String mUrl;

    public void setData(String url) {
        mUrl = url;
    }

    @Override
    public int getFragmentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (mUrl != null) webView.loadUrl(mUrl);
    }
}
