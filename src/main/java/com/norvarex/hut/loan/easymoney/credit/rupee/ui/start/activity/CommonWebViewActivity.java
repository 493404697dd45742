/*
 * Hosts a web page in a bridged WebView that is opened through start, with the title and url
 * passed as intent extras. initView adds the app's versionCode to urls of the associated H5 sites.
 * It then builds an EWebView whose bridge answers getDeviceId only while the current page belongs
 * to those sites, loads the url and installs JsWebViewClient. JsWebViewClient hands tel:, intent:
 * and other non-http links to the system. The back action walks web history before closing, and
 * onDestroy detaches the web view from its container.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.deviceinfo.core.util.DeviceIdUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.norvarex.hut.loan.easymoney.credit.rupee.base.BaseActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.statusbar.StatusBarUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.web.EWebView;
import com.vay.loan.easymoney.credit.rupee.R;

public class CommonWebViewActivity extends BaseActivity {

    private FrameLayout container;
    private EWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    public Class getPresenterClass() {
        return null;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarLight(this, true);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // A null url skips this step because isAssociatedH5 returns false for it. Otherwise, a
        // path with no query such as prefix/loan becomes prefix/loan?versionCode=N, while
        // prefix/loan?a=1 becomes prefix/loan?a=1&versionCode=N.
        if (isAssociatedH5(url)) {
            // 如果关联的H5应用
            if (url.contains("?")) {
                url += "&versionCode=" + AppUtils.getAppVersionCode();
            } else {
                url += "?versionCode=" + AppUtils.getAppVersionCode();
            }
        }


        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_close).setOnClickListener(this);
        // An empty or missing title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }

        webView = new EWebView((Activity) context);
        // Bridge messages from the page that name no registered handler are passed to
        // DefaultHandler.
        webView.getWebView().setDefaultHandler(new DefaultHandler());
        webView.getWebView().registerHandler("getDeviceId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The check uses the page showing when the call arrives, not the url first loaded,
                // so after navigating to another site the page receives an empty string instead of
                // the device id.
                if (isAssociatedH5(webView.getWebView().getUrl())) {
                    function.onCallBack(DeviceIdUtils.getDeviceId(CommonWebViewActivity.this));
                } else {
                    function.onCallBack("");
                }
            }
        });
        container = findViewById(R.id.layout_container);
        container.addView(webView);
        webView.loadUrl(url);
        JsWebViewClient client = new JsWebViewClient(webView.getWebView());
        webView.getWebView().setWebViewClient(client);
    }

    @Override
    public void initData() {

    }

    /**
     * Matches only when a prefix is followed by the end of the string or by one of / ? # :, so a
     * url whose host merely begins with the same text, such as a prefix followed by x.org, returns
     * false. The comparison is case-sensitive.
     */
    private static boolean isAssociatedH5(String url) {
        if (url == null) {
            return false;
        }
        for (String prefix : new String[]{"https://h5-one.example", "https://h5-two.example"}) {
            if (url.startsWith(prefix)) {
                if (url.length() == prefix.length()) {
                    return true;
                }
                char next = url.charAt(prefix.length());
                if (next == '/' || next == '?' || next == '#' || next == ':') {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These are the extras initView reads; either one may be null.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The back button goes through onBackPressed and so steps through web history first, while
        // the close button ends the activity at once.
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_close:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            finish();
        }
    }

    private class JsWebViewClient extends BridgeWebViewClient {

        public JsWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Returning true stops the WebView from loading the url itself. Urls starting with http,
         * and non-http links whose intent fails to start, fall through to BridgeWebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            // tel: links are handed to the system dialer
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (!url.startsWith("http")) {

                if (url.startsWith("intent")) {
                    try {
                        // Requiring CATEGORY_BROWSABLE and clearing the component and selector
                        // means the parsed intent can only resolve to activities that declare
                        // themselves browsable, never to one it names explicitly.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // Only let web content reach browsable targets
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        // fall back to the default handling below
                    }
                } else {
                    try {
                        // Any other scheme is opened with ACTION_VIEW in a new task. If no app
                        // handles it, startActivity throws, the exception is caught, and the
                        // default handling applies.
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        // fall back to the default handling below
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("devlog", "onPageFinished = " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a web view that was never created; removing it from the container
        // drops it from the view tree before the reference is cleared.
        if (webView != null) {
            container.removeAllViews();
            webView = null;
        }
    }
}
