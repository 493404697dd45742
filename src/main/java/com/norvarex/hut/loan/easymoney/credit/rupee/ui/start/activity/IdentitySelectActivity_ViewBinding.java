/*
 * ButterKnife-style binder for IdentitySelectActivity. The constructor looks up nine views in
 * source and stores each in a field of target; unbind nulls the same fields so the activity no
 * longer holds the views. A binder is single-use: after unbind it keeps no target, and a second
 * unbind throws.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vay.loan.easymoney.credit.rupee.R;

public class IdentitySelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the already-unbound flag.
   */
  private IdentitySelectActivity target;

  @UiThread
  public IdentitySelectActivity_ViewBinding(IdentitySelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type, so a layout change surfaces at bind time.
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.layout_student, "field 'studentLayout'", LinearLayout.class);
    target.employedLayout = Utils.findRequiredViewAsType(source, R.id.layout_employed, "field 'employedLayout'", LinearLayout.class);
    target.salariedLayout = Utils.findRequiredViewAsType(source, R.id.layout_salaried, "field 'salariedLayout'", LinearLayout.class);
    target.studentSelect = Utils.findRequiredViewAsType(source, R.id.select_student, "field 'studentSelect'", RelativeLayout.class);
    target.employedSelect = Utils.findRequiredViewAsType(source, R.id.select_employed, "field 'employedSelect'", RelativeLayout.class);
    target.salariedSelect = Utils.findRequiredViewAsType(source, R.id.select_salaried, "field 'salariedSelect'", RelativeLayout.class);
    target.otherSelect = Utils.findRequiredViewAsType(source, R.id.select_other, "field 'otherSelect'", RelativeLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'otherLayout'", LinearLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentitySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a view added there needs a matching
    // line.
    target.studentLayout = null;
    target.employedLayout = null;
    target.salariedLayout = null;
    target.studentSelect = null;
    target.employedSelect = null;
    target.salariedSelect = null;
    target.otherSelect = null;
    target.otherLayout = null;
    target.nextBtn = null;
  }
}
