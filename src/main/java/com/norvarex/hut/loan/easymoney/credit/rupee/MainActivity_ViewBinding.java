/*
 * Connects the main activity's three view fields to views in its layout and clears them again. The
 * constructor looks up each id in the given root view and casts it to the declared type, failing
 * if a view is missing or has another type. unbind nulls the fields and may run only once.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vay.loan.easymoney.credit.rupee.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mlayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mlayout'", LinearLayout.class);
    target.mTitle_tv = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mTitle_tv'", TextView.class);
    target.mBack_layout = Utils.findRequiredViewAsType(source, R.id.main_back_layout, "field 'mBack_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mlayout = null;
    target.mTitle_tv = null;
    target.mBack_layout = null;
  }
}
