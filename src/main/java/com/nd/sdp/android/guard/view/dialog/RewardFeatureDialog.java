/*
 * Lets the user pick up to a set number of features from clickable tags and submit them. Tags show
 * the names of a GuardMergeFeature list; picks are kept as tag position to name, while a counter
 * of remaining picks runs down from the allowance. Confirm maps the picked names back to ids and
 * hands them with userId to AddFeaturePresenter. The presenter reports back through the IView
 * methods: setLoading shows a loading dialog, and setModel or error notify the listener, detach
 * the presenter and close both dialogs. setTagsFeatures and setChooseFeatureCount should run
 * before the user taps, and setUserId before confirm.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardMergeFeature;
import com.nd.sdp.android.guard.presenter.impl.AddFeaturePresenter;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.IView;
import com.nd.sdp.android.guard.view.custom.guardView.GuardScrollContain;
import com.nd.sdp.android.guard.view.custom.guardView.GuardTagContain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 功勋头衔  点亮
 */
public class RewardFeatureDialog extends GuardBaseDialog implements IView<GuardInfo> {
    private GuardScrollContain tagBox;
    private ImageView mCloseImage;
    private TextView mUserNameAndLev;
    private Button mConfirgBtn;
    private OnDialogListener mListener;
    private AddFeaturePresenter mAddFeaturePresenter;
    /**
     * 可点亮的功勋数量
     */
    private int mChoosedFeatureCount;
    /**
     * 方便判断
     */
    private int mCount;
    /**
     * Key is the tag position reported by the tag box, value is the tag text; it is created at the
     * end of initView.
     */
    private HashMap<Integer, String> mCheckedFeatureList;
    private TextView mChoose;
    /**
     * Names and ids used to turn picked names back into ids.
     */
    private List<GuardMergeFeature> mGuardFeatureList;
    private List<Long> mFeatureIds;
    // 正在加载对话框
    private GeneralLoadDialog generalLoadDialog;
    /**
     * Stays 0 until setUserId is called.
     */
    private long userId;


    public RewardFeatureDialog(Context context) {
        this(context, R.style.guard_special_dialog);
    }

    public RewardFeatureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int setResId() {
        return R.layout.guard_reward_feature_dialog;
    }

    @Override
    public void initView() {
        tagBox = (GuardScrollContain) findViewById(R.id.guard_feature_scroll_tag_box);
        mConfirgBtn = (Button) findViewById(R.id.ok_btn);
        // Disabled until at least one tag is picked.
        mConfirgBtn.setEnabled(false);
        mUserNameAndLev = (TextView) findViewById(R.id.user_name_lev);

        mChoose = (TextView) findViewById(R.id.choose_tv);

        mGuardFeatureList = new ArrayList<>();

        mFeatureIds = new ArrayList<>();

        // 设置tag可以点击
        tagBox.setTagClickable(true);
        tagBox.setTagTextColor(mContext.getResources().getColor(R.color.guard_feature_origin));
        tagBox.setTagBorderColor(mContext.getResources().getColor(R.color.guard_feature_origin));
        tagBox.setTagBackgroundColor(mContext.getResources().getColor(R.color.guard_get_feature_dl_bg));
        tagBox.setOnTagViewClick(new GuardScrollContain.OnTagViewClickListener() {
            @Override
            public void onTagClick(int position, String text, GuardTagContain viewContain) {
                // The map is created later in initView, but before any tap can arrive.
                if (mCheckedFeatureList != null) {
                    if (mCheckedFeatureList.containsKey(position)) {
                        //点亮的功勋（list）去除被标记的，增加了允许点亮的功勋数量
                        mCheckedFeatureList.remove(position);
                        mChoosedFeatureCount++;

                        mConfirgBtn.setEnabled(isConfirmClick(mChoosedFeatureCount));

                        setChooseTextView();
                        // 还能继续选择，恢复所有tag的颜色
                        if(mChoosedFeatureCount > 0) {
                            // Runs on every child, picked or not, undoing the false set when the
                            // allowance ran out.
                            for (int i = 0; i < viewContain.getChildCount(); i++) {
                                viewContain.getTagView(i).setTagChangeColor(true);


                            }
                        }
                    } else {//一个都没取消点亮，选择
                        // 没选完
                        if (mChoosedFeatureCount > 0) {
                            mCheckedFeatureList.put(position, text);
                            mChoosedFeatureCount--;

                            mConfirgBtn.setEnabled(isConfirmClick(mChoosedFeatureCount));
                            setChooseTextView();
                            // 选完
                            if (mChoosedFeatureCount == 0 ) {
                                for (int i = 0; i < viewContain.getChildCount(); i++) {
                                    // Child index i is compared with the stored positions, so only
                                    // tags that are not picked are greyed.
                                    if(!mCheckedFeatureList.containsKey(i)) {
                                        viewContain.getTagView(i).setTagChangeColor(false);
                                    }
                                }
                            }

                        } else {
                            // Nothing left to pick; the tap changes nothing.
                            ToastUtil.showToast(mContext, R.string.guard_no_more_choose);
                        }
                    }

                }
            }
        });
        mCloseImage = (ImageView) findViewById(R.id.guard_dialog_close);
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnCloseClick();
                }
                // The listener runs before dismiss().
                dismiss();
            }
        });

        mConfirgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back later through setModel or error.
                mFeatureIds = getPickedFeatureId(mCheckedFeatureList);
                // 请求点亮所选功勋
                mAddFeaturePresenter.addFeatures(userId, mFeatureIds);
            }
        });

        mCheckedFeatureList = new HashMap<Integer, String>();
        // Runs inside the base constructor, so the presenter is attached as soon as the dialog
        // exists, and only once.
        initPresent();

    }

    private void initPresent() {
        mAddFeaturePresenter = new AddFeaturePresenter();
        mAddFeaturePresenter.attach(this);
    }

    @Override
    public void initListener() {


    }

    /**
     * 设置头衔tag
     *
     * @param guardFeatureList tag list
     * @return self
     */
    public RewardFeatureDialog setTags(List<String> guardFeatureList) {
        tagBox.setTags(guardFeatureList);
        return this;
    }

    public RewardFeatureDialog setTagsFeatures(List<GuardMergeFeature> guardFeatureList) {
        // Keeps the features for the id lookup at confirm and shows only their names as tags.
        mGuardFeatureList = guardFeatureList;
        tagBox.setTags(getFeaturesList(guardFeatureList));
        return this;
    }

    public interface OnDialogListener {
        /**
         * 关闭点击
         */
        void OnCloseClick();

        /**
         * okbtn点击
         *
         * @param guardInfo
         */
        void OnOkBtnClick(GuardInfo guardInfo);
    }

    public RewardFeatureDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.mListener = onDialogListener;
        return this;
    }

    public RewardFeatureDialog setUserId(long mUserId) {
        this.userId = mUserId;
        return this;
    }

    public RewardFeatureDialog setUserNameAndLev(String nameLev) {
        mUserNameAndLev.setText(nameLev);
        return this;

    }

    /**
     * 设置能点亮功勋的数量
     *
     * @param cha count
     * @return self
     */
    public RewardFeatureDialog setChooseFeatureCount(int cha) {
        // Resets both the remaining count and the allowance to the same value, so confirm stays
        // disabled until the next pick.
        mChoosedFeatureCount = cha;
        mCount = cha;
        setChooseTextView();
        return this;
    }

    private void setChooseTextView() {
        // The count is passed as a String, so the format resource must take a string placeholder;
        // for example 3 becomes "3".
        mChoose.setText(String.format(mContext.getResources().getString(R.string.guard_can_choose), mChoosedFeatureCount + ""));
    }

    /**
     * A null list gives no tags, and a null name becomes the text "null" through string
     * concatenation.
     */
    private List<String> getFeaturesList(List<GuardMergeFeature> features) {
        List<String> list = new ArrayList<>();
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                GuardMergeFeature feature = features.get(i);
                list.add(feature.getName() + "");
            }
        }
        return list;
    }

    /*
    获得功勋Id
     */
    private List<Long> getPickedFeatureId(HashMap<Integer, String> checkedFeature) {
        List<Long> pickedFeatureIds = new ArrayList<>();
        Collection<String> connection = checkedFeature.values();
        Iterator iterator = connection.iterator();
        List<String> pickFeature = new ArrayList<>();
        while (iterator.hasNext()) {
            pickFeature.add((String) iterator.next());
        }

        for (GuardMergeFeature gmf : mGuardFeatureList) {
            for (String pf : pickFeature) {
                if (pf.equals(gmf.getName())) {
                    pickedFeatureIds.add(gmf.getId());
                }
            }
        }

        return pickedFeatureIds;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Built once and reused; every call shows it.
        if (generalLoadDialog == null) {
            // build() later replaces this MATCH_PARENT width with 45% of the display width, while
            // the WRAP_CONTENT height stays.
            generalLoadDialog = new GeneralLoadDialog.Builder()
                    .setDialogDimen(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setMessage(R.string.guard_loading_upgrade_me_ue)
                    .build(getContext());
        }
        generalLoadDialog.show();

    }

    /**
     * 通知点亮结果并关闭对话框
     *
     * @param object
     */
    @Override
    public void setModel(GuardInfo object) {
        // The listener, when set, hears the result; the dialog closes either way. This expects
        // setLoading to have run already, because generalLoadDialog is created there.
        if (mListener != null) {
            mListener.OnOkBtnClick(object);
        }


        // The presenter is attached only in initView, so after this detach the instance cannot
        // submit again.
        mAddFeaturePresenter.detach();
        generalLoadDialog.dismiss();
        dismiss();

    }

    /**
     * 服务端返回错误也关闭该界面 ，升级的接口返回的内容为空
     * @param t
     */
    @Override
    public void error(Throwable t) {
        // Listeners must accept a null GuardInfo, which marks a failed request.
        if (mListener != null) {
            mListener.OnOkBtnClick(null);
        }
        mAddFeaturePresenter.detach();
        generalLoadDialog.dismiss();
        dismiss();
    }

    /**
     * True once at least one tag is picked: with an allowance of 3, a remaining count of 3 gives
     * false and 2 gives true.
     */
    private boolean isConfirmClick(int choosedFeatureCount) {
        return choosedFeatureCount != mCount;
    }


}
