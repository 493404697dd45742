/*
 * A JsBridge web view that sorts every scroll change into one of three cases: bottom reached, at
 * the top, or mid-scroll. It reports the case to one optional ScrollListener along with the raw
 * new and old scroll offsets.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.web;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScrollWebView extends BridgeWebView {

    /**
     * Public, and also settable through setOnScrollChangeListener. While it is null, scroll
     * changes are not reported.
     */
    public ScrollListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom counts as reached when the content height scaled to pixels is within one pixel of
        // the view height plus the scroll offset. For example, content 1000 high at scale 2.0
        // gives 2000, which matches a 600-pixel view scrolled to 1400. Bottom is tested first, so
        // a page whose scaled height equals the view height reports bottom, not top, at scroll 0.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            if (scrollListener != null) {
                scrollListener.onBottomReached(l, t, oldl, oldt);
            }
        } else if (getScrollY() == 0) {
            if (scrollListener != null) {
                scrollListener.onTopReached(l, t, oldl, oldt);
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onScrolled(l, t, oldl, oldt);
            }
        }
    }

    public interface ScrollListener {
        // Top has been reached
        void onTopReached(int l, int t, int oldl, int oldt);

        // Bottom has been reached
        void onBottomReached(int l, int t, int oldl, int oldt);

        // called when any scroll change is made
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
