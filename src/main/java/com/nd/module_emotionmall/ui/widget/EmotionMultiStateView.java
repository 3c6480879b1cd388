/*
 * Button-like status view for one emotion package, switching between a text label and a round
 * progress bar. setPackage must come before setStatus, which does nothing while no package is set.
 * setStatus maps the download record state to a download, privilege or price label, to progress,
 * or to a gray installing or completed label. It disables the view in every state except
 * not-downloaded.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.utils.PackagePurchaseChecker;
import com.nd.module_emotionmall.sdk.bean.Privilege;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.payment.PaymentManager;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;

public class EmotionMultiStateView extends FrameLayout {

    private RoundCornerProgressBar mRoundPro;
    private UnitTextView mUnitTextView;
    /**
     * Label used by initViewStatus and the gray states; setStatus sets it again for each state.
     */
    private String mStrDownload;
    private Resources mResources;
    private com.nd.module_emotionmall.sdk.bean.Package mPackage;

    public EmotionMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmotionMultiStateView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.emotionmall_layout_multi_state, this);
        mResources = getResources();
        mStrDownload = mResources.getString(R.string.emotionmall_download);
        mRoundPro = (RoundCornerProgressBar) view.findViewById(R.id.progressbar_round);
        mUnitTextView = (UnitTextView) view.findViewById(R.id.unit_textview);
    }

    /**
     * First resets to an enabled, blue download label, then replaces the text with a privilege
     * label or a price when those apply.
     */
    private void initViewStatus() {
        mUnitTextView.setVisibility(VISIBLE);
        mUnitTextView.setText(mStrDownload);
        mUnitTextView.setViewBlue();
        this.setEnabled(true);

        // A privilege takes priority over payment, and only the first privilege in the list is
        // checked.
        if (PackagePurchaseChecker.hasPrivilege(mPackage)) {
            Privilege privilege = (Privilege) mPackage.getPrivileges().get(0);
            // A VIP level above 0 is put into the text; otherwise an empty string goes in its
            // place.
            if (PaymentChannel.VIP.value.equals(privilege.getName())) {
                Privilege.ExtBean extBean = privilege.getExt();
                String strLevel = "";
                if (extBean != null && extBean.getLevel() > 0) {
                    strLevel = String.format(getResources().getString(R.string.emotionmall_vip, extBean.getLevel()));
                } else {
                    strLevel = String.format(getResources().getString(R.string.emotionmall_vip, ""));
                }
                mUnitTextView.setText(strLevel);
            } else if (PaymentChannel.UC_RANK.value.equals(privilege.getName())) {
                Privilege.ExtBean extBean = privilege.getExt();
                String strLevel = "";
                if (extBean != null && extBean.getLevel() > 0) {
                    strLevel = String.format(getResources().getString(R.string.emotionmall_level, extBean.getLevel()));
                } else {
                    strLevel = String.format(getResources().getString(R.string.emotionmall_level, ""));
                }
                // For a rank privilege, the level text goes in as the main text and the "use"
                // string as its unit.
                mUnitTextView.setText(strLevel, getResources().getString(R.string.emotionmall_level_use));
            }
        } else if (PackagePurchaseChecker.needsPayment(mPackage)) {
            if (mPackage.getPayType().equals(PaymentChannel.CASH.value)) {
                mUnitTextView.setText("¥" + mPackage.getPrice());
            } else if (mPackage.getPayType().equals(PaymentChannel.EMONEY.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), PaymentManager.getInstance().getEmoneyUnit());
            } else if (mPackage.getPayType().equals(PaymentChannel.GOLD.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "积分");
            } else if (mPackage.getPayType().equals(PaymentChannel.GUARDCOIN.value)) {
                mUnitTextView.setText("" + (int) mPackage.getPrice(), "守护币");
            }
        }
    }

    public void setPackage(com.nd.module_emotionmall.sdk.bean.Package mPackage) {
        this.mPackage = mPackage;
    }

    /**
     * The given progress is multiplied by 100 before it goes to the bar, for example 35 becomes
     * 3500. The label is hidden and clicks are disabled.
     */
    public void setProgress(int progress) {
        mRoundPro.setProgress(progress * 100);
        mRoundPro.setVisibility(VISIBLE);
        mUnitTextView.setVisibility(GONE);
        this.setEnabled(false);
    }

    public void setStatus(EmotionDownloadRecord record) {
        if (mPackage == null) {
            return;
        }
        // A missing record is treated like state 1, not downloaded.
        if (record == null) {
            mStrDownload = mResources.getString(R.string.emotionmall_download);
            this.initViewStatus();
            return;
        }
        switch (record.getState()) {
            case 1:
                mStrDownload = mResources.getString(R.string.emotionmall_download);
                this.initViewStatus();
                break;
            case 2:
                // Unlike setProgress, this only updates the bar's value and leaves its visibility
                // unchanged.
                mRoundPro.setProgress(record.getDownloadProgress() * 100);
                mUnitTextView.setVisibility(GONE);
                this.setEnabled(false);
                break;
            case 3:
            case 4:
                int downloadState = record.getState();
                // State 3 shows the installing text and state 4 the completed text, both gray and
                // disabled.
                if (downloadState == 3) {
                    mStrDownload = mResources.getString(R.string.emotionmall_installing);
                } else if (downloadState == 4) {
                    mStrDownload = mResources.getString(R.string.emotionmall_download_completed);
                }
                mUnitTextView.setVisibility(VISIBLE);
                mUnitTextView.setText(mStrDownload);
                mUnitTextView.setViewGray();
                this.setEnabled(false);
                break;
            // Any other state leaves the view as it was.
            default:
                break;
        }

    }
}
