/*
 * Page where the user enters who gets the gifted VIP and a message for them. newInstance stores a
 * type in the arguments. afterCreate reads it, finds the views, and then initView sets the layout
 * for that type and initEvent wires the clicks. With type -1 the recipient field can be tapped,
 * which asks the host VipUpgradeActivity to pick a person. The chosen name comes back through
 * setRecipientName. With type 1 the grade and duration rows show data from vipItem. The rules link
 * opens a dialog built from givingRule.
 */
package com.nd.pbl.vipcomponent.upgrade.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.pbl.vipcomponent.R;
import com.nd.pbl.vipcomponent.upgrade.VipUpgradeActivity;
import com.nd.pbl.vipcomponent.upgrade.domain.VipUpgradePageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.ui.StarFragment;
import com.nd.sdp.star.starmodule.util.StringUtil;

/**
 * 赠送VIP的接收人信息页面
 */
public class VipGivingUserFragment extends StarFragment {

    /**
     * Keys under which the name and message are kept across recreation.
     */
    private static final String KEY_TARGET_NAME = "KEY_TARGET_NAME";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    /**
     * Request code passed to selectPersonnel; the activity must use the same value when it matches
     * the result.
     */
    public static final int VIP_GIVING_USER_REQUEST_CODE = 0x83;
    public static final String VIP_GIVING_TYPE = "VIP_GIVING_TYPE";

    private String name;
    /**
     * Only assigned from saved state; getMessage reads the EditText, not this field.
     */
    private String mstrMessage;
    private TextView recipient;
    private EditText message;
    private TextView givingRules;
    private LinearLayout gradeLine;
    private LinearLayout openLine;
    private TextView goodGrade;
    private TextView openTime;
    private TextView givingDesc;
    private VipUpgradePageInfo.DeductionRule givingRule;
    private VipUpgradePageInfo.VipItem vipItem;
    /**
     * Any value other than -1 and 1 hides the grade rows like -1, but still clears the recipient
     * icon and adds no tap listener.
     */
    private int type;//-1: 可选择接收人, 1: 显示等级和开通时长

    public VipGivingUserFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VipGivingUserFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(VIP_GIVING_TYPE, type);
        VipGivingUserFragment fragment = new VipGivingUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // name is kept current by setRecipientName, so the latest chosen recipient is saved.
        outState.putString(KEY_TARGET_NAME, name);
        outState.putString(KEY_MESSAGE, mstrMessage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing keys fall back to "", and the null checks skip views that have not been found
        // yet.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString(KEY_TARGET_NAME, "");
            mstrMessage = savedInstanceState.getString(KEY_MESSAGE, "");
            if (recipient != null) {
                recipient.setText(name);
            }
            if (message != null) {
                message.setText(mstrMessage);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.vip_component_fragment_giving_user;
    }

    @Override
    protected void afterCreate(View root, Bundle savedInstanceState) {
        recipient = (TextView) findView(R.id.tv_vip_giving_user);
        message = (EditText) findView(R.id.et_vip_giving_user_message);
        givingRules = (TextView) findView(R.id.tv_vip_doante_rule);
        gradeLine = (LinearLayout) findView(R.id.ll_vip_grade_line);
        openLine = (LinearLayout) findView(R.id.ll_vip_open_line);
        goodGrade = (TextView) findView(R.id.tv_vip_user_grade);
        openTime = (TextView) findView(R.id.tv_vip_open_time);
        givingDesc = (TextView) findView(R.id.tv_vip_giving_user_id);
        // The fragment must be made through newInstance; without arguments getArguments() returns
        // null and this line throws.
        type = getArguments().getInt(VIP_GIVING_TYPE, -1);
        initView();
        initEvent();
    }

    private void setVipDetail() {
        // vipItem must have a non-null vip and plan, or this throws.
        goodGrade.setText(vipItem.getVip().getName());
        openTime.setText(vipItem.getPlan().getName());
    }

    private void initEvent() {
        if (type == -1) {
            recipient.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Inside any other host activity the tap does nothing.
                    if (getActivity() instanceof VipUpgradeActivity) {
                        ((VipUpgradeActivity) getActivity()).selectPersonnel(VIP_GIVING_USER_REQUEST_CODE);
                    }
                }
            });
        }
        givingRules.setOnClickListener(methodRuleClickListener);
    }

    private void initView() {
        if (type == 1) {
            gradeLine.setVisibility(View.VISIBLE);
            openLine.setVisibility(View.VISIBLE);
            givingDesc.setText(getString(R.string.vip_component_fragment_giving_to));
        } else {
            gradeLine.setVisibility(View.GONE);
            openLine.setVisibility(View.GONE);
            givingDesc.setText(getString(R.string.vip_component_fragment_giving_user));
        }

        // When the recipient cannot be picked, any compound drawable the layout puts on it is
        // removed.
        if (type != -1) {
            recipient.setCompoundDrawables(null, null, null, null);
        }

        // Applies a name that setRecipientName stored before the view existed.
        if (!StringUtil.isEmpty(name)) {
            recipient.setText(name);
        }

        if (!StringUtil.isEmpty(mstrMessage)) {
            message.setText(mstrMessage);
        }

        // A vipItem set before the fragment was added is shown here; once the fragment is added,
        // setVipItem shows it directly.
        if (vipItem != null) {
            setVipDetail();
        }

        Drawable drawable = getResources().getDrawable(R.drawable.mine_vip_center_icon_rule);
        // setCompoundDrawables draws the icon at the bounds given, so without setBounds the icon
        // would not show; here it is a square the size of the fontsize12 dimension.
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.fontsize12), getResources().getDimensionPixelSize(R.dimen.fontsize12));
        givingRules.setCompoundDrawables(drawable, null, null, null);
    }

    public void setGivingRule(VipUpgradePageInfo.DeductionRule givingRule) {
        this.givingRule = givingRule;
    }

    public String getMessage() {
        // Returns "" until the view has been created.
        return message == null ? "" : message.getText().toString();
    }

    public void setRecipientName(String name) {
        this.name = name;
        // Before the fragment is added, the name is only stored, and initView shows it later.
        if (isAdded()) {
            recipient.setText(name);
        }
    }

    public void setVipItem(VipUpgradePageInfo.VipItem vipItem) {
        this.vipItem = vipItem;
        if (isAdded()) {
            setVipDetail();
        }
    }

    private View.OnClickListener methodRuleClickListener = new View.OnClickListener() {

        // Built once on the first tap and then reused; each tap sets the title and content again
        // from the current givingRule.
        private MaterialDialog.Builder builder;

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (builder == null) {
                builder = new MaterialDialog.Builder(v.getContext())
                        .titleColorRes(R.color.vip_component_color1)
                        .contentColorRes(R.color.vip_component_color1)
                        .positiveText(R.string.vip_component_agree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull
                            final DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }

            // If there is no rule, or its message is empty, the tap does nothing.
            if (givingRule != null && !TextUtils.isEmpty(givingRule.getMessage())) {
                builder.title(givingRule.getHint())
                        .content(givingRule.getMessage())
                        .show();
            }
        }
    };
}
