/*
 * Shows a banner that slides down with a blessing when a broadcast reports the day's bless task as
 * complete. While attached, the view listens on the local broadcast action named after this class.
 * A matching broadcast fills the title and a random message through setBlessComponent, then calls
 * beginAnimate(true). beginAnimate slides the view in or out over 800 ms, and after a show an Rx
 * timer schedules the hide. mHideSubscription holds that pending hide, so a new show or a detach
 * can cancel it, and clicks on the banner report an award request to BirthdayWishesComponent.
 */
package com.nd.module_birthdaywishes.view.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 祝福完成态自定义视图。
 *
 */
public class BirthdayWishesCompleteView extends LinearLayout {

	/**
	 * Delay in milliseconds between the end of the show animation and the start of the automatic
	 * hide.
	 */
	private static final int DELAY_MILI_SECONDS = 4000;
	private Context mContext;

	private RelativeLayout mlayoutBless;
	private TextView mtvBlessTitle;
	private TextView mtvBlessContent;
	/**
	 * The pending auto-hide timer; it is null when no hide is scheduled.
	 */
	private Subscription mHideSubscription;

	public BirthdayWishesCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		initView();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The score view, the content text and this view all share this listener, but only
			// these three ids lead to notifyClickGetAward; a click with any other id is ignored.
			if(v.getId() == R.id.tv_bless_get_score || v.getId() == R.id.tv_bless_content
					|| v.getId() == R.id.layout_task_over){
				// 去拿奖励
				BirthdayWishesComponent.notifyClickGetAward(getContext());
			}
		}
	};

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.birthdaywishes_complete_view, this, true);
		mlayoutBless = (RelativeLayout) findViewById(R.id.layout_bless);
		mtvBlessTitle = (TextView)findViewById(R.id.tv_bless_title);
		mtvBlessContent = (TextView)findViewById(R.id.tv_bless_content);

		View viewScore = findViewById(R.id.tv_bless_get_score);
		viewScore.setOnClickListener(clickListener);
		mtvBlessContent.setOnClickListener(clickListener);

		mtvBlessTitle = (TextView)findViewById(R.id.tv_bless_title);
		mtvBlessContent = (TextView)findViewById(R.id.tv_bless_content);

		this.setOnClickListener(clickListener);
	}

	/**
	 * 生日提醒, 当天祝福任务完成后, 弹出该界面.
	 */
	private void setBlessComponent() {

		mlayoutBless.setVisibility(View.VISIBLE);
		String bless;
		String blessTitle;

		Random rand = new Random();
		// nextInt(3) gives 0 to 2, so random is 1, 2 or 3 and picks one of three messages; this
		// value never reaches the default branch.
		int random =rand.nextInt(3)+1;
		switch(random){
			case 1:
				bless = mContext.getString(R.string.birthdaywishes_bless_message_one) ;
				break;
			case 2:
				bless = mContext.getString(R.string.birthdaywishes_bless_message_two) ;
				break;
			case 3:
				bless = mContext.getString(R.string.birthdaywishes_bless_message_third) ;
				break;
			default:
				bless = mContext.getString(R.string.birthdaywishes_bless_message_one) ;
				break;
		}
		blessTitle = mContext.getString(R.string.birthdaywishes_bless_task_over);

		// Title and message are set together only when both resources are non-empty; otherwise the
		// text views keep what they held before.
		if (!TextUtils.isEmpty(blessTitle) && !TextUtils.isEmpty(bless)) {
			mtvBlessTitle.setText(blessTitle);
			mtvBlessContent.setText(bless);
		}

	}

	public void beginAnimate(final boolean bShow) {
		Animation anim = null;
		if (bShow) {    //需要显示
			// Cancelling here stops a hide scheduled by an earlier show from sliding the banner
			// out while it is being shown again.
			if (mHideSubscription != null) {
				mHideSubscription.unsubscribe();
				mHideSubscription = null;
			}
			setVisibility(View.VISIBLE);
			// Y moves from -1.0 to 0 of the view's own height, so the view slides down from just
			// above its place into position; the hide animation below runs the reverse, from 0 to
			// -1.0.
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
		} else {        //需要隐藏
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f);
		}

		anim.setDuration(800);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility becomes GONE only after the slide-out finishes, so the hide can be
				// seen; the show path set VISIBLE before it started.
				if (!bShow) {
					setVisibility(View.GONE);
				}
				clearAnimation();
				//如果需要显示, 则开启动画隐藏.
				if (bShow) {
					// After a show, the view hides itself 4000 ms later on the main thread. A new
					// show cancels any pending hide and schedules its own.
					if (mHideSubscription != null) {
						mHideSubscription.unsubscribe();
					}
					mHideSubscription = Observable.timer(DELAY_MILI_SECONDS, TimeUnit.MILLISECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<Long>() {
								@Override
								public void call(Long aLong) {
									beginAnimate(false);
								}
							});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		this.startAnimation(anim);
	}

	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The sender names its activity by toString(). Only the view whose context unwraps to
			// that same activity responds, so the same view on other screens ignores the
			// broadcast.
			String activityContext = intent.getStringExtra("ACTIVITY_CONTEXT");
			Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
			if (TextUtils.isEmpty(activityContext) || activity == null)
				return;
			if (activityContext.equals(activity.toString())) {
				// A missing extra reads as -1, and only type 0 shows the banner.
				int completeType = intent.getIntExtra("BIRTHDAYWISHES_COMPLETE_TYPE", -1);
				if (completeType == 0) {
					setBlessComponent();
					beginAnimate(true);
				}
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		// This registration is paired with unregisterReceiver in onDetachedFromWindow, so the view
		// receives broadcasts only while it is attached.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				mMessageReceiver, new IntentFilter("com.nd.module_birthdaywishes.view.widget.BirthdayWishesCompleteView"));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
		// Cancelling the timer keeps beginAnimate(false) from running after the view has been
		// detached.
		if (mHideSubscription != null) {
			mHideSubscription.unsubscribe();
			mHideSubscription = null;
		}
		super.onDetachedFromWindow();
	}
}
