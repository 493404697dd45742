/*
 * Template for the app's screens. onCreate makes the presenter by reflection, sets the layout,
 * binds views with ButterKnife, then calls initView before initData. Subclasses fill in those
 * hooks and do not repeat the steps.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds the views and makes the presenter, then runs initView and initData.
 */
public abstract class BaseActivity<P> extends Activity implements View.OnClickListener {

    protected Context context;
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Class presenterClass = getPresenterClass();
        if (presenterClass != null) {
            try {
                // Needs a public no-argument constructor. A null class leaves presenter null, and
                // a reflection failure aborts onCreate as an IllegalStateException.
                presenter = (P) presenterClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract Class getPresenterClass();
}
