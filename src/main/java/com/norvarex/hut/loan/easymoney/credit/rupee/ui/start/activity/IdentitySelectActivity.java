/*
 * Lets a new user pick one of four identity types, then either opens the main screen or first
 * offers the product recommended for that type. initView sets the SHOW_GUIDE_PAGE flag so
 * GuideActivity is skipped from then on, and initData fetches the recommendation list. A row click
 * records the type index and display name and highlights that row. The next button uses the index
 * to pick a list entry and show IdentityRecommendDialog. Both of the dialog's buttons dismiss it,
 * open the main screen and finish this activity, and confirm also opens the product link in
 * CommonWebViewActivity.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.start.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norvarex.hut.loan.easymoney.credit.rupee.AppNavigator;
import com.norvarex.hut.loan.easymoney.credit.rupee.base.BaseActivity;
import com.norvarex.hut.loan.easymoney.credit.rupee.model.IdentityRecommendBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.callback.ResponseCallback;
import com.norvarex.hut.loan.easymoney.credit.rupee.net.client.HttpClient;
import com.norvarex.hut.loan.easymoney.credit.rupee.ui.dialog.IdentityRecommendDialog;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.PrefUtils;
import com.vay.loan.easymoney.credit.rupee.R;

import java.util.List;

public class IdentitySelectActivity extends BaseActivity {

    /**
     * These fields are marked for ButterKnife view binding. The row layouts receive the clicks,
     * while the select views only change background.
     */
    @BindView(R.id.layout_student)
    LinearLayout studentLayout;
    @BindView(R.id.layout_employed)
    LinearLayout employedLayout;
    @BindView(R.id.layout_salaried)
    LinearLayout salariedLayout;
    @BindView(R.id.select_student)
    RelativeLayout studentSelect;
    @BindView(R.id.select_employed)
    RelativeLayout employedSelect;
    @BindView(R.id.select_salaried)
    RelativeLayout salariedSelect;
    @BindView(R.id.select_other)
    RelativeLayout otherSelect;
    @BindView(R.id.layout_other)
    LinearLayout otherLayout;
    @BindView(R.id.btn_next)
    Button nextBtn;

    /**
     * Index into recommendList: 0 student, 1 salaried, 2 self employed, 3 others. Defaults to 0
     * and the student's name if next is tapped without a choice.
     */
    private int selectedType;
    /**
     * Inserted, in quotes, into the dialog's title; it always matches selectedType because onClick
     * sets the two together.
     */
    private String selectedTypeName;
    /**
     * Null until a non-empty response arrives. A null or empty response leaves it null, and a
     * failure is only logged.
     */
    private List<IdentityRecommendBean> recommendList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_select;
    }

    @Override
    public Class getPresenterClass() {
        return null;
    }

    @Override
    public void initView() {
        // The flag is set as soon as this screen appears, before any choice is made, so leaving
        // the app here still skips the guide next time.
        PrefUtils.putBoolean("SHOW_GUIDE_PAGE", true);
        selectedTypeName = getString(R.string.text_guide_student);
        // The listener is this activity, so every click lands in onClick below.
        studentLayout.setOnClickListener(this);
        salariedLayout.setOnClickListener(this);
        employedLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    private void loadRecommendList() {
        HttpClient.getInstance().getIdentityRecommend(new ResponseCallback<List<IdentityRecommendBean>>() {
            @Override
            public void onSuccess(List<IdentityRecommendBean> response, int code, String msg) {
                // The response replaces the list as a whole; its size is checked later, when next
                // is tapped.
                if (response != null && response.size() > 0) {
                    recommendList = response;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d("devlog", "onFailed = " + msg);
            }
        });
    }

    @Override
    public void initData() {
        loadRecommendList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_student:
                selectedType = 0;
                selectedTypeName = getString(R.string.text_guide_student);
                updateSelection(selectedType);
                break;
            case R.id.layout_salaried:
                selectedType = 1;
                selectedTypeName = getString(R.string.text_guide_salaried);
                updateSelection(selectedType);
                break;
            case R.id.layout_employed:
                selectedType = 2;
                selectedTypeName = getString(R.string.text_guide_self_employed);
                updateSelection(selectedType);
                break;
            case R.id.layout_other:
                selectedType = 3;
                selectedTypeName = getString(R.string.text_guide_others);
                updateSelection(selectedType);
                break;
            // If the list has not arrived yet or holds fewer than four items, no dialog is shown.
            // For example, with four items and the salaried row chosen, item 1 is shown under the
            // salaried name, while with only three items even a student choice goes straight to
            // main.
            case R.id.btn_next:
                // one recommendation per identity type is expected
                if (recommendList == null || recommendList.size() < 4) {
                    AppNavigator.startMain(this);
                    finish();
                } else {
                    showRecommendDialog(recommendList.get(selectedType), selectedTypeName);
                }
                break;
        }
    }

    /**
     * bean and dialog are used inside the listeners, which run after this method has returned.
     */
    private void showRecommendDialog(IdentityRecommendBean bean, String identityTitle) {
        IdentityRecommendDialog dialog = new IdentityRecommendDialog(this, bean, identityTitle);
        dialog.setOnConfirmListener(new IdentityRecommendDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // The main screen is started before the web page so that the page sits on top of
                // it; since this activity then finishes, going back from the page lands on the
                // main screen.
                AppNavigator.startMain(IdentitySelectActivity.this);
                CommonWebViewActivity.start(IdentitySelectActivity.this, "", bean.getProductLink());
                finish();
            }
        });
        dialog.setOnCancelListener(new IdentityRecommendDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                AppNavigator.startMain(IdentitySelectActivity.this);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Exactly one of the four rows gets the selected background and the other three get the normal
     * one; an index outside 0 to 3 changes nothing.
     */
    private void updateSelection(int type) {
        switch (type) {
            case 0:
                studentSelect.setBackgroundResource(R.drawable.bg_guide_item_selected);
                salariedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                employedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                otherSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                break;
            case 1:
                studentSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                salariedSelect.setBackgroundResource(R.drawable.bg_guide_item_selected);
                employedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                otherSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                break;
            case 2:
                studentSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                salariedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                employedSelect.setBackgroundResource(R.drawable.bg_guide_item_selected);
                otherSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                break;
            case 3:
                studentSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                salariedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                employedSelect.setBackgroundResource(R.drawable.bg_guide_item_nor);
                otherSelect.setBackgroundResource(R.drawable.bg_guide_item_selected);
                break;
        }
    }
}
