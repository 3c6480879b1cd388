/*
 * Full-screen birthday reminder that shows how many people sent surprises and the current user's
 * name, plays staggered entry animations, and opens a chat page with the sender on request.
 * start() puts the count and sender id into the intent, adding NEW_TASK so callers without an
 * activity context can launch it, and REORDER_TO_FRONT so a running instance is brought forward.
 * onCreate builds and animates the views first, then initEvent checks the count, fills the texts
 * and wires the buttons. The user's name is read on an RxJava IO thread and styled on the main
 * thread.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 生日红包提醒页面
 */
public class BirthdayWishesRemindActivity extends Activity{
    /**
     * Private keys, so only start() fills these extras.
     */
    private static String BUNDLEKEY_SURPRISE_SENDER_COUNT = "bundlekey_surprise_sender_count";
    private static String BUNDLEKEY_SURPRISE_SENDER_URI = "bundlekey_surprise_sender_uri";

    private Button mBtnGotoLook;
    private ImageView mIvClose;
    private TextView mTvNumber;
    private TextView mTvName;
    private ImageView mIvRemindAnimation;
    /**
     * Set only when the extra is non-empty; while null the go-to button does nothing.
     */
    private String mSenderUri = null;

    public BirthdayWishesRemindActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_remind);
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);

        initComponent();

        initEvent();
    }

    private void initComponent() {
        mBtnGotoLook = (Button)findViewById(R.id.btn_remind_goto_look);
        mIvClose = (ImageView)findViewById(R.id.iv_remind_close);
        mTvNumber = (TextView)findViewById(R.id.tv_remind_number);
        mTvName = (TextView)findViewById(R.id.tv_remind_name);
        mIvRemindAnimation = (ImageView)findViewById(R.id.iv_remind_animation);
        // The background must be an animation-list for the cast below to succeed; the frame
        // animation starts at once.
        mIvRemindAnimation.setBackgroundResource(R.drawable.birthdaywishes_remind_window_animation);
        ((AnimationDrawable)mIvRemindAnimation.getBackground()).start();

        // Four separate Animation objects from one resource, so each can carry its own start
        // offset: text at 80 ms, name at 560, number box at 640, button at 720.
        Animation boxAnim1 = AnimationUtils.loadAnimation(this,R.anim.birthdaywishes_remind_box_in);
        Animation boxAnim2 = AnimationUtils.loadAnimation(this,R.anim.birthdaywishes_remind_box_in);
        Animation boxAnim3 = AnimationUtils.loadAnimation(this,R.anim.birthdaywishes_remind_box_in);
        Animation textAnim = AnimationUtils.loadAnimation(this,R.anim.birthdaywishes_remind_box_in);
        boxAnim1.setStartOffset(560);
        boxAnim2.setStartOffset(640);
        boxAnim3.setStartOffset(720);
        textAnim.setStartOffset(80);
        mTvName.startAnimation(boxAnim1);
        findViewById(R.id.ll_remind_box_number).startAnimation(boxAnim2);
        findViewById(R.id.iv_happy_birthday_text).startAnimation(textAnim);
        mBtnGotoLook.startAnimation(boxAnim3);
    }

    private void initEvent(){
        // A missing or non-positive count closes the screen before texts, listeners or the name
        // lookup are set up.
        if(getIntent() == null || getIntent().getIntExtra(BUNDLEKEY_SURPRISE_SENDER_COUNT,0) <= 0){
            finish();
            return;
        }
        mTvNumber.setText(String.valueOf(getIntent().getIntExtra(BUNDLEKEY_SURPRISE_SENDER_COUNT,0)));

        // Empty sender values are ignored, keeping mSenderUri null.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(BUNDLEKEY_SURPRISE_SENDER_URI))){
            mSenderUri = getIntent().getStringExtra(BUNDLEKEY_SURPRISE_SENDER_URI);
        }

        setUserName();

        mBtnGotoLook.setOnClickListener(new View.OnClickListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(mSenderUri)){
                    // Builds the chat page address from the sender value with type 3, then closes
                    // the reminder so it is not left below the chat.
                    AppFactory.instance().goPage(BirthdayWishesRemindActivity.this, "cmp://com.nd.social.im/chat?id=" + mSenderUri + "&type=" + 3);
                    finish();
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Close behaves the same as the back key.
                onBackPressed();
            }
        });

    }

    /**
     * getUserInfo runs on the IO scheduler and the result is delivered on the main thread, where
     * the TextView may be touched. An AccountException reaches the empty error handler, so the
     * name text keeps its layout value.
     */
    private void setUserName() {
        Observable
                .create(new Observable.OnSubscribe<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        try {
                            subscriber.onNext(UCManager.getInstance().getCurrentUser().getUserInfo());
                        } catch (AccountException e) {
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(User user) {
                        String userName = UserUtils.getDisplayName(user);
                        if(TextUtils.isEmpty(userName)){
                            // Falls back to the numeric user id when no display name is available.
                            userName = Long.toString(user.getUid());
                        }
                        String text = String.format(BirthdayWishesRemindActivity.this.getString(R.string.birthdaywishes_surprise_remind_box_name),userName);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                        // The span covers the first occurrence of the name in the formatted text
                        // and sets it to 20 dp, because the second AbsoluteSizeSpan argument marks
                        // the size as device-independent.
                        int startPos = text.indexOf(userName);
                        int endPos = startPos + userName.length();
                        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(20,true),startPos,endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvName.setText(spannableStringBuilder);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }



    /**
     * senderCount must be positive or the screen finishes itself at once.
     */
    public static void start(Context context, int senderCount, String senderUrl){
        Intent intent = new Intent(context,BirthdayWishesRemindActivity.class);
        intent.putExtra(BUNDLEKEY_SURPRISE_SENDER_COUNT,senderCount);
        intent.putExtra(BUNDLEKEY_SURPRISE_SENDER_URI,senderUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
