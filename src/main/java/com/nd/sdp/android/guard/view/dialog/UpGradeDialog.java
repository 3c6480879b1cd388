/*
 * Shows a dialog that lets the user speed up a guard's upgrade, either by merging duplicate guards
 * in a separate activity or by spending coins. onCreate fills in the level, coin balance, avatar
 * and a countdown from the guard's cached PBL info. It then fetches the merge count in the
 * background and styles the coin buttons from the cached balance. Coin clicks go through
 * boostUpgradeLevelByCoin, which either hands the result to the owner's Handler and closes, or
 * refreshes the level, countdown and balance in place. The countdown exists only when PBL info was
 * found, and each path that closes the dialog cancels it first.
 */
package com.nd.sdp.android.guard.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.GuardService;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.MyMoneyProvider;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.activity.UpGradeActivity;
import com.nd.sdp.android.guard.view.custom.UpGradeCountDownView;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import utils.StringUtils;

public class UpGradeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private GuardInfo mInfo;

    /**
     * Owner-supplied handler; it receives message 151 after a boost above 1200 coins, and message
     * 153 with the refreshed balance after a smaller one.
     */
    private Handler handler;

    /**
     * Created lazily on the io thread the first time the merge count is fetched.
     */
    private GuardService guardService;

    /**
     * Null until onCreate finds PBL info; replaced by a new instance whenever a small boost
     * changes the remaining gap.
     */
    private UpGradeCountDownView countDown;

    /**
     * Divisor for the spend-all button: the balance divided by this gives the figure shown on it.
     */
    private int moneyDivide = 600;

    public UpGradeDialog(Context context, GuardInfo info, Handler myHandler) {
        // Applies the guard dialog theme; views are not inflated until onCreate.
        super(context, R.style.Guard_Style_Dialog);
        mContext = context;
        mInfo = info;
        handler = myHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guard_dialog_upgrade);
        // Called with an empty count so the merge button starts disabled until
        // refreshMergePeopleCount delivers the server count.
        initMergeNum("");
        ImageView tvGoo = (ImageView) findViewById(R.id.guard_iv_goo);

        // The extra icon appears only when more than one copy of this guard exists.
        if(mInfo.getSameNum()>1){
            tvGoo.setVisibility(View.VISIBLE);
        }else{
            tvGoo.setVisibility(View.GONE);
        }

        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId());
        // Without cached PBL info the dialog shows a zero balance and level 1, and wires no click
        // listeners, avatar or countdown.
        if(pblInfo == null){
            initCoin("0");
            ((TextView)findViewById(R.id.tv_guard_level)).setText("1");
        }else{
            initCoin(MyMoneyProvider.getInstant().getMyMoneyText());
            ((TextView)findViewById(R.id.tv_guard_level)).setText(pblInfo.getLevel());
            RoundedImageView iv;
            iv = (RoundedImageView) findViewById(R.id.iv_user_show);
            String url = ImageService.getInstance().getSmallImage(mInfo.getPeopleId());
            int imgId = R.drawable.guard_photo_image_small;
            // Any sex value other than 1 picks the alternate placeholder, which is used both while
            // loading and when no URL exists.
            if (mInfo.getPeopleSex() != 1) {
                imgId = R.drawable.guard_photo_image_small_girl;
            }

            if(!TextUtils.isEmpty(url)){
                // The URL goes through StringUtil.appendWebp before loading.
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), iv,
                        ImageLoaderConfig.getLoadingPhotoImageOptions(imgId));
            }else{
                iv.setImageResource(imgId);
            }

            findViewById(R.id.guard_dialog_upgrade_close).setOnClickListener(this);
            findViewById(R.id.guard_dialog_upgrade_quick).setOnClickListener(this);

            findViewById(R.id.guard_upgrade_coin_one_btn).setOnClickListener(this);
            findViewById(R.id.guard_upgrade_coin_all_btn).setOnClickListener(this);

            refreshMergePeopleCount();

            // Button styling uses the cached numeric balance, while the label above used its
            // preformatted text.
            long money = MyMoneyProvider.getInstant().getMyMoney();
            refreshAccelerateTime(money);

            long gap = pblInfo.getGapTimeLocal();

            TextView timeView = (TextView) findViewById(R.id.tv_guard_time_count_down);
            // The gap is in seconds and the countdown takes milliseconds with a 1000 ms interval,
            // so a gap of 90 starts a 90000 ms countdown.
            countDown = new UpGradeCountDownView(gap *1000, 1000, timeView);
            countDown.start();

        }

    }

    /**
     * 进行合并的人数的显示
     *
     * @param mergeNum 一次合并的人数
     */
    private void initMergeNum(String mergeNum) {
        // The count is substituted into the localized template, then its last occurrence is
        // coloured and enlarged; if the same digits also appear later in the template text, those
        // are highlighted instead.
        String mergeNumStr = mContext.getString(R.string.guard_upgrade_merge_num, mergeNum);
        SpannableString spanString = new SpannableString(mergeNumStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.guard_upgrade_yellow));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mContext.getResources()
                .getDimensionPixelSize(R.dimen.guard_font_huge));
        spanString.setSpan(colorSpan, mergeNumStr.lastIndexOf(mergeNum),
                mergeNumStr.lastIndexOf(mergeNum) + mergeNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan, mergeNumStr.lastIndexOf(mergeNum),
                mergeNumStr.lastIndexOf(mergeNum) + mergeNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.guard_upgrade_merge_num_tv)).setText(spanString);
        Button btn = (Button) findViewById(R.id.guard_dialog_upgrade_quick);
        // An empty or "0" count greys out and disables the merge button, and any other value
        // re-enables it, so the button follows each refresh.
        if (StringUtils.isEmpty(mergeNum) || mergeNum.equals("0")) {
            btn.setBackgroundResource(R.drawable.guard_button_update_nonclick);
            btn.setTextColor(getContext().getResources().getColor(R.color.guard_upgrade_dialog_btn_no_color));
            btn.setEnabled(false);
        }else{
            btn.setBackgroundResource(R.drawable.guard_green_button_long_selector);
            btn.setTextColor(getContext().getResources().getColor(R.color.guard_upgrade_dialog_btn_color));
            btn.setEnabled(true);
        }
    }

    /**
     * 初始化我的金币
     *
     * @param coin 我的金币数量
     */
    private void initCoin(String coin) {
        // Same highlighting as initMergeNum, applied to the balance text; the caller picks the
        // format, raw text from MyMoneyProvider in onCreate and grouped digits such as "1,500"
        // after a refresh.
        String mergeNumStr = mContext.getString(R.string.guard_upgrade_coin, coin);
        SpannableString spanString = new SpannableString(mergeNumStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.guard_upgrade_yellow));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(mContext.getResources()
                .getDimensionPixelSize(R.dimen.guard_font_huge));
        spanString.setSpan(colorSpan, mergeNumStr.lastIndexOf(coin),
                mergeNumStr.lastIndexOf(coin) + coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan, mergeNumStr.lastIndexOf(coin),
                mergeNumStr.lastIndexOf(coin) + coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.guard_upgrade_coin_tv)).setText(spanString);
    }

    /**
     * 根据我的钱包数量进行加速时间选择显示
     * @param money
     */
    private void refreshAccelerateTime(long money) {

        // Only background and text colour change here; the buttons stay clickable, so onClick
        // re-checks the balance before spending.
        TextView tv_one = (TextView) findViewById(R.id.guard_upgrade_coin_one_btn);
        TextView tv_all = (TextView) findViewById(R.id.guard_upgrade_coin_all_btn);
        int noMoneyTvColor = getContext().getResources().getColor(R.color.guard_upgrade_dialog_btn_no_color);
        int haveMoneyTvColor = getContext().getResources().getColor(R.color.guard_upgrade_dialog_btn_color);
        // A zero balance greys both buttons and labels the spend-all button with "0".
        if(money == 0){
            tv_one.setBackgroundResource(R.drawable.guard_button_update_nonclick);
            tv_one.setTextColor(noMoneyTvColor);
            tv_all.setBackgroundResource(R.drawable.guard_button_update_nonclick);
            String mergeNumStr = mContext.getString(R.string.guard_upgrade_by_coin_all, "0");
            tv_all.setText(mergeNumStr);
            tv_all.setTextColor(noMoneyTvColor);
        }else{

            // The one-step button looks active only from 1200 coins up, the same threshold onClick
            // enforces.
            if(money < 1200){
                tv_one.setBackgroundResource(R.drawable.guard_button_update_nonclick);
                tv_one.setTextColor(noMoneyTvColor);
            }else{
                tv_one.setBackgroundResource(R.drawable.guard_green_button_long_selector);
                tv_one.setTextColor(haveMoneyTvColor);
            }
            tv_all.setBackgroundResource(R.drawable.guard_green_button_long_selector);
            tv_all.setTextColor(haveMoneyTvColor);
            // Whole multiples show as an integer, otherwise one decimal rounded down: 1500 leaves
            // remainder 300, so 1500/600 shows "2.5"; 1200 shows "2"; 100 shows "0.1".
            long left = money%moneyDivide;
            long hour = money/moneyDivide;
            String showNum = String.valueOf(hour);
            if(left != 0){
                showNum = BigDecimal.valueOf(money).divide(BigDecimal.valueOf(moneyDivide), 1,
                        BigDecimal.ROUND_DOWN).toString();
            }

            String mergeNumStr = mContext.getString(R.string.guard_upgrade_by_coin_all, showNum);
            tv_all.setText(mergeNumStr);
        }
    }

    @SuppressWarnings("unused")
    private void refreshPBLInfo() {
    }

    @SuppressWarnings("unused")
    private void refreshPageInfo() {
    }

    @SuppressWarnings("unused")
    private void refreshMoney() {
    }


    /**
     * 刷新我的金币数量显示
     */
    private void refreshMoneyInfo() {
        // Sets the plain balance text without the highlight spans that initCoin adds.
        String moneyString = MyMoneyProvider.getInstant().getMyMoneyText();
        ((TextView) findViewById(R.id.guard_upgrade_coin_tv)).setText(moneyString);
    }



    /**
     * 刷新统计合并的人数
     */
    private void refreshMergePeopleCount() {
        // The count is fetched on the io scheduler and delivered on the main thread to
        // initMergeNum.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    if (guardService == null) {
                        guardService = new GuardService();
                    }

                    // The guard id is sent as a string; any exception here is turned into "0",
                    // which disables the merge button instead of reaching the error action.
                    int number = guardService.getPeoplesMergeCount(String.valueOf(mInfo.getId()));

                    subscriber.onNext(String.valueOf(number));
                    subscriber.onCompleted();

                } catch(Exception e) {
                    subscriber.onNext("0");
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
            @Override
            public void call(String mergeNum) {
                initMergeNum(mergeNum);
            }
        }, new Action1<Throwable>() {
            // Errors reaching this action are ignored, leaving the merge text and button as they
            // were.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }



    @SuppressWarnings("unused")
    private void notifyServerUpgrade() {
    }

    /**
     * 进行页面的相互跳转
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        // Closing cancels the countdown before dismissing so it does not keep running after the
        // dialog goes away.
        if (v.getId() == R.id.guard_dialog_upgrade_close) {
            countDown.cancel();
            dismiss();
        } else if (v.getId() == R.id.guard_dialog_upgrade_quick) {
            // The guard is passed serialized in the bundle, and UpGradeActivity is started for a
            // result from the Activity unwrapped from the dialog's context.
            Intent intent = new Intent(mContext, UpGradeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key.guards.info.to.merge.bundle", mInfo);
            intent.putExtras(bundle);
            StyleUtils.contextThemeWrapperToActivity(mContext).startActivityForResult(intent,
                    UpGradeActivity.REQUEST_MERGE_CODE);
            countDown.cancel();
            dismiss();
        }else if(v.getId() == R.id.guard_upgrade_coin_one_btn){
            // Spends exactly 1200 coins, and only when the balance covers it.
            long money = MyMoneyProvider.getInstant().getMyMoney();
            if(money >= 1200){
                boostUpgradeLevelByCoin(String.valueOf(1200));
            }
        }else if(v.getId() == R.id.guard_upgrade_coin_all_btn){

            // Spends the whole balance, whatever its size, as long as it is not zero.
            long money = MyMoneyProvider.getInstant().getMyMoney();
            if(money != 0){
                String coin = String.valueOf(money);
                boostUpgradeLevelByCoin(coin);
            }
        }
    }

    private void boostUpgradeLevelByCoin(final String coin){
        // A full-width loading dialog stays up until the server callback dismisses it, on success
        // or failure.
        final GeneralLoadDialog generalLoadDialog = new GeneralLoadDialog.Builder()
                .setDialogDimen(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT)
                .setMessage(R.string.guard_loading_upgrade_ue).build(mContext);
        generalLoadDialog.show();

        GuardPblProvider p = GuardPblProvider.getInstant();
        p.upgradeGuardByCoin(String.valueOf(mInfo.getId()),coin, new IRequestCallback<GuardPBLInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, GuardPBLInfo data,
                                    DaoException exception) {
                generalLoadDialog.dismiss();
                if (isSuccess) {
                    // The statistic is chosen by amount, so a spend-all with a balance of exactly
                    // 1200 is counted as the one-step boost.
                    if(Integer.valueOf(coin) == 1200){
                        StatisticsHelper.collectTowHourAcceleratedByCoins(getContext().getApplicationContext());
                    }else{
                        StatisticsHelper.collectAllAcceleratedByCoins(getContext().getApplicationContext());
                    }
                    // Amounts above 1200 take the level-change path and close the dialog; 1200 or
                    // less, including a spend-all of a smaller balance, update the dialog in
                    // place.
                    if(Integer.valueOf(coin)>1200){
                        // These values are read back from the provider's cache rather than from
                        // the callback data.
                        String oldLevel = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId()).getOldLevel();
                        String newLevel = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId()).getLevel();
                        String aniAUrl = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId()).getAniAUrl();
                        boolean isBigUpgrade = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId()).isBigUpgrade();
                        Message msg = new Message();
                        // Message 151 carries the old level in arg2 and the new level in arg1,
                        // both parsed from strings; obj holds a dentry id only for a big upgrade
                        // that has an animation URL.
                        msg.what = 151;
                        msg.arg2 = Integer.valueOf(oldLevel);
                        msg.arg1 = Integer.valueOf(newLevel);
                        if(isBigUpgrade && !TextUtils.isEmpty(aniAUrl)){
                            String dentryIdStr = StringUtil.getDentryIdFromUrl(aniAUrl);
                            msg.obj = dentryIdStr;
                        }
                        // Delivered 400 ms later, after the countdown is cancelled and the dialog
                        // closed.
                        handler.sendMessageDelayed(msg, 400);
                        countDown.cancel();
                        cancel();
                    }else{

                        ((TextView)findViewById(R.id.tv_guard_level)).setText(String.valueOf(data.getLevel()));

                        // The restarted countdown uses the gap from the provider cache, converted
                        // from seconds to milliseconds.
                        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(mInfo.getId());
                        long gap = pblInfo.getGapTimeLocal();
                        TextView timeView = (TextView) findViewById(R.id.tv_guard_time_count_down);
                        if(countDown!=null){
                            countDown.cancel();
                        }
                        countDown = new UpGradeCountDownView(1000 *gap, 1000, timeView);
                        countDown.start();

                        // The balance is reloaded asynchronously; when it arrives it is shown with
                        // grouping separators, the boost buttons are restyled, and message 153
                        // passes the new balance to the owner.
                        MyMoneyProvider.getInstant().refreshMyMoney(new IRequestCallback<Long>() {
                            @Override
                            public void onCompleted(boolean isSuccess, Long data, DaoException exception) {
                                DecimalFormat df=new DecimalFormat("###,###");
                                initCoin(df.format(data));
                                refreshAccelerateTime(data);
                                Message msg = new Message();
                                msg.what = 153;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }
                        });

                        // Under an hour is shown in minutes, otherwise in hours, both to one
                        // decimal rounded down: 5400 seconds gives 1.5 hours and 1830 seconds
                        // gives 30.5 minutes.
                        int unit = 60*60;
                        String type = mContext.getString(R.string.guard_upgrade_time_hour);
                        if(data.getUpgradeSecs()<(60*60f)){
                            unit = 60;
                            type = mContext.getString(R.string.guard_upgrade_time_minute);
                        }
                        BigDecimal decimal = BigDecimal.valueOf(data.getUpgradeSecs()).divide(BigDecimal.valueOf(unit), 1,
                                BigDecimal.ROUND_DOWN);
                        String upgradeTime = decimal.toString()+type;

                        String toastMsg = mContext.getString(R.string.guard_upgrade_success_ue, upgradeTime);

                        ToastUtil.showToast(mContext, toastMsg);
                    }
                } else {
                    // Any failure shows the same forbidden message, whatever the exception.
                    ToastUtil.showToast(mContext, R.string.guard_forbidden);
                }
            }
        });
    }



}
