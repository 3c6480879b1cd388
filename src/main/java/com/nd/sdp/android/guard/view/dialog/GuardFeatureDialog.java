/*
 * A dialog that shows a user title above a non-clickable tag list, with a close icon and an OK
 * button. The base constructor inflates the layout and runs initView, which styles the tags, wires
 * both buttons and sizes the window. Each button dismisses the dialog first and then calls the
 * matching listener method, if one is set. The chained setters fill in content once the dialog
 * exists.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.view.custom.guardView.GuardScrollContain;

import java.util.List;

/**
 * 功勋头衔  点亮
 */
public class GuardFeatureDialog extends GuardBaseDialog {
    private GuardScrollContain tagBox;
    private ImageView mCloseImg;
    private Button mOkBtn;
    private OnDialogListener mListener;
    private TextView mUserTitle;

    public GuardFeatureDialog(Context context) {
        // Falls back to the shared special-dialog theme.
        this(context, R.style.guard_special_dialog);
    }

    public GuardFeatureDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public int setResId() {
        return R.layout.guard_feature_dialog;
    }

    @Override
    public void initView() {
        // Inflates the layout a second time, after the base class already did; every lookup below
        // binds to this newer view hierarchy.
        this.setContentView(R.layout.guard_feature_dialog);
        tagBox = findViewById(R.id.guard_feature_tag_scroll_box);
        // Border and background share one color, so tags appear as solid chips with white text.
        tagBox.setTagBorderColor(mContext.getResources().getColor(R.color.guard_upgrade_dialog_bg));
        tagBox.setTagBackgroundColor(mContext.getResources().getColor(R.color.guard_upgrade_dialog_bg));
        tagBox.setTagClickable(false);

        tagBox.setTagTextColor(mContext.getResources().getColor(R.color.white));

        mUserTitle = findViewById(R.id.user_name);

        mOkBtn = findViewById(R.id.ok_btn);
        mCloseImg = findViewById(R.id.guard_dialog_upgrade_close);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the listener already sees a closed dialog.
                dismiss();
                if (mListener != null) {
                    mListener.OnCloseClick();
                }
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.OnOkBtnClick();
                }
            }
        });

        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = StyleUtils.contextThemeWrapperToActivity(mContext).getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Multiplying before dividing keeps precision: 1080 px gives 900, and 1000 px gives 833.
        lp.width = display.getWidth() * 5 / 6;
    }

    @Override
    public void initListener() {

    }

    public interface OnDialogListener {
        /**
         * 关闭点击
         */
        void OnCloseClick();

        /**
         * okbtn点击
         */
        void OnOkBtnClick();

    }

    /**
     * Replaces any earlier listener; passing null turns both callbacks off.
     */
    public GuardFeatureDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.mListener = onDialogListener;

        return this;
    }

    /**
     * 设置头衔tag
     *
     * @param guardFeatureList tag list
     * @return self
     */
    public GuardFeatureDialog setTags(List<String> guardFeatureList) {
        // tagBox exists from construction, so this can be called at any time after new.
        this.tagBox.setTags(guardFeatureList);
        return this;
    }

    public GuardFeatureDialog setUserTitle(String userTitle) {
        mUserTitle.setText(userTitle);
        return this;
    }
}
