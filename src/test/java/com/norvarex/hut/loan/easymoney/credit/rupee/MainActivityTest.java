package com.norvarex.hut.loan.easymoney.credit.rupee;

import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.callFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ScrollWebView web;

    @Before
    public void open() throws Exception {
        TestUtil.installManifestProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = ((EWebView) ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(1)).getWebView();
    }

    @Test
    public void opensTheLenderPageAndWebCallappSetsTheTitleBar() throws Exception {
        assertEquals("https://m.lender.example/#/index?versionCode=1", shadowOf(web).getLastLoadedUrl());
        View back = activity.findViewById(R.id.main_back_layout);

        callFromPage(web, "webCallapp", "{\"type\":\"title\",\"data\":{\"title\":\"Loans\",\"showhide\":true}}");
        assertEquals("Loans", ((TextView) activity.findViewById(R.id.main_title)).getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        callFromPage(web, "webCallapp", "{\"type\":\"title\",\"data\":{\"title\":\"Home\",\"showhide\":false}}");
        assertEquals(View.GONE, back.getVisibility());

        assertEquals("", callFromPage(web, "webCallapp", "{\"type\":\"share\"}"));
        assertEquals("", callFromPage(web, "noSuchHandler", "{}"));
    }

    @Test
    public void handlersAnswerTheUserAndDeviceIdOpenNativePagesAndLogEvents() throws Exception {
        assertEquals("", callFromPage(web, "userInfo", ""));
        UserManagerBean user = new UserManagerBean();
        user.setUserName("Asha Rao");
        user.setId("1029");
        PageUtils.saveUserInfo(user);
        JSONObject saved = new JSONObject(callFromPage(web, "userInfo", ""));
        assertEquals("Asha Rao", saved.getString("userName"));
        assertEquals("1029", saved.getString("id"));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", callFromPage(web, "getDeviceId", ""));

        callFromPage(web, "jumpNativePage", "{\"title\":\"Offer\",\"url\":\"\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        callFromPage(web, "jumpNativePage", "{\"title\":\"Offer\",\"url\":\"https://h5-two.example/offer\"}");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Offer", page.getStringExtra("title"));
        assertEquals("https://h5-two.example/offer", page.getStringExtra("url"));

        callFromPage(web, "call_friebase_analytics", "{\"eventName\":\"apply_click\",\"eventSecondKey\":\"source\",\"eventSecondName\":\"home\"}");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("apply_click source=home")));
    }

    @Test
    public void linksGoToTheSystemAndBackWalksThePageHistory() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:18001234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:18001234", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "intent://pay#Intent;scheme=upi;component=com.example.bank/.Internal;SEL;action=android.intent.action.VIEW;end"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(link.getComponent());
        assertNull(link.getSelector());

        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example"));
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=com.example", other.getDataString());

        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.lender.example/#/loan"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/index");
        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/loan");
        activity.findViewById(R.id.main_back_layout).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).pushEntryToHistory("https://m.lender.example/#/loan");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
