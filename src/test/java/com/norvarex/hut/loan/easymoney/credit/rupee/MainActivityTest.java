/*
 * Robolectric tests of MainActivity's web page bridge. Each test builds a fresh activity, takes
 * the ScrollWebView from the EWebView in main_layout, and acts as the page: it calls named
 * handlers through TestUtil.callFromPage and reads what the app sends back with lastMessageToPage.
 * The tests check the webCallapp title, login and unknown messages; the userInfo, getDeviceId,
 * jumpNativePage and analytics handlers; how links leave the web view by scheme; and back
 * navigation over the page history. They also cover a Facebook login that saves the user, tells
 * the page and posts the user to the API on a MockWebServer.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.callFromPage;
import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.lastMessageToPage;
import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.waitFor;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;

import com.norvarex.hut.loan.easymoney.credit.rupee.model.UserManagerBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity.CommonWebViewActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.PageUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.web.EWebView;
import com.norvarex.hut.loan.easymoney.credit.rupee.web.ScrollWebView;
import com.vay.loan.easymoney.credit.rupee.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ScrollWebView web;

    @Before
    public void open() throws Exception {
        TestUtil.installManifestProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getChildAt(1) ties the test to the layout: the EWebView must stay the second child of
        // main_layout, or the cast fails.
        web = ((EWebView) ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(1)).getWebView();
    }

    @Test
    public void opensTheLenderPageAndWebCallappSetsTheTitleBar() throws Exception {
        // The start page is the index route with versionCode=1 in its query, so any change to how
        // the start URL is built fails here.
        assertEquals("https://m.lender.example/#/index?versionCode=1", shadowOf(web).getLastLoadedUrl());
        View back = activity.findViewById(R.id.main_back_layout);

        // A title message sets main_title and uses showhide for the back area: true shows it, and
        // false makes it GONE rather than INVISIBLE.
        callFromPage(web, "webCallapp", "{\"type\":\"title\",\"data\":{\"title\":\"Loans\",\"showhide\":true}}");
        assertEquals("Loans", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        callFromPage(web, "webCallapp", "{\"type\":\"title\",\"data\":{\"title\":\"Home\",\"showhide\":false}}");
        assertEquals(View.GONE, back.getVisibility());

        // An unhandled webCallapp type and an unknown handler name both answer the empty string
        // instead of throwing.
        assertEquals("", callFromPage(web, "webCallapp", "{\"type\":\"share\"}"));
        assertEquals("", callFromPage(web, "noSuchHandler", "{}"));
    }

    @Test
    public void handlersAnswerTheUserAndDeviceIdOpenNativePagesAndLogEvents() throws Exception {
        // With no saved user the answer is empty, not the text null.
        assertEquals("", callFromPage(web, "userInfo", ""));
        UserManagerBean user = new UserManagerBean();
        user.setUserName("Asha Rao");
        user.setId("1029");
        // The user is saved after the activity started, yet the next call sees it, so the handler
        // reads storage on each call.
        PageUtils.saveUserInfo(user);
        JSONObject saved = new JSONObject(callFromPage(web, "userInfo", ""));
        assertEquals("Asha Rao", saved.getString("userName"));
        assertEquals("1029", saved.getString("id"));

        // getDeviceId answers the secure ANDROID_ID setting verbatim.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", callFromPage(web, "getDeviceId", ""));

        // An empty url opens nothing; a non-empty one starts CommonWebViewActivity with title and
        // url extras.
        callFromPage(web, "jumpNativePage", "{\"title\":\"Offer\",\"url\":\"\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        callFromPage(web, "jumpNativePage", "{\"title\":\"Offer\",\"url\":\"https://h5-two.example/offer\"}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Offer", page.getStringExtra("title"));
        assertEquals("https://h5-two.example/offer", page.getStringExtra("url"));

        // The analytics handler logs under the FirebaseAnalytics tag as eventName, a space, then
        // eventSecondKey=eventSecondName, which gives apply_click source=home here.
        callFromPage(web, "call_friebase_analytics", "{\"eventName\":\"apply_click\",\"eventSecondKey\":\"source\",\"eventSecondName\":\"home\"}");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("apply_click source=home")));
    }

    @Test
    public void linksGoToTheSystemAndBackWalksThePageHistory() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Non-web schemes return true and leave the web view; tel: becomes an ACTION_VIEW intent
        // carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:18001234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:18001234", dial.getDataString());

        // The link names a component and a selector, but the started intent has neither and is
        // marked BROWSABLE, so the system chooses the handler.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://pay#Intent;scheme=upi;component=com.example.bank/.Internal;SEL;action=android.intent.action.VIEW;end"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(link.getComponent());
        assertNull(link.getSelector());

        // Any other scheme, market: here, is also handed on as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=com.example", other.getDataString());

        // https links return false so the web view loads them itself, and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.lender.example/#/loan"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/index");
        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/loan");
        // The back area calls goBack on the web view once per click.
        activity.findViewById(R.id.main_back_layout).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/loan");
        // BACK is consumed while the page has history; once it has none, BACK finishes the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * Robolectric shadows only instrumented classes, so the Facebook SDK package is instrumented
     * for GraphMeAnswer to replace executeAsync.
     */
    @Test
    @Config(shadows = GraphMeAnswer.class, instrumentedPackages = "com.facebook")
    public void facebookLoginSavesTheUserTellsThePageAndSubmitsItToTheApi() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":null}"));
        // HttpClient reads this property on each request, so the submit after login goes to the
        // mock server, and its queued code-0 answer makes the submit succeed.
        System.setProperty("lender.api.url", server.url("/").toString());
        Intent login = startLogin();

        // LoginClient's nested Request and Result are reached by reflection to build a successful
        // login result around a token for user 1029.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Object request = ReflectionHelpers.callConstructor(requestClass, from(LoginBehavior.class, LoginBehavior.NATIVE_WITH_FALLBACK),
                from(Set.class, Collections.singleton("public_profile")), from(DefaultAudience.class, DefaultAudience.FRIENDS),
                from(String.class, "rerequest"), from(String.class, "0"), from(String.class, "auth"));
        AccessToken token = new AccessToken("token", "0", "1029", Collections.singleton("public_profile"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Object result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"), "createTokenResult",
                from(requestClass, request), from(AccessToken.class, token));
        // Handing the result back for the intent startLogin captured plays the part of the
        // Facebook login screen returning.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result));

        // GraphMeAnswer recorded the fields parameter, which must match what FacebookLoginHelper
        // asks for.
        assertEquals("id,name,picture,gender", GraphMeAnswer.fields);
        // After the Graph answer, the app pushes setUserInfo to the page with the user as a JSON
        // string in data; avatar comes from picture.data.url.
        JSONObject toPage = lastMessageToPage(web);
        assertEquals("setUserInfo", toPage.getString("handlerName"));
        JSONObject user = new JSONObject(toPage.getString("data"));
        assertEquals("https://graph.example/pic.jpg", user.getString("avatar"));
        assertEquals("1029", user.getString("id"));
        // The same user was saved through PageUtils, so the userInfo handler returns identical
        // JSON.
        assertEquals(user.toString(), new JSONObject(callFromPage(web, "userInfo", "")).toString());
        // takeRequest blocks until the asynchronous submit arrives; the body names the fields
        // identifier, name and headIcon.
        JSONObject submitted = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("https://graph.example/pic.jpg", submitted.getString("headIcon"));
        assertEquals("1029", submitted.getString("identifier"));
        assertEquals("Asha Rao", submitted.getString("name"));
        server.shutdown();
    }

    @Test
    public void cancelledFacebookLoginSaysSo() throws Exception {
        // A cancelled login result with no data leads to a toast instead of a page message.
        shadowOf(activity).receiveResult(startLogin(), Activity.RESULT_CANCELED, null);
        // Polls until a toast exists, since it may be shown after receiveResult returns.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Login cancelled", ((TextView) toast.findViewById(android.R.id.message)).getText().toString());
    }

    /** The page asks for the login; Facebook's login screen is started for its result. */
    private Intent startLogin() throws Exception {
        callFromPage(web, "webCallapp", "{\"type\":\"login\"}");
        // The intent of this for-result start is what receiveResult later needs in order to match
        // the answer to the request.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** Facebook's Graph API can't be reached here: the "me" request gets this answer. */
    @Implements(GraphRequest.class)
    public static class GraphMeAnswer {
        /**
         * Static because each GraphRequest gets its own shadow instance; the test reads it after
         * the login completes.
         */
        static String fields;
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws Exception {
            fields = request.getParameters().getString("fields");
            String me = "{\"id\":\"1029\",\"name\":\"Asha Rao\",\"gender\":\"female\",\"picture\":{\"data\":{\"url\":\"https://graph.example/pic.jpg\"}}}";
            // The reply is built by reflection from the canned JSON and handed to the request's
            // callback on the calling thread, with no network.
            request.getCallback().onCompleted(ReflectionHelpers.callConstructor(GraphResponse.class, from(GraphRequest.class, request),
                    from(HttpURLConnection.class, null), from(String.class, me), from(JSONObject.class, new JSONObject(me))));
            // FacebookLoginHelper ignores the returned task, so null is enough.
            return null;
        }
    }
}
