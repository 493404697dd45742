/*
 * Hosts the app's main web page in a bridged WebView and links it to native features. initView
 * builds and configures the web container and registers a Facebook login callback. It then loads
 * the start page with the app version code and registers bridge handlers that the page can call
 * for login, title updates, stored user info, opening another web screen, a device ID and Firebase
 * event logging. After a successful login the user data is saved, pushed back to the page through
 * its setUserInfo handler and submitted through the presenter. Back presses and the back button
 * step through web history, and links with non-web schemes are handed to other apps.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.deviceinfo.core.util.DeviceIdUtils;
import com.facebook.FacebookException;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.norvarex.hut.loan.easymoney.credit.rupee.base.BaseActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.NativePageBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.UserManagerBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.WebData;
import com.norvarex.hut.loan.easymoney.credit.rupee.presenter.IdentityServiceImpl;
import com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity.CommonWebViewActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.FacebookLoginHelper;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.PageUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.web.EWebView;
import com.vay.loan.easymoney.credit.rupee.R;

import java.io.Serializable;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONObject;

public class MainActivity extends BaseActivity<IdentityServiceImpl> implements CancelAdapt {

    /**
     * These three fields are filled by the generated binding class before initView uses them.
     */
    @BindView(R.id.main_layout)
    LinearLayout mlayout;
    @BindView(R.id.main_title)
    TextView mTitle_tv;
    @BindView(R.id.main_back_layout)
    RelativeLayout mBack_layout;

    /**
     * Created in initView and used only by the analytics bridge handler.
     */
    private FirebaseAnalytics analytics;
    /**
     * Replaced with a fresh bundle on every analytics call, so parameters never carry over between
     * events.
     */
    private Bundle eventBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Created in initView; the bridge handlers, onClick and onKeyDown all assume initView has
     * already run.
     */
    private EWebView webContainer;

    @Override
    public void initView() {
        // The cast requires context to be an Activity. Inserting at index 1 needs the layout to
        // already have at least one child, or addView throws.
        webContainer = new EWebView((Activity) context);
        mlayout.addView(webContainer, 1);
        WebSettings webSetting = webContainer.getWebView().getSettings();

        String originUserAgent = webSetting.getUserAgentString();
        webSetting.setJavaScriptEnabled(true);  //支持js
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSetting.setBlockNetworkImage(false);  //设置是否显示网络图像,true则为隐藏图片，false则显示
        webSetting.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSetting.setAppCacheEnabled(false);
        // A zoom of 100 keeps page text at its designed size whatever the system font scale is.
        webSetting.setTextZoom(100);
        // With the app cache off and LOAD_NO_CACHE, each load fetches from the network rather than
        // from stored copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);  //设置可以访问文件
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        // 开启硬件加速
        webContainer.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The default handler receives bridge messages sent without a handler name.
        webContainer.getWebView().setDefaultHandler(new DefaultHandler());

        // The client extends BridgeWebViewClient and is bound to the same web view, so bridge
        // messages keep working while link handling is customised.
        JsWebViewClient webViewClient = new JsWebViewClient(webContainer.getWebView());
        webContainer.getWebView().setWebViewClient(webViewClient);

        FacebookLoginHelper.getInstance().registerCallback(context, new FacebookLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(JSONObject object, String gender) {
                if (object != null) {
                    String name = object.optString("name");
                    // Assumes the response contains picture.data. If either object is absent,
                    // optJSONObject returns null and the chained call throws NullPointerException.
                    String url = object.optJSONObject("picture").optJSONObject("data").optString("url");
                    String userId = object.optString("id");
                    UserManagerBean userBean = new UserManagerBean();
                    userBean.setUserName(name);
                    userBean.setAvatar(url);
                    userBean.setId(userId);
                    PageUtils.saveUserInfo(userBean);
                    // Sends the saved user as JSON to the page's setUserInfo handler; the page's
                    // reply is ignored.
                    webContainer.getWebView().callHandler("setUserInfo", new Gson().toJson(userBean), new CallBackFunction() {
                        @Override
                        public void onCallBack(String s) {
                        }
                    });
                    presenter.submit(userId, name, url);
                }

            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("Login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showShort("Login failed, please try again later");
            }
        });

        // The app's version code is appended as a query parameter of the start page, so the page
        // can tell which build it runs in.
        String url = "https://m.lender.example/#/index?versionCode=" + AppUtils.getAppVersionCode();
        Log.d("webdbg", "url = " + url);
        webContainer.loadUrl(url);

        analytics = FirebaseAnalytics.getInstance(context);

        // The page sends JSON with a type field. login starts Facebook login; title sets the title
        // text and the back button visibility. Only the default branch replies, so login and title
        // calls never get a callback.
        webContainer.getWebView().registerHandler("webCallapp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("webCallapp", data);
                WebData webData = new Gson().fromJson(data, WebData.class);
                String type = webData.getType();
                // type must be non-null, since switching on a null String throws
                // NullPointerException.
                switch (type) {
                    case "login":
                        FacebookLoginHelper.getInstance().login(context);
                        break;
                    case "title":
                        // getTitle must be non-null, because equals is called on it. An empty
                        // title ends up as an empty label.
                        String title = webData.getData().getTitle().equals("") ? "" : webData.getData().getTitle();
                        mTitle_tv.setText(title);
                        LogUtils.e("web"+webData.getData().isShowhide());
                        // showhide true shows the back button; false removes it from the layout.
                        if(webData.getData().isShowhide()){
                            mBack_layout.setVisibility(View.VISIBLE);
                        }else {
                            mBack_layout.setVisibility(View.GONE);
                        }
                        break;
                    default:

                        function.onCallBack("");
                        break;
                }
            }
        });

        webContainer.getWebView().registerHandler("userInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("userInfo", data);
                // Replies with the saved user as JSON, or an empty string when none has been saved
                // yet.
                function.onCallBack(PageUtils.getUserInfo() != null ? new Gson().toJson(PageUtils.getUserInfo()) : "");

            }
        });

        // 跳转原生页面
        webContainer.getWebView().registerHandler("jumpNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens a separate web screen only when the payload parses and has a non-empty
                // url. Otherwise nothing happens, and no reply is sent in either case.
                NativePageBean pageBean = new Gson().fromJson(data, NativePageBean.class);
                if (pageBean != null && !TextUtils.isEmpty(pageBean.getUrl())) {
                    CommonWebViewActivity.start(MainActivity.this, pageBean.getTitle(), pageBean.getUrl());
                }
            }
        });

        webContainer.getWebView().registerHandler("getDeviceId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(DeviceIdUtils.getDeviceId(MainActivity.this));
            }
        });

        webContainer.getWebView().registerHandler("call_friebase_analytics", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Each call logs one Firebase event with a single string parameter. For example,
                // eventName apply, eventSecondKey step and eventSecondName 2 log the event apply
                // with step=2.
                Analyticsbean analyticsbean = new Gson().fromJson(data, Analyticsbean.class);
                eventBundle = new Bundle();
                eventBundle.putString(analyticsbean.getEventSecondKey(), analyticsbean.getEventSecondName());
                analytics.logEvent(analyticsbean.getEventName(), eventBundle);

            }
        });

        // Clicks go to onClick below.
        mBack_layout.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public Class getPresenterClass() {
        return IdentityServiceImpl.class;
    }


    /**
     * The back button steps back in web history and does nothing on the first page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_back_layout:
                if(webContainer.getWebView().canGoBack()){
                    webContainer.getWebView().goBack();
                }
                break;
        }
    }

    /**
     * With history, Back goes back one page and consumes the key. Without history the activity
     * finishes and returns false, so super.onKeyDown is never reached for Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {      //表示按返回键
            if (webContainer.getWebView().canGoBack()) {
                webContainer.getWebView().goBack();   //后退
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Intercepts link navigation to hand tel:, intent: and other non-web schemes to the system.
     * Web URLs fall through to the bridge client, which also recognises bridge message URLs.
     */
    private class JsWebViewClient extends BridgeWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            // tel: links open the dialer through ACTION_VIEW.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (!url.startsWith("http")) {
                if (url.startsWith("intent")) {
                    try {
                        // intent: URIs are reduced to browsable view intents. The component and
                        // selector are cleared and all URI grant flags are removed, so the page
                        // cannot pick a target activity or pass on URI permissions. If parsing or
                        // launching fails, default handling runs.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                // Other schemes are opened as ACTION_VIEW in a new task. If no app can handle
                // them, the exception is swallowed and the bridge client's default handling runs.
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;

                } catch (Exception e) {
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("webdbg", "onPageFinished = " + url);
            super.onPageFinished(view, url);
        }

        public JsWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Forwards results to the Facebook helper so the login flow can complete and trigger the
     * callback registered in initView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookLoginHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gson target for the analytics payload; the field names must match the JSON keys sent by the
     * page.
     */
    private class Analyticsbean implements Serializable {
        private String eventName;
        private String eventSecondKey;
        private String eventSecondName;

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventSecondKey() {
            return eventSecondKey;
        }

        public void setEventSecondKey(String eventSecondKey) {
            this.eventSecondKey = eventSecondKey;
        }

        public String getEventSecondName() {
            return eventSecondName;
        }

        public void setEventSecondName(String eventSecondName) {
            this.eventSecondName = eventSecondName;
        }
    }
}
