/*
 * Opens CommonWebViewActivity the way the app does and checks what reaches its web page. open
 * starts it from a plain host activity and builds it from the intent that host started, so the
 * title and URL arrive as CommonWebViewActivity.start puts them. webOf digs the WebView out of the
 * EWebView in layout_container. The first test covers which hosts get versionCode added to the URL
 * and a device id from the bridge. The second covers the back and close buttons.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import static com.norvarex.hut.loan.easymoney.credit.rupee.TestUtil.callFromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvarex.hut.loan.easymoney.credit.rupee.web.EWebView;
import com.vay.loan.easymoney.credit.rupee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void versionCodeAndDeviceIdGoOnlyToTheAssociatedHosts() throws Exception {
        // The title extra is shown in R.id.title.
        CommonWebViewActivity page = open("Offer", "https://h5-one.example/p?x=1");
        assertEquals("Offer", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://h5-one.example/p?x=1&versionCode=1", shadowOf(webOf(page)).getLastLoadedUrl());
        // The device id comes from ANDROID_ID, so the test sets it in secure settings before
        // asking the page bridge for it.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", callFromPage(webOf(page), "getDeviceId", ""));

        assertEquals("https://h5-two.example?versionCode=1", shadowOf(webOf(open("", "https://h5-two.example"))).getLastLoadedUrl());

        // A host that only starts with an allowed host name is a different host: the URL is left
        // unchanged and getDeviceId answers "", not the id.
        CommonWebViewActivity lookAlike = open("", "https://h5-one.example.evil.com/p");
        assertEquals("https://h5-one.example.evil.com/p", shadowOf(webOf(lookAlike)).getLastLoadedUrl());
        // An empty string, not null, means the handler did answer the page, just with no id.
        assertEquals("", callFromPage(webOf(lookAlike), "getDeviceId", ""));
        CommonWebViewActivity other = open("", "https://other.example/p");
        assertEquals("https://other.example/p", shadowOf(webOf(other)).getLastLoadedUrl());
        assertEquals("", callFromPage(webOf(other), "getDeviceId", ""));
    }

    @Test
    public void backWalksTheHistoryThenClosesAndCloseFinishes() {
        CommonWebViewActivity page = open("", "https://h5-one.example/a");
        shadowOf(webOf(page)).pushEntryToHistory("https://h5-one.example/a");
        shadowOf(webOf(page)).pushEntryToHistory("https://h5-one.example/b");
        // With two history entries, the first back tap is expected to call goBack once and keep
        // the activity open.
        page.findViewById(R.id.title_back).performClick();
        assertEquals(1, shadowOf(webOf(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.title_back).performClick();
        // The test expects no earlier entry after that goBack, so the second back tap finishes the
        // activity.
        assertTrue(page.isFinishing());

        CommonWebViewActivity closed = open("", "https://h5-one.example/a");
        shadowOf(webOf(closed)).pushEntryToHistory("https://h5-one.example/a");
        shadowOf(webOf(closed)).pushEntryToHistory("https://h5-one.example/b");
        // Close finishes at once, even with history left.
        closed.findViewById(R.id.title_close).performClick();
        assertTrue(closed.isFinishing());
    }

    /** Opens the page the way the app does, through CommonWebViewActivity.start. */
    private static CommonWebViewActivity open(String title, String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.start(host, title, url);
        return Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static WebView webOf(CommonWebViewActivity page) {
        // The EWebView is expected as the first child of layout_container.
        return ((EWebView) ((ViewGroup) page.findViewById(R.id.layout_container)).getChildAt(0)).getWebView();
    }
}
