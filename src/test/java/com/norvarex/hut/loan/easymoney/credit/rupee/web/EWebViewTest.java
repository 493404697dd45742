/*
 * Tests EWebView's progress bar and ScrollWebView's scroll listener, calling their callbacks
 * directly rather than loading real pages. The progress test feeds progress values to the
 * WebChromeClient and then a page-finished event to the WebViewClient, and checks the bar and the
 * finished listener. The scroll test sets the view's bottom to pick which edge counts as reached,
 * then scrolls, and checks the exact sequence of events heard.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EWebViewTest {

    @Test
    public void progressBarFollowsThePageAndHidesWhenItHasLoaded() {
        EWebView view = new EWebView(Robolectric.buildActivity(Activity.class).setup().get());
        // The progress bar is expected as the EWebView's second child, after the WebView.
        ProgressBar bar = (ProgressBar) view.getChildAt(1);
        List<String> finished = new ArrayList<>();
        view.setWebViewClientListener((WebView webView, String url) -> finished.add(url));

        view.getWebChromeClient().onProgressChanged(view.getWebView(), 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 100 hides the bar.
        view.getWebChromeClient().onProgressChanged(view.getWebView(), 100);
        assertEquals(View.GONE, bar.getVisibility());

        // At 10 the page is still loading, yet onPageFinished must hide the bar and pass its URL
        // to the listener.
        view.getWebChromeClient().onProgressChanged(view.getWebView(), 10);
        shadowOf(view.getWebView()).getWebViewClient().onPageFinished(view.getWebView(), "https://h5-one.example/a");
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(List.of("https://h5-one.example/a"), finished);
    }

    @Test
    public void scrollListenerHearsTopBottomOrScrolled() {
        ScrollWebView web = new ScrollWebView(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> heard = new ArrayList<>();
        web.setOnScrollChangeListener(new ScrollWebView.ScrollListener() {
            @Override
            public void onTopReached(int l, int t, int oldl, int oldt) {
                heard.add("top " + t);
            }

            @Override
            public void onBottomReached(int l, int t, int oldl, int oldt) {
                heard.add("bottom " + t);
            }

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                heard.add("scrolled " + t);
            }
        });
        // an empty page 200px high: its content ends above the visible bottom
        web.setBottom(200);
        // Scrolling to 50 reaches neither edge; going back to 0 reaches the top.
        web.scrollTo(0, 50);
        web.scrollTo(0, 0);
        // a page with no height: at scroll 0 its visible bottom is its content's end
        web.setBottom(0);
        // At 0 this page is both at its top and at its bottom, and only "bottom 0" is expected, so
        // bottom is reported in place of top.
        web.scrollTo(0, 10);
        web.scrollTo(0, 0);
        assertEquals(List.of("scrolled 50", "top 0", "scrolled 10", "bottom 0"), heard);
    }
}
