/*
 * Renders one row of the crush management list and acts as the passive view for a CrushPresenter
 * that it creates for itself. The adapter calls setData, which stores the row's position and the
 * list size and hands the record to the presenter. The presenter then calls back the
 * ICrushItemView methods to fill in the name and avatar and to show or hide the crush block and
 * the recover-time block. Tapping the cancel button opens a confirm dialog whose right button asks
 * the presenter to cancel. The slide-out in showCancelAnim ends by asking the presenter to post
 * the crush event. mPosition and mTotal decide which divider each visible block shows.
 */
package com.nd.social.crush.module.crush.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.crush.CrushAnalytics;
import com.nd.social.crush.R;
import com.nd.social.crush.model.entity.CrushRecord;
import com.nd.social.crush.module.DataItemView;
import com.nd.social.crush.module.crush.presenter.CrushPresenter;
import com.nd.social.crush.util.DisplayUtil;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.widget.dialog.GeneralAlertDialog;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;

import java.util.Locale;

public class CrushItemView extends RelativeLayout implements DataItemView<CrushRecord>,ICrushItemView {

    private ImageView mHeadIv;
    private TextView mNameTv;
    private Button mCancelBtn;
    private ImageView mCrushDivider;
    private TextView mRecoverTimeTv;
    private ImageView mRecoverDivider;
    /**
     * Closing divider that replaces a block's own divider on the last row; showCrushView and
     * showRecoverView both set it, using the same isShowLastDivider test.
     */
    private ImageView mLastDivider;
    /**
     * Built once in init and reused for every showProgress and hideProgress pair.
     */
    private GeneralLoadDialog mDialog;
    private Context mContext;

    private CrushPresenter mPresenter;
    private View mCrushRv;
    private View mRecoverRv;

    /**
     * Row index and list size from the last setData call with a non-null record; only
     * isShowLastDivider reads them.
     */
    private int mPosition;
    private int mTotal;

    public CrushItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CrushItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrushItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The presenter is created first and the child views are looked up after inflation; listeners
     * are attached last because they need mCancelBtn. mContext comes from getContext(), which is
     * the context passed to the superclass constructor.
     */
    private void init(Context context) {
        mContext = getContext();
        mPresenter = new CrushPresenter(this);
        // attachToRoot is true, so the layout's children are added straight into this
        // RelativeLayout, which is why the findViewById calls on this view work next.
        LayoutInflater.from(context).inflate(R.layout.crush_manage_list_item, this, true);

        mCrushRv = findViewById(R.id.crush_info_rv);
        mHeadIv = (ImageView) findViewById(R.id.head_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mCancelBtn = (Button) findViewById(R.id.cancel_crush_btn);
        mCrushDivider = (ImageView) findViewById(R.id.divider_iv);

        mRecoverRv = findViewById(R.id.recover_time_rv);
        mRecoverTimeTv = (TextView) findViewById(R.id.recover_time_tv);
        mRecoverDivider = (ImageView) findViewById(R.id.recover_divider_iv);

        mLastDivider = (ImageView) findViewById(R.id.last_divider_iv);
        mDialog = new GeneralLoadDialog.Builder().build(context);
        initListeners();
    }

    /**
     * Builds the same cancel confirmation as the button listener, but its right button also
     * records the cancelCrushYes analytics event after asking the presenter to cancel.
     */
    public void showGeneralAlertDialog() {
        GeneralAlertDialog generalAlertDialog = new GeneralAlertDialog(mContext,
                new GeneralAlertDialog.OnDialogListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnLeftClick() {
                CrushAnalytics.cancelCrushNo();
            }

            @Override
            public void OnRightClick() {
                mPresenter.cancelCrush();
                CrushAnalytics.cancelCrushYes();
            }
        });
        String formatStr = getResources().getString(
                R.string.crush_mange_text_for_cancel_crush_on_dialog);
        // The name is read from mNameTv at the time the dialog opens, so the message shows
        // whatever showUserName set last.
        String msg = String.format(Locale.US, formatStr, mNameTv.getText());
        generalAlertDialog.setMsg(msg);
        generalAlertDialog.show();
    }

    /**
     * Each click builds a new dialog. The left button only logs the refusal and the right button
     * asks the presenter to cancel, and no row state changes here until the presenter calls back.
     */
    private void initListeners() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                GeneralAlertDialog generalAlertDialog = new GeneralAlertDialog(mContext,
                        new GeneralAlertDialog.OnDialogListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void OnLeftClick() {
                                CrushAnalytics.cancelCrushNo();
                            }

                            @Override
                            public void OnRightClick() {
                                mPresenter.cancelCrush();
                            }
                        });
                String formatStr = getResources().getString(
                        R.string.crush_mange_text_for_cancel_crush_on_dialog);
                String msg = String.format(Locale.US, formatStr, mNameTv.getText());
                generalAlertDialog.setMsg(msg);
                generalAlertDialog.show();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * A null record leaves the row, its binding and the stored position and total untouched.
     * Position and total are stored before bindRecord so that any showCrushView or showRecoverView
     * call made during binding sees this row's values.
     */
    @Override
    public void setData(CrushRecord data, int position, int total, Object extraData) {
        if (data != null) {
            mPosition = position;
            mTotal = total;
            mPresenter.bindRecord(data);
        }
    }

    @Override
    public void showProgress(String text) {
        mDialog.show(text);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showMsg(String text) {
        ToastUtil2.showToastMessage(mContext, text);
    }

    @Override
    public void showUserName(String name) {
        mNameTv.setText(name);
    }

    /**
     * Catching an Error here, rather than an Exception, is what lets the row work without the
     * avatar component, because a missing class surfaces as a linkage error at this call; mHeadIv
     * is then left as it was.
     */
    @Override
    public void showUserImg(long uid) {
        try {
            ContentServiceAvatarManager.displayAvatar(uid,mHeadIv);
        } catch (NoClassDefFoundError e) {
            //头像组件不存在时不显示头像
        }
    }

    /**
     * Hiding leaves both dividers as they were. Showing turns on exactly one of them: on the last
     * row, for example position 4 of total 5, the closing divider replaces the block's own
     * divider.
     */
    @Override
    public void showCrushView(boolean isShow) {
        if (!isShow) {
            mCrushRv.setVisibility(GONE);
        } else {
            mCrushRv.setVisibility(VISIBLE);

            if (isShowLastDivider()) {
                mCrushDivider.setVisibility(GONE);
                mLastDivider.setVisibility(VISIBLE);
            } else {
                mCrushDivider.setVisibility(VISIBLE);
                mLastDivider.setVisibility(GONE);
            }
        }
    }

    @Override
    public void showRecoverView(boolean isShow, String timeMsg) {
        if (!isShow) {
            mRecoverRv.setVisibility(GONE);
        } else {
            mRecoverRv.setVisibility(VISIBLE);

            if (isShowLastDivider()) {
                mRecoverDivider.setVisibility(GONE);
                mLastDivider.setVisibility(VISIBLE);
            } else {
                mRecoverDivider.setVisibility(VISIBLE);
                mLastDivider.setVisibility(GONE);
            }
            mRecoverTimeTv.setText(timeMsg);
        }
    }

    /**
     * Slides the whole row left by one screen width over 250 ms. When the slide ends, the
     * presenter posts the crush event and a zero-length animation snaps the row back to
     * translationX 0, so the view is not left off screen when it is reused.
     */
    @Override
    public void showCancelAnim() {
        final View view = getView();
        // If getScreenWidth returns 1080, the row moves from translationX 0 to -1080.
        final ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, "translationX", 0, -DisplayUtil.getScreenWidth(getContext()));
        transAnim.setDuration(250);
        transAnim.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPresenter.postCrushEvent();
                // Resets the translation instantly, with a duration of 0, instead of animating it
                // back.
                ObjectAnimator.ofFloat(view, "translationX", -DisplayUtil.getScreenWidth(getContext()), 0)
                        .setDuration(0).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        transAnim.start();
    }

    /**
     * True for the final row, or whenever the total is 0. For example, position 4 of total 5 gives
     * true, position 3 of total 5 gives false, and a total of 0 gives true for any position.
     */
    private boolean isShowLastDivider() {
        return mTotal == 0 || mPosition == mTotal -1;
    }

}
