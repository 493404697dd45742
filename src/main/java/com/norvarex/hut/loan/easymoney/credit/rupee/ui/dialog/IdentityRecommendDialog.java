/*
 * Shows one recommended product in a modal dialog. The title quotes the chosen identity, the
 * product name and rounded logo are displayed, and two text buttons report back through the
 * dialog's own listener interfaces. Views are looked up and filled in the constructor right after
 * setContentView, so they are ready before show() triggers onCreate. The listener fields are read
 * at click time, so a listener can be set at any point before the user taps.
 */
package com.norvarex.hut.loan.easymoney.credit.rupee.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarex.hut.loan.easymoney.credit.rupee.model.IdentityRecommendBean;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.DimenUtils;
import com.norvarex.hut.loan.easymoney.credit.rupee.utils.imageloader.ImageLoader;
import com.vay.loan.easymoney.credit.rupee.R;

public class IdentityRecommendDialog extends Dialog {

    private Context context;
    private IdentityRecommendBean bean;

    private TextView titleView;
    private ImageView iconView;
    private TextView cancelView;
    private TextView seeView;
    private TextView productNameView;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public IdentityRecommendDialog(Context context, IdentityRecommendBean bean, String identityTitle) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_identity_recommend);
        this.bean = bean;
        initViews(bean, identityTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the layout's own shape show. Tapping outside does
        // not close the dialog, but the back key still cancels it by Dialog's default, and that
        // does not call this class's OnCancelListener.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    private void initViews(IdentityRecommendBean bean, String identityTitle) {
        titleView = findViewById(R.id.tv_recommend_title);
        iconView = findViewById(R.id.iv_product_icon);
        cancelView = findViewById(R.id.tv_cancel);
        seeView = findViewById(R.id.tv_see);
        productNameView = findViewById(R.id.tv_product_name);
        // bean must be non-null here, because its name and logo are read immediately.
        productNameView.setText(bean.getProductName());
        // For example, an identityTitle of Student is inserted into the resource format as
        // "Student", with the quotation marks included.
        titleView.setText(String.format(context.getString(R.string.text_recommend_dialog_title), "\"" + identityTitle +"\""));
        ImageLoader.getInstance().loadRoundImage(context, bean.getProductLogo(), iconView, R.drawable.bg_guide_icon, DimenUtils.dp2px(context, 5.0F));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        seeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * This overload takes the nested OnCancelListener, not DialogInterface's, so the listener runs
     * only when the cancel button is tapped, not when the dialog is cancelled by other means.
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Sets the listener for the view button.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
