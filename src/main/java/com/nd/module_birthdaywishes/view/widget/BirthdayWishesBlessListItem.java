/*
 * Renders one row of the bless list. setData fills the avatar, the name and the divider from a
 * BirthdayWishesBlessLog. A click on the row reports the stored log's user id to
 * BirthdayWishesComponent. Every constructor goes through initView, so the child views and the
 * click listener exist before setData is called, and onDestroy drops all the references.
 */
package com.nd.module_birthdaywishes.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessLog;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;

/**
 * 祝福列表普通Item
 *
 */
public class BirthdayWishesBlessListItem extends RelativeLayout {

    private BirthdayWishesBlessLog mBirthdayWishesBlessLog;
    private ImageView ivAvatar;
    private TextView tvName;
    private View v_line;

    public BirthdayWishesBlessListItem(Context context) {
        super(context);
        initView(context);
    }

    public BirthdayWishesBlessListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BirthdayWishesBlessListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initEvent() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is installed at construction, before any data arrives, so a click
                // on a row that has not received setData, or received null, does nothing.
                if (mBirthdayWishesBlessLog != null) {
                    BirthdayWishesComponent.notifyClickPortrait(getContext(), mBirthdayWishesBlessLog.getUser_id());
                }
            }
        });
    }

    private void initView(Context context) {
        // Passing true attaches the inflated children directly to this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.birthdaywishes_bless_list_item, this, true);

        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        v_line = findViewById(R.id.v_line);
        initEvent();

    }

    public void onDestroy() {
        mBirthdayWishesBlessLog = null;
        ivAvatar = null;
        tvName = null;
        v_line = null;
    }

    public void setData(BirthdayWishesBlessLog data, boolean isShow) {
        mBirthdayWishesBlessLog = data;

        // A null log is stored and the method returns early, so the previous avatar, name and
        // divider stay as they were.
        if (mBirthdayWishesBlessLog == null)
            return;

        ImageLoaderUtils2.displayUserAvatar(mBirthdayWishesBlessLog.getUser_id(), ivAvatar);
        String realName = mBirthdayWishesBlessLog.getReal_name();
        if (TextUtils.isEmpty(realName)) {
            //如果真实姓名为空, 则显示用户的id.
            tvName.setText(mBirthdayWishesBlessLog.getUser_id());
        } else {
            tvName.setText(realName);
        }
        // isShow true hides the divider and false shows it.
        if (isShow) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
    }
}
