package com.norvarex.hut.loan.easymoney.credit.rupee.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.vay.loan.easymoney.credit.rupee.R;

/**
 * A layout that stacks a JsBridge-capable ScrollWebView under a thin horizontal progress bar and
 * configures the web view and its settings at construction. The chrome client moves the bar with
 * page progress and hides it at 100. The bridge client hides it again when a page finishes and
 * forwards that event to an optional PageListener set through setWebViewClientListener. The
 * settings enable JavaScript, DOM storage, databases, file and content access, zoom without
 * on-screen controls, and a wide viewport.
 */
public class EWebView extends RelativeLayout {
    public static final String TAG = "EWebView";
    /**
     * Read once when the class loads and used in place of repeated SDK_INT reads for several
     * version checks.
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;
    private ScrollWebView webView;
    private ProgressBar progressBar;
    private ProgressChromeClient chromeClient;
    private PageListener pageListener;
    private WebSettings settings;
    private Activity activity;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public EWebView(Activity activity) {
        // Both children are added after initWebView, and the bar is added second, so it draws on
        // top of the web view.
        super(activity);
        this.activity = activity;
        webView = new ScrollWebView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        styleProgressBar(progressBar);
        initWebView();
        addView(webView);
        addView(progressBar);
    }

    private void styleProgressBar(ProgressBar bar) {
        // Full width and one dp tall. With no RelativeLayout position rule it sits at the
        // top-left, over the top edge of the page.
        bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(1)));
        bar.setBackgroundColor(activity.getResources().getColor(R.color.red_f5473b));
        bar.setIndeterminate(false);
        // A maximum of 100 matches the 0–100 range that WebChromeClient passes to
        // onProgressChanged.
        bar.setMax(100);
        bar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_progress_horizontal));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {
        webView.setDownloadListener(new FileDownloadListener());
        webView.setWebViewClient(new BridgeViewClient(webView));
        chromeClient = new ProgressChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setAnimationCacheEnabled(false);
        webView.setDrawingCacheBackgroundColor(0);
        webView.setDrawingCacheEnabled(true);
        webView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));

        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.setBackground(null);
        } else {
            webView.setBackgroundDrawable(null);
        }
        webView.setWillNotCacheDrawing(false);
        webView.setSaveEnabled(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Kept in a field because configureSettings writes several values through this.settings,
        // so the field must be assigned before that call.
        settings = webView.getSettings();

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        configureSettings(settings);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void configureSettings(WebSettings settings) {

        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Password saving is only touched below JELLY_BEAN_MR2; on newer versions it is left as
        // is.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //noinspection deprecation
            this.settings.setSavePassword(false);
        }
        this.settings.setSaveFormData(true);
        this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.settings.setJavaScriptEnabled(true);
    }

    public ScrollWebView getWebView() {
        return webView;
    }

    public ProgressChromeClient getWebChromeClient() {
        return chromeClient;
    }

    /**
     * Holds only one listener: a later call replaces the earlier one, and passing null stops
     * forwarding.
     */
    public void setWebViewClientListener(PageListener listener) {
        pageListener = listener;
    }

    class BridgeViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {

        public BridgeViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The listener runs before the bar is hidden and before the JsBridge client's own
            // page-finished handling in super.
            if (pageListener != null) {
                pageListener.onPageFinished(webView, url);
            }
            progressBar.setVisibility(GONE);
            super.onPageFinished(webView, url);
        }

    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // For example, 40 shows the bar at 40%, and 100 hides it. A later value below 100, as
            // when the next page starts loading, shows it again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
            }
        }
    }

    class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        }
    }

    /**
     * Receives page-finished events from the bridge client, registered through
     * setWebViewClientListener.
     */
    public interface PageListener {
        void onPageFinished(WebView view, String url);
    }
}
