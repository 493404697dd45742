/*
 * PagerAdapter over a fixed list of ready-made views. When the pager asks for a page, the list's
 * view is attached and serves as its own key, and it is detached again when the pager drops it.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One guide page per view, in the given order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public GuideViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is required because a view can have only one parent; re-adding it when the user
        // pages back would otherwise throw.
        container.removeView((View) object);
    }
}
