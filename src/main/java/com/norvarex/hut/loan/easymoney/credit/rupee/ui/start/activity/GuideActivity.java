/*
 * Shows the first-launch introduction as three inflated layouts in a ViewPager, unless the
 * SHOW_GUIDE_PAGE flag is already set, in which case it goes straight to the main screen.
 * IdentitySelectActivity writes that flag, and a click here opens that activity, so the guide is
 * skipped on every launch after that screen has appeared. Any pause of this screen also calls
 * PageUtils.markGuideShown and finishes it.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.norvarex.hut.loan.easymoney.credit.rupee.AppNavigator;
import com.norvarex.hut.loan.easymoney.credit.rupee.base.BaseActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.adapter.GuideViewPagerAdapter;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.PageUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.PrefUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.statusbar.StatusBarUtils;
import com.vay.loan.easymoney.credit.rupee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] LAYOUTS = {
            R.layout.view_guide_first,
            R.layout.view_guide_second,
            R.layout.view_guide_third
    };

    private ViewPager viewPager;
    private GuideViewPagerAdapter adapter;
    private List<View> pages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public Class getPresenterClass() {
        return null;
    }

    @Override
    public void initView() {
        // The return stops the rest of initView, so no pager is built for an activity that is
        // already finishing.
        if (PrefUtils.getBoolean("SHOW_GUIDE_PAGE")) {
            AppNavigator.startMain(this);
            finish();
            return;
        }
        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setNavigationBarLight(this, false);
        viewPager = findViewById(R.id.vp_guide);
        pages = new ArrayList<>();
        for (int id : LAYOUTS) {
            // Each page is inflated without a parent so the adapter can attach it itself, and
            // pages keep the order of LAYOUTS.
            View page = LayoutInflater.from(this).inflate(id, null);
            pages.add(page);
        }
        adapter = new GuideViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        PageUtils.markGuideShown();
        startActivity(new Intent(this, IdentitySelectActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageUtils.markGuideShown();
        finish();
    }
}
