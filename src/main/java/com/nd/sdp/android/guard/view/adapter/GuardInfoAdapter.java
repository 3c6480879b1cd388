/*
 * Shows one detail page per GuardInfo in a ViewPager and handles the actions on that page. Pages
 * are built from a shared GuardBaseDataStore. instantiateItem binds each page's buttons, status
 * panel, features marquee, border skin and level countdown, and each click calls back into the
 * store, a page listener or a service. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged rebuilds all pages from item state such as the more and status-open flags.
 * Upgrade and merge results then run a chain of GIF animations, dialogs and a speed popup on the
 * page recorded by setPrimaryItem. Countdowns are tracked per position in mapCountDown and stopped
 * in destroyItem.
 */
package com.nd.sdp.android.guard.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.entity.GuardFeature;
import com.nd.sdp.android.guard.entity.GuardInfo;
import com.nd.sdp.android.guard.entity.GuardMergeFeature;
import com.nd.sdp.android.guard.entity.GuardPBLInfo;
import com.nd.sdp.android.guard.entity.MergePeopleInfo;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.service.GuardPblProvider;
import com.nd.sdp.android.guard.model.service.IRequestCallback;
import com.nd.sdp.android.guard.model.service.ImageService;
import com.nd.sdp.android.guard.model.service.MyOptimalGuardsProvider;
import com.nd.sdp.android.guard.model.service.RxGuardService;
import com.nd.sdp.android.guard.progress.AnimCompletedListener;
import com.nd.sdp.android.guard.progress.DownCompletedListener;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.DrawableUtil;
import com.nd.sdp.android.guard.util.FileUtil;
import com.nd.sdp.android.guard.util.GifAnimUtil;
import com.nd.sdp.android.guard.util.GuardBaseDataStore;
import com.nd.sdp.android.guard.util.GuardListDataStore;
import com.nd.sdp.android.guard.util.GuardSearchListDataStore;
import com.nd.sdp.android.guard.util.NoDoubleClickListener;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.TitleUtils;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.activity.HisWatcherActivity;
import com.nd.sdp.android.guard.view.activity.OptimalGuardActivity;
import com.nd.sdp.android.guard.view.activity.SearchResultDetailActivity;
import com.nd.sdp.android.guard.view.activity.WantedActivity;
import com.nd.sdp.android.guard.view.adapter.listener.GuardsInfoPageListener;
import com.nd.sdp.android.guard.view.custom.FlagImage;
import com.nd.sdp.android.guard.view.custom.MarqueeView;
import com.nd.sdp.android.guard.view.custom.NestRadioGroup;
import com.nd.sdp.android.guard.view.custom.PopRocketWindow;
import com.nd.sdp.android.guard.view.custom.RatingBar;
import com.nd.sdp.android.guard.view.custom.UpGradeCountDownItemView;
import com.nd.sdp.android.guard.view.custom.roundedImageView.RoundedImageView;
import com.nd.sdp.android.guard.view.dialog.GeneralLoadDialog;
import com.nd.sdp.android.guard.view.dialog.GuardFeatureDialog;
import com.nd.sdp.android.guard.view.dialog.RewardFeatureDialog;
import com.nd.sdp.android.guard.view.dialog.StarsDialog;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GuardInfoAdapter extends PagerAdapter {
    private static final String FEMALE = "2";
    /**
     * Used as the context for views, resources, dialogs and startActivity. doUpgrade also checks
     * it with instanceof against two concrete activity types.
     */
    private Activity mContext;
    /**
     * Pool of page views that instantiateItem draws from before it inflates a new layout;
     * releaseView empties it.
     */
    private List<View> mViewList = new ArrayList<>();
    private GuardsInfoPageListener pagelistener;
    private DisplayImageOptions options;
    /**
     * One running upgrade countdown per page position. instantiateItem only starts a countdown
     * when the position has no entry, and destroyItem cancels the countdown and removes the entry.
     */
    private Map<Integer, UpGradeCountDownItemView> mapCountDown = new HashMap<>();
    /**
     * The page most recently passed to setPrimaryItem. The upgrade, merge-animation and
     * speed-popup methods look up their target views in this page.
     */
    private View mCurrentView;
    private Handler mHandler;
    private boolean mutex = false;
    private int currentIndex = 0;
    private boolean updateSort = false;
    /**
     * Keeps references for the refresh requests that interact starts. Each completing callback
     * removes itself from the set.
     */
    private HashSet<IRequestCallback> loadingCallbacks = new HashSet<>();
    /**
     * Source of every page's GuardInfo and of the shared lastPos marker that tracks which item's
     * status panel is open.
     */
    GuardBaseDataStore dataStore = null;
    boolean dealing = false;
    /**
     * Horizontal padding of the assignment button when the flag is 1 or 4. Flag 2 uses the two
     * smaller paddings below.
     */
    private int dimission;
    private int cancelLeftDimisson;
    private int cancelRightDimisson;
    /**
     * Horizontal step between rating-bar checkboxes: the bar width plus one divider on each side.
     * startBorderLitterAnim uses it to place the checkbox GIF.
     */
    private float cbDimission;
    private int clickCount = 0;
    /**
     * GIF background and view for upgrade animations, set only through their setters. Until then
     * they are null, and they are passed to GifAnimUtil.init as they stand.
     */
    private RelativeLayout mRlGifBg;
    private GifImageView mGifView;
    private int speedWidth = 0;
    private int screenWidth = 0;
    private int speedMargin = 0;
    private PopupWindow window;
    private int lltFeaturesHeight = 0;
    /**
     * Last rocket popup shown by showSpeedPopuWindow; closePopuWindow hides it.
     */
    private PopRocketWindow mPopRocketWindow;
    private boolean isShowPop = false;
    private int arrowPaddingRight;
    /**
     * Screen width minus guard_scroll_width. startMarquee only starts scrolling when the measured
     * text is wider than this.
     */
    private int scrollWidth;
    /**
     * Separator placed between a feature name and its count when the count is above 1.
     */
    private String multiplication;//乘
    private StarsDialog starsDialog;

    /**
     * Every data-store event triggers notifyDataSetChanged, and with POSITION_NONE that rebuilds
     * all pages. Only onReload also forwards the new size to the page listener.
     */
    private GuardBaseDataStore.DataStoreObserver observer = new GuardBaseDataStore.DataStoreObserver() {
        @Override
        public void onUpdate(int start, int size) {
            GuardInfoAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onReload(int size) {
            GuardInfoAdapter.this.notifyDataSetChanged();
            if (pagelistener != null) {
                pagelistener.onReload(size);
            }
        }

        @Override
        public void onItemChanged(int position) {
            GuardInfoAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Returns the one observer instance, so the same object can be registered and later
     * unregistered.
     */
    public GuardBaseDataStore.DataStoreObserver getObserver() {
        return observer;
    }

    /**
     * Reads all dimensions, the separator string and the screen width once, so binding a page
     * doesn't touch these resources again.
     */
    public GuardInfoAdapter(Activity context,
                            Handler handler,
                            GuardBaseDataStore dataStore,
                            GuardsInfoPageListener listener) {
        mContext = context;
        mHandler = handler;
        options = ImageLoaderConfig.getOptimalPhotoImageOptions(R.drawable.guard_photo_image);
        this.dataStore = dataStore;
        pagelistener = listener;
        dealing = false;
        this.dimission = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_optimal_btn_more_big_padding);
        cancelLeftDimisson = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_optimal_btn_more_small_padding);
        cancelRightDimisson = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_optimal_btn_more_small_padding);
        // Example: a bar width of 20 px and a divider of 2 px give 20 + 2 * 2 = 24 px per checkbox
        // step.
        cbDimission = mContext.getResources().getDimension(R.dimen.guard_ratingbar_width);
        // This local dimission shadows the field of the same name within the constructor. The
        // field keeps the button padding read above.
        float dimission = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_ratingbar_divider);
        cbDimission = cbDimission + 2 * dimission;
        arrowPaddingRight = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_arrow_paddingRight);
        multiplication = mContext.getResources().getString(R.string.guard_feature_multiplication);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // getWidth on the default display gives the width in pixels. For example, 1080 minus a 120
        // px guard_scroll_width gives a scrollWidth of 960.
        screenWidth = wm.getDefaultDisplay().getWidth();
        scrollWidth = screenWidth
                - mContext.getResources().getDimensionPixelOffset(R.dimen.guard_scroll_width);
        speedWidth = screenWidth
                - mContext.getResources().getDimensionPixelOffset(R.dimen.guard_speed_view_divider) * 2;
        speedMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_speed_view_margin);
        lltFeaturesHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.guard_llt_features_height);
    }

    @Override
    public int getCount() {
        // Page count is read live from the store; the pager only sees a change after
        // notifyDataSetChanged.
        return dataStore.count();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own View, which instantiateItem returns, so identity comparison
        // is enough.
        return view == object;
    }

    public void setCurrentIndex(int postion) {
        currentIndex = postion;
    }

    /**
     * Besides detaching the page, this stops and forgets the countdown tied to the position. A
     * later instantiateItem at that position can then start a fresh one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        UpGradeCountDownItemView countDown = mapCountDown.get(position);
        if (countDown != null) {
            countDown.remove();
            countDown.cancel();
            mapCountDown.remove(position);
        }
        // Dropping the shared load dialog makes the next doUpgrade click build a new one.
        if (generalLoadDialog != null) {
            generalLoadDialog = null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the ViewPager destroy and re-instantiate
        // all pages on each notifyDataSetChanged. State that must survive a rebind is therefore
        // kept on the GuardInfo items, not on the views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // gid is captured for the status callbacks, which look items up by id rather than by
        // position.
        final GuardInfo item = dataStore.get(position);
        final long gid = item.getId();
        final View view;
        if (mViewList != null && mViewList.size() > 0) {
            mViewList.remove(0);
            view = mViewList.get(0);
        } else {
            LayoutInflater lf = LayoutInflater.from(mContext);
            view = lf.inflate(R.layout.guard_detail_info, null);
        }
        // A view that still has a parent can't be added to another ViewGroup. Emptying the old
        // parent lets the addView at the end of this method succeed.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        FlagImage iv_flag = (FlagImage) view.findViewById(R.id.iv_flag);
        // The flag badge is set up from the same flag value that also decides the assignment
        // button text below.
        iv_flag.init(FlagImage.TYPE_DETAIL, item.getFlag(), item.getId());
        final Button btn_interact = (Button) view.findViewById(R.id.btn_interact);
        final Button btn_assignment = (Button) view.findViewById(R.id.btn_assignment);
        Button btn_setbest = (Button) view.findViewById(R.id.btn_setbest);
        Button btn_optimal = (Button) view.findViewById(R.id.btn_optimal);
        // Flags 1 and 4 show the assignment text with the wide padding, and flag 2 shows the
        // derecognition text with the small paddings. Any other flag leaves the button text and
        // padding unchanged.
        if (item.getFlag() == 1) {
            btn_assignment.setText(R.string.guard_btn_assignment);
            btn_assignment.setPadding(dimission, 0, dimission, 0);
            btn_assignment.setPaddingRelative(dimission, 0, dimission, 0);
        } else if (item.getFlag() == 4) {
            btn_assignment.setText(R.string.guard_btn_assignment);
            btn_assignment.setPadding(dimission, 0, dimission, 0);
            btn_assignment.setPaddingRelative(dimission, 0, dimission, 0);
        } else if (item.getFlag() == 2) {
            btn_assignment.setText(R.string.guard_btn_derecognition);
            btn_assignment.setPadding(cancelLeftDimisson, 0, cancelRightDimisson, 0);
            btn_assignment.setPaddingRelative(cancelLeftDimisson, 0, cancelRightDimisson, 0);
        }
        RoundedImageView riv = (RoundedImageView) view.findViewById(R.id.guard_detail_show_iv);
        final ImageView iv_guard_frame = (ImageView) view.findViewById(R.id.iv_guard_frame);
        ImageView iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_guard_level);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_guard_title);
        TextView mCountDownTextView = (TextView) view.findViewById(R.id.tv_guard_updated);
        final Button ivbtn_upgrade = (Button) view.findViewById(R.id.ivbtn_upgrade);
        final ImageView ivGoo = (ImageView) view.findViewById(R.id.guard_iv_goo);
        final ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        final LinearLayout rlt_more = (LinearLayout) view.findViewById(R.id.rlt_more);
        RelativeLayout rlFrame = (RelativeLayout) view.findViewById(R.id.rl_frame);
        // The expanded or collapsed state of the more panel is restored from the item, so it
        // survives the full rebuild done on every data change.
        if (item.isMoreStatus()) {
            iv_more.setImageResource(R.drawable.guard_btn_retract);
            rlt_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setImageResource(R.drawable.guard_btn_more);
            rlt_more.setVisibility(View.GONE);
        }
        // Toggles the flag on the item first, then redraws both views from it through
        // setMoreStatue.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (R.id.iv_more == v.getId()) {
                    item.setMoreStatus(!item.isMoreStatus());
                    setMoreStatue(item, iv_more, rlt_more);
                }
            }
        };
        iv_more.setOnClickListener(listener);
        btn_interact.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                interact(item);
            }
        });
        // Ordering and best-setting are handed to the page listener with the bound item. Nothing
        // changes if no listener was given.
        btn_assignment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (pagelistener != null) {
                    pagelistener.createOrCancelOrder(item);
                }
            }
        });
        setBestBtn(item.isWatcherBest(), btn_setbest);
        btn_setbest.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pagelistener != null) {
                    pagelistener.setOrCancelBest(item);
                }
            }
        });
        btn_optimal.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the watcher list for the person; the uid extra is the raw peopleId value.
                Intent intent = new Intent(mContext, HisWatcherActivity.class);
                intent.putExtra("uid", item.getPeopleId());
                intent.putExtra("userName", item.getPeopleName());
                mContext.startActivity(intent);
            }
        });
        String url = ImageService.getInstance().getOriginImage(item.getPeopleId());
        // Sex value 1 keeps the default photo, and any other value uses the girl photo.
        int photoResId = R.drawable.guard_photo_image;
        if (item.getPeopleSex() != 1) {
            photoResId = R.drawable.guard_photo_image_girl;
        }
        // The local placeholder is shown first. When a URL exists it is replaced by the remote
        // image with webp appended, and the URL is also stored as the view's tag.
        ImageLoader.getInstance().displayImage("drawable://" + photoResId,
                riv, ImageLoaderConfig.getLocalPhotoImageOptions()
        );
        if (!TextUtils.isEmpty(url)) {
            riv.setTag(url);
            if (url.equals(riv.getTag())) {
                ImageLoader.getInstance().displayImage(StringUtil.appendWebp(url), riv, options);
            }
        }
        //升级
        GuardPBLInfo pblInfo = GuardPblProvider.getInstant().getPBLInfo(item.getId());
        if (pblInfo != null) {
            tvLevel.setText(pblInfo.getLevel());
            String title;
            // The title suffix is the knight text only when the guard user exists and isBoy;
            // otherwise, including a null user, it is the angel text.
            if (item.getGuardUser() != null && item.getGuardUser().isBoy()) {
                title = mContext.getString(R.string.guard_knight);
            } else {
                title = mContext.getString(R.string.guard_angle);
            }
            tvTitle.setText(pblInfo.getTitle() + title);
            if (!TextUtils.isEmpty(pblInfo.getLevel())) {
                Integer.valueOf(pblInfo.getLevel());
            }
            String titleUrl = TitleUtils.getInstance().getGenderUrl(pblInfo, "BIG", item.getPeopleSex());
            if (!TextUtils.isEmpty(titleUrl)) {
                TitleUtils.getInstance().loadImage(iv_badge, titleUrl);
            }
            // The countdown gets gap * 1000 with a 1000 tick, so gap counts seconds. For example,
            // a gap of 90 runs a 90 000 ms countdown that ticks once a second.
            long gap = pblInfo.getGapTimeLocal();
            ivbtn_upgrade.setVisibility(View.VISIBLE);
            // A rate above 1.0 gives the rocket icon and highlight colour and makes the text open
            // the speed popup. The click handler checks the rate again before showing it.
            if (item.getAccelerateRate() > 1.0) {
                mCountDownTextView.setTextColor(mContext.getResources().getColor(R.color.guard_updated_textcolor));
                mCountDownTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.guard_upgrade_icon_rocket), null, null, null);
                mCountDownTextView.setClickable(true);
                mCountDownTextView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (item.getAccelerateRate() > 1.0) {
                            showSpeedPopuWindow(item.getAccelerateRate());
                        }
                    }
                });
            } else {
                mCountDownTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.guard_icon_updated), null, null, null);
                mCountDownTextView.setTextColor(mContext.getResources().getColor(R.color.guard_navigation_title_main_text_color));
                mCountDownTextView.setClickable(false);
            }
            // A positive gap means the level isn't ready yet, so the button offers acceleration.
            // ivGoo only shows when sameNum is above 1.
            if (0 < gap) {
                if (item.getSameNum() > 1) {
                    ivGoo.setVisibility(View.VISIBLE);
                } else {
                    ivGoo.setVisibility(View.GONE);
                }
                ivbtn_upgrade.setText(R.string.guard_btn_update_quick);
                ivbtn_upgrade.setBackgroundResource(R.drawable.guard_accelerate_pressed);
                ivbtn_upgrade.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        StatisticsHelper.collectAccelerationBtnClicked(mContext);
                        // Re-reads the item at the captured position when clicked and returns
                        // early if the position is now outside the store.
                        int postion = position;
                        if (postion < 0 || dataStore.getAll().size() == 0 || postion > dataStore.getAll().size() - 1) {
                            return;
                        }
                        GuardInfo info = dataStore.get(postion);
                        if (pagelistener != null) {
                            pagelistener.update(info);
                        }
                    }
                });
                // Only one countdown starts per position. When it finishes, doUpgrade rewires the
                // same button for the actual upgrade.
                if (mapCountDown.get(position) == null) {
                    UpGradeCountDownItemView countDown = new UpGradeCountDownItemView(gap * 1000,
                            1000, mCountDownTextView, ivbtn_upgrade, ivGoo, mContext);
                    countDown.setOnFinishListener(new UpGradeCountDownItemView.OnFinishListener() {
                        @Override
                        public void onFinished(Button button) {
                            doUpgrade(item, button, item.getId());
                        }
                    });
                    countDown.start();
                    mapCountDown.put(position, countDown);
                }
            } else if (gap <= 0) {
                mCountDownTextView.setText("00:00:00");
                ivbtn_upgrade.setText(R.string.guard_btn_update);
                ivbtn_upgrade.setBackgroundResource(R.drawable.guard_upgrade_press_bg);
                doUpgrade(item, ivbtn_upgrade, item.getId());
                ivGoo.setVisibility(View.GONE);
            }
        } else {
            iv_badge.setImageDrawable(null);
            mCountDownTextView.setText("");
            tvLevel.setText("");
            tvTitle.setText("");
        }
        final RelativeLayout llt_state = (RelativeLayout) view.findViewById(R.id.llt_state);
        LinearLayout ll_how_may = (LinearLayout) view.findViewById(R.id.ll_how_may);
        TextView tv_want_to = (TextView) view.findViewById(R.id.how_many_want_to_by);
        TextView tvToSee = (TextView) ll_how_may.findViewById(R.id.tv_to_see);

        // Opens the wanted list with the uid as a string extra and collapses this page's more
        // panel.
        tvToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WantedActivity.class);
                intent.putExtra("uid", String.valueOf(item.getPeopleId()));
                intent.putExtra("userName", item.getPeopleName());
                mContext.startActivity(intent);
                item.setMoreStatus(false);
                setMoreStatue(item, iv_more, rlt_more);
            }
        });
        // With a count above zero the number is wrapped in an HTML font tag that uses the
        // highlight colour value and is placed into the formatted string; otherwise the row is
        // hidden.
        int num = item.getWantedUserCount();
        if (num > 0) {
            ll_how_may.setVisibility(View.VISIBLE);
            item.getWantedUsers();
            String wantBuyNum = "<font color='" + mContext.getResources().getColor(R.color.guard_draw_one_detail_buyers_high_textColor)
                    + "'>" + num + "</font>";
            tv_want_to.setText(Html.fromHtml(mContext.getResources().getString(R.string.guard_home_want_to_buy, wantBuyNum)));
        } else {
            ll_how_may.setVisibility(View.GONE);
        }
        // changFlag is 1 when the item's flag is 4 and the item's own flag otherwise.
        int changFlag = item.getFlag();
        if (item.getFlag() == 4) {
            changFlag = 1;
        }
        final int finalChangFlag = changFlag;
        // Returning true consumes every touch on the status panel, so touches don't reach the
        // views beneath it.
        llt_state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setStatusOpen(false);
                llt_state.setVisibility(View.GONE);
            }
        });
        // The panel follows the item's statusOpen flag. Radio buttons are only checked while it is
        // open.
        if (item.isStatusOpen()) {
            llt_state.setVisibility(View.VISIBLE);
        } else {
            llt_state.setVisibility(View.GONE);
        }
        if (item.isStatusOpen()) {
            setCheckRadioByState(view, item.getStatus());
        }
        final TextView tv_send_click = (TextView) view.findViewById(R.id.tv_send_click);
        final ImageView iv_send_click = (ImageView) view.findViewById(R.id.iv_send_click);
        iv_send_click.setOnClickListener(null);
        // The current status is kept in the tag so the submit handler can tell whether the chosen
        // status differs.
        tv_send_click.setTag(item.getStatus());
        setTextViewByState(iv_send_click, tv_send_click, item.getStatus());
        tv_send_click.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only items whose mapped flag is 1 (flags 1 and 4) may change status; others get
                // the trading toast.
                if (finalChangFlag != 1 && finalChangFlag != 4) {
                    ToastUtil.showToast(mContext, R.string.guard_people_flag_trading);
                    return;
                }
                StatisticsHelper.collectStatusBtnClicked(v.getContext().getApplicationContext());
                // Closes the panel previously recorded in lastPos, if that index is still in
                // range. refreshItemStatus then opens this one, records its index and rebuilds the
                // pages.
                int lastPos = dataStore.getLastPos();
                if (dataStore.getLastPos() > -1 && dataStore.count() > lastPos) {
                    dataStore.get(lastPos).setStatusOpen(false);
                }
                if (item.isMoreStatus()) {
                    item.setMoreStatus(false);
                    setMoreStatue(item, iv_more, rlt_more);
                }
                // Hides any rocket popup before the panel opens.
                closePopuWindow();
                refreshItemStatus(gid, true);
            }
        });
        final NestRadioGroup nestRadioGroup = (NestRadioGroup) view.findViewById(R.id.rg_state1);
        TextView tv_submit_state = (TextView) view.findViewById(R.id.tv_submit_state);
        tv_submit_state.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Submitting clears lastPos whatever happens next.
                dataStore.setLastPos(-1);
                final int btnid = nestRadioGroup.getCheckedRadioButtonId();
                // An id of zero or below is treated as no radio chosen, and nothing happens.
                if (btnid > 0) {
                    final int status = getStatusByRadioId(btnid);
                    int tag = (int) tv_send_click.getTag();
                    // Choosing the current status only closes the panel. Any other choice is sent
                    // on an io thread, and the result is handled on the main thread.
                    if (status == tag) {
                        refreshItemStatus(gid, false);
                    } else {
                        new RxGuardService().modifyGuardPeopleState(gid, status)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GuardInfo>() {
                                    @Override
                                    public void call(GuardInfo guardInfo) {
                                        StatisticsHelper.collectStatusChanged(mContext.getApplicationContext());
                                        if (guardInfo != null) {
                                            ToastUtil.showToast(mContext, R.string.guard_optimal_guard_set_success);
                                            // On success both list stores record the new status
                                            // for gid.
                                            GuardListDataStore.getInstance().refreshItemStatus(gid, status);
                                            GuardSearchListDataStore.getInstance().refreshItemStatus(gid, status);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable exception) {
                                        // A non-null error is cast to DaoException to build its
                                        // message. A null error shows the generic status text.
                                        if (exception != null) {
                                            String msg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, (DaoException) exception);
                                            ToastUtil.showToast(mContext, msg);
                                        } else {
                                            ToastUtil.showToast(mContext, R.string.guard_error_get_user_activity_status);
                                        }
                                    }
                                });
                    }
                    // Runs right after the request is subscribed, so the panel closes without
                    // waiting for the server reply.
                    refreshItemStatus(gid, false);
                }
            }
        });
        List<GuardFeature> features = item.getFeatures();
        final LinearLayout lltFeatures = (LinearLayout) view.findViewById(R.id.guard_llt_features);
        final ImageView ivFeatures = (ImageView) view.findViewById(R.id.iv_features);
        TextView marqueeView = (TextView) view.findViewById(R.id.guard_iv_features);
        // The position in the tag is how openRewardFeaturesDialog later finds the data-store item
        // for the primary page.
        marqueeView.setTag(position);
        if (features != null && features.size() > 0) {
            ivFeatures.setVisibility(View.VISIBLE);
            lltFeatures.setVisibility(View.VISIBLE);
            String featuresStr = getFeaturesStr(item.getFeatures());
            marqueeView.setText(featuresStr);
            // A single-line TextView with MARQUEE ellipsize only scrolls while selected, hence
            // setSelected(true) along with focusability.
            marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marqueeView.setSingleLine(true);
            marqueeView.setLines(1);
            marqueeView.setSelected(true);// 获取焦点
            marqueeView.setFocusable(true);
            marqueeView.setFocusableInTouchMode(true);
        } else {
            lltFeatures.setVisibility(View.GONE);
            ivFeatures.setVisibility(View.GONE);
        }
        // Click handlers are set even when there are no features; they check the list again before
        // acting.
        setFeaturesClickEvent(item, ivFeatures, marqueeView);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rt_upgrade_progress);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        //边框相关设置
        if (item != null) {
            String borderId = item.getBorderId();
            if (!TextUtils.isEmpty(borderId)) {
                // countSelected is the share of merges made toward the next level, on a 0 to 5
                // scale; see calCountSelected.
                int countSelected = calCountSelected(item.getSameMergeNum(), item.getCurrentLevelSameMergeNum(), item.getNextLevelSameMergeNum());
                initRatingBar(ratingBar, borderId, countSelected);
                // With a border id the frame, arrow, wanted row and text colours come from that
                // border's files. Without one the defaults below are used and the rating bar is
                // hidden.
                setBorderResource(view, item, ll_how_may, iv_guard_frame, tv_want_to, tvToSee, ivArrow, borderId);
            } else {
                ratingBar.setVisibility(View.GONE);
                ll_how_may.setBackgroundResource(R.drawable.guard_detail_frame);
                iv_guard_frame.setVisibility(View.GONE);
                ivArrow.setImageResource(R.drawable.guard_arrow_right_icon_normal);
            }
        }
        // Tapping the frame collapses the more panel and hides the rocket popup.
        rlFrame.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                item.setMoreStatus(false);
                setMoreStatue(item, iv_more, rlt_more);
                closePopuWindow();
            }
        });
        // The view is both added and returned, which is what isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    /**
     * Replaces the button's click handler with the upgrade action. It is called from the
     * countdown's finish callback and directly when no time remains.
     */
    private void doUpgrade(final GuardInfo item, final Button ivbtn_upgrade, final Long id) {
        ivbtn_upgrade.setOnClickListener(new NoDoubleClickListener() {
            public void onNoDoubleClick(View v) {
                // The button stays disabled on success; only the failure path below enables it
                // again.
                ivbtn_upgrade.setEnabled(false);
                // One load dialog is shared by all pages and built lazily. destroyItem drops it,
                // so a new one is built on the next click.
                if (generalLoadDialog == null) {
                    generalLoadDialog = new GeneralLoadDialog.Builder()
                            .setDialogDimen(-1, -2)
                            .setMessage(R.string.guard_loading_upgrade_me_ue)
                            .build(mContext);
                }
                final GeneralLoadDialog loadDialog = generalLoadDialog;
                loadDialog.show();
                // The boolean argument is false for flags 1 and 4 and true for every other flag.
                // The watcher id is passed along with the guard id.
                GuardPblProvider.getInstant().slavesUpgrade(id, item.getFlag() == 1 || item.getFlag() == 4 ? false : true, item.getWatcherId(),
                        new IRequestCallback<GuardPBLInfo>() {
                            @Override
                            public void onCompleted(boolean isSuccess, GuardPBLInfo data, DaoException exception) {
                                loadDialog.dismiss();
                                if (isSuccess) {
                                    // Animation only runs when the returned level is digits and
                                    // non-zero; a level of "0" or a non-numeric level skips it.
                                    if (data != null && TextUtils.isDigitsOnly(data.getLevel()) && Integer.valueOf(data.getLevel()) != 0) {
                                        Message msg = new Message();
                                        String lev = data.getLevel();
                                        String url = data.getAniAUrl();
                                        // When the upgrade GIF finishes, the title listener plays
                                        // the tada effect on the primary page. When that finishes,
                                        // the pages are rebuilt.
                                        GifAnimUtil.getInstance().init(mContext, mGifView, getTitleAnimCompletedListener(mCurrentView, false, lev), mRlGifBg);
                                        // The new level is pushed to the hosting activity, but
                                        // only when it is one of the two activity types checked
                                        // here.
                                        if (mContext instanceof OptimalGuardActivity) {
                                            if (!TextUtils.isEmpty(lev) && TextUtils.isDigitsOnly(lev)) {
                                                int level = Integer.valueOf(lev);
                                                ((OptimalGuardActivity) mContext).setLev(level);
                                            }
                                        } else if (mContext instanceof SearchResultDetailActivity) {
                                            if (!TextUtils.isEmpty(lev) && TextUtils.isDigitsOnly(lev)) {
                                                int level = Integer.valueOf(lev);
                                                ((SearchResultDetailActivity) mContext).setLev(level);
                                            }
                                        }
                                        // A big upgrade with an animation URL plays the large GIF
                                        // chosen by sex and the dentry id taken from the URL.
                                        // Anything else plays the small level-up GIF.
                                        if (!TextUtils.isEmpty(url) && data.isBigUpgrade()) {
                                            String dentryIdStr = StringUtil.getDentryIdFromUrl(url);
                                            int sex = item.getPeopleSex();
                                            GifAnimUtil.getInstance().startLargeGifAnim(sex, dentryIdStr);
                                        } else {
                                            GifAnimUtil.getInstance().playLitterGradeUpdate();
                                        }
                                    }
                                } else {
                                    ivbtn_upgrade.setEnabled(true);
                                    if (exception != null) {
                                        String msg = GuardErrorHelper.getDaoExceptionErrMsg(mContext, exception, R.string.guard_error_get_user_activity_status);
                                        ToastUtil.showToast(mContext, msg);
                                        String errCode = GuardErrorHelper.getDaoExceptionErrCode(exception);
                                        // These two error codes mark the list store to be
                                        // refreshed, besides the toast.
                                        if ("GUARD/PEOPLE_FLAG_TRADING".equals(errCode) || "GUARD/PEOPLE_FLAG_MERGE".equals(errCode)) {
                                            GuardListDataStore.getInstance().setNeedRefresh(true);
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, R.string.guard_error_get_user_activity_status);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Shared by doUpgrade across all pages and cleared in destroyItem.
     */
    GeneralLoadDialog generalLoadDialog = null;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Tracks the page the pager currently shows; getPrimaryItem hands it to the animation and
        // popup code.
        mCurrentView = (View) object;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    /**
     * Removes the items whose ids are in ids and reloads the store. It returns how many removed
     * items sat before index, so the caller can shift its position by that amount.
     */
    public int clearMergedGuards(ArrayList<Long> ids, int index, boolean needClaer) {
        int deleteIndex = 0;
        if (ids != null && ids.size() > 0) {
            List<GuardInfo> temp = dataStore.getAll();
            int decount = 0;
            for (int i = 0, size = temp.size(); i < size; i++) {
                GuardInfo info = temp.get(i);
                if (ids.contains(info.getId())) {
                    decount++;
                    temp.remove(info);
                    // i + decount - 1 is the removed item's original index. Example: with
                    // [A,B,C,D], ids {B,D} and index 2, B at original index 1 counts and D at
                    // original index 3 does not, so the result is 1.
                    if (i + decount - 1 < index) {
                        deleteIndex++;
                    }
                    // Stepping i and size back after remove keeps the loop on the element that
                    // moved into the freed slot.
                    i--;
                    size--;
                }
            }
            // The new total drops by the number of items actually removed when needClaer is set,
            // or by the size of ids otherwise.
            if (needClaer) {
                dataStore.reload(temp, dataStore.getTotalCount() - decount);
            } else {
                dataStore.reload(temp, dataStore.getTotalCount() - ids.size());
            }
        }
        return deleteIndex;
    }

    public void releaseView() {
        mViewList.clear();
    }

    /**
     * Flags 1 and 4 open the interaction page at once. For other flags the guard info is refreshed
     * first, and the page only opens if the returned watcher id still matches the item's;
     * otherwise the forbidden toast is shown.
     */
    private void interact(final GuardInfo info) {
        StatisticsHelper.collectInteractWithGuardedPeopleBtnClicked(mContext);
        if (info.getFlag() == 1 || info.getFlag() == 4) {
            ToPageHelper.toInteractPage(mContext, info.getPeopleId());
        } else {
            final IRequestCallback cb = new IRequestCallback<GuardInfo>() {
                @Override
                public void onCompleted(boolean isSuccess, GuardInfo data, DaoException exception) {
                    loadingCallbacks.remove(this);
                    if (isSuccess) {
                        if (data != null && data.getWatcherId() == info.getWatcherId()) {
                            ToPageHelper.toInteractPage(mContext, info.getPeopleId());
                        } else {
                            ToastUtil.showToast(mContext, R.string.guard_forbidden);
                        }
                    } else {
                        ToastUtil.showToast(mContext, R.string.guard_forbidden);
                    }
                }
            };
            loadingCallbacks.add(MyOptimalGuardsProvider.getInstant().refreshGuardInfo(info.getId(), cb));
        }
    }

    /**
     * The button reads "cancel best" when the item is already the watcher's best, and "set best"
     * otherwise.
     */
    public void setBestBtn(boolean isWatcherBase, Button btn) {
        if (isWatcherBase) {
            btn.setText(mContext.getResources().getString(R.string.guard_cancel_best));
        } else {
            btn.setText(mContext.getResources().getString(R.string.guard_set_best));
        }
    }

    /**
     * Maps a radio id to its status code: tour 1, shopping 2, exercise 3, learn 4, daze 5, dig
     * coal 6, job 7, stand 8. Any other id gives -1.
     */
    private int getStatusByRadioId(int radioId) {
        return radioId == R.id.rbtn_state_tour ? 1 :
                radioId == R.id.rbtn_state_exercise ? 3 :
                        radioId == R.id.rbtn_state_job ? 7 :
                                radioId == R.id.rbtn_state_shopping ? 2 :
                                        radioId == R.id.rbtn_state_learn ? 4 :
                                                radioId == R.id.rbtn_state_dig_coal ? 6 :
                                                        radioId == R.id.rbtn_state_stand ? 8 :
                                                                radioId == R.id.rbtn_state_daze ? 5 : -1;
    }

    /**
     * Finds the first item with the given id, sets its panel flag, and records its index as
     * lastPos when opening. It then rebuilds the pages. An unknown id changes nothing.
     */
    private void refreshItemStatus(long gid, boolean open) {
        for (int i = 0, j = dataStore.count(); i < j; i++) {
            GuardInfo temp = dataStore.get(i);
            if (temp.getId() == gid) {
                dataStore.get(i).setStatusOpen(open);
                if (open) {
                    dataStore.setLastPos(i);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A negative position or flag is ignored; otherwise the item's flag is replaced and the pages
     * are rebuilt.
     */
    public void refreshItemFlag(int postion, int flag) {
        if (postion >= 0 && flag >= 0) {
            dataStore.get(postion).setFlag(flag);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the new status and closes the item's panel for the first item with this id.
     */
    public void refreshItem(long gid, int state) {
        for (int i = 0, j = dataStore.count(); i < j; i++) {
            GuardInfo temp = dataStore.get(i);
            if (temp.getId() == gid) {
                dataStore.get(i).setStatus(state);
                dataStore.get(i).setStatusOpen(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Uses the same status codes as getStatusByRadioId in the other direction. Codes outside 1 to
     * 8 check no radio button.
     */
    private void setCheckRadioByState(View view, int state) {
        if (state == 1) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_tour);
            holder.setChecked(true);
        } else if (state == 3) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_exercise);
            holder.setChecked(true);
        } else if (state == 7) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_job);
            holder.setChecked(true);
        } else if (state == 2) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_shopping);
            holder.setChecked(true);
        } else if (state == 4) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_learn);
            holder.setChecked(true);
        } else if (state == 6) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_dig_coal);
            holder.setChecked(true);
        } else if (state == 8) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_stand);
            holder.setChecked(true);
        } else if (state == 5) {
            RadioButton holder = (RadioButton) view.findViewById(R.id.rbtn_state_daze);
            holder.setChecked(true);
        }
    }

    /**
     * Sets the status label and icon for codes 1 to 8. Any other code leaves both views as they
     * were.
     */
    private void setTextViewByState(ImageView imageView, TextView textView, int state) {
        if (state == 1) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_tour_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_tourism);
        } else if (state == 3) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_work_out_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_exercise);
        } else if (state == 7) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_job_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_work);
        } else if (state == 2) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_shopping_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_shopping);
        } else if (state == 4) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_learn_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_study);
        } else if (state == 6) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_dig_coal_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_mining);
        } else if (state == 8) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_stand_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_stand);
        } else if (state == 5) {
            textView.setText(mContext.getResources().getString(R.string.guard_state_daze_ing));
            imageView.setImageResource(R.drawable.guard_btn_choose_daze);
        }
    }

    /**
     * Uses the same rule as the initial binding: expanded shows the retract icon and the panel,
     * collapsed shows the more icon and hides it.
     */
    public void setMoreStatue(GuardInfo item, final ImageView iv_more, LinearLayout rlt_more) {
        if (item.isMoreStatus()) {
            iv_more.setImageResource(R.drawable.guard_btn_retract);
            rlt_more.setVisibility(View.VISIBLE);
        } else {
            iv_more.setImageResource(R.drawable.guard_btn_more);
            rlt_more.setVisibility(View.GONE);
        }
    }

    /**
     * If the skin files for this border aren't usable yet, they are downloaded. The progress count
     * is only applied once a skin loads, either now or in the download listener.
     */
    public void initRatingBar(RatingBar ratingBar, String dentryId, int countSelected) {
        boolean isSuccess = setRatingbarSkin(ratingBar, dentryId);
        if (isSuccess) {
            ratingBar.setCountSelected(countSelected);
        } else {
            BorderUpgradeUtil.getInstance().downOneResrouce(mContext, dentryId, getRatingbarDownCompletedListener(ratingBar, dentryId, countSelected));
        }
    }

    public boolean setRatingbarSkin(RatingBar ratingBar, String dentryId) {
        // Both images are read from the border's own directory; setState reports whether they
        // could be applied.
        String emptyPath = BorderUpgradeUtil.getInstance().getBorderDentryIdDir(dentryId) + "guard_frame_progress_empty.png";
        String fullPath = BorderUpgradeUtil.getInstance().getBorderDentryIdDir(dentryId) + "guard_frame_progress_full.png";
        return ratingBar.setState(fullPath, emptyPath);
    }

    /**
     * Progress from the current level's merge count toward the next one, scaled to 0 to 5 and
     * truncated. Example: sameMergeNum 7, current 5 and next 9 give (7-5)/(9-5) = 0.5, then 10 *
     * 0.5 / 2 = 2.5, so 2.
     */
    public int calCountSelected(int sameMergeNum, int currentLevelSameMergeNumber, int nextLevelSameMergeNum) {
        double ret = ((double) sameMergeNum - currentLevelSameMergeNumber) /
                ((double) nextLevelSameMergeNum - currentLevelSameMergeNumber);
        // When next equals current the double division gives NaN or Infinity, and the int cast
        // turns those into 0 or Integer.MAX_VALUE.
        int countSelected = (int) (10 * ret / 2);
        return countSelected;
    }

    /**
     * The red dot shows for any positive sameNum and is hidden for zero or less.
     */
    public void displayRedDot(ImageView ivRedDot, int sameNum) {
        if (sameNum > 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * When the upgrade GIF ends, this sets the tada-completion listener first and then plays tada
     * on the given view with the level text.
     */
    public AnimCompletedListener getTitleAnimCompletedListener(final View show, final boolean cancelAnim, final String lev) {
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                GifAnimUtil.getInstance().setTadaCompletedListener(getTitleTadaAnimCompletedListener());
                GifAnimUtil.getInstance().playTada(show, cancelAnim, lev);
            }
        };
    }

    public RelativeLayout getmRlGifBg() {
        return mRlGifBg;
    }

    public void setmRlGifBg(RelativeLayout mRlGifBg) {
        this.mRlGifBg = mRlGifBg;
    }

    public GifImageView getmGifView() {
        return mGifView;
    }

    public void setmGifView(GifImageView mGifView) {
        this.mGifView = mGifView;
    }

    /**
     * Runs after the border's files have downloaded and applies the frame, arrow, wanted-row
     * background and text colour again from the local files.
     */
    public DownCompletedListener getDownResComplatedListener(final Context context, final String dentryId, final LinearLayout lltHowMany, final ImageView ivFrame, final TextView tvWantto, final TextView tvArrow, final ImageView ivArrow) {
        return new DownCompletedListener() {
            @Override
            public void onDownloadCompleted() {
                BorderUpgradeUtil.getInstance().setIvFrameBg(ivFrame, dentryId);
                BorderUpgradeUtil.getInstance().setArrow(ivArrow, dentryId);
                setlltHowmany(lltHowMany, dentryId);
                setTextColor(tvWantto, tvArrow, dentryId);
            }
        };
    }

    /**
     * Retries the skin after download. If it still fails, the bar keeps its current look and
     * count.
     */
    public DownCompletedListener getRatingbarDownCompletedListener(final RatingBar ratingBar, final String dentryId, final int countSelected) {
        return new DownCompletedListener() {
            @Override
            public void onDownloadCompleted() {
                boolean isSuccess = setRatingbarSkin(ratingBar, dentryId);
                if (isSuccess) {
                    ratingBar.setCountSelected(countSelected);
                }
            }
        };
    }

    /**
     * Returns 0 when the background image exists and decodes, and 1 otherwise. setBorderResource
     * sums these results to decide whether a download is needed.
     */
    public int setlltHowmany(LinearLayout lltHowmany, String dentryId) {
        String bgFilePath = BorderUpgradeUtil.getInstance().getBorderDentryIdDir(dentryId) + "guard_bg.png";
        if (FileUtil.isFileExist(bgFilePath)) {
            Drawable bgDrawable = DrawableUtil.getDrawable(bgFilePath);
            if (bgDrawable != null) {
                lltHowmany.setBackground(bgDrawable);
                return 0;
            }
        }
        return 1;
    }

    /**
     * Returns 0 when color.json gives a colour, and 1 otherwise. Color.parseColor throws
     * IllegalArgumentException for a value it can't parse.
     */
    public int setTextColor(TextView tvWantto, TextView tvArrow, String dentryId) {
        String colorFilePath = BorderUpgradeUtil.getInstance().getBorderDentryIdDir(dentryId) + "color.json";
        String colorVal = BorderUpgradeUtil.getInstance().getBorderColor(colorFilePath);
        int result;
        if (!TextUtils.isEmpty(colorVal)) {
            int color = Color.parseColor(colorVal);
            tvWantto.setTextColor(color);
            tvArrow.setTextColor(color);
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Each border part reports 0 when it could be applied from local files. Any non-zero sum
     * triggers a single download, whose listener applies all four parts again.
     */
    public void setBorderResource(View view, GuardInfo item, LinearLayout lltHowmany, ImageView ivFrame, TextView tvWantto, TextView tvArrow, ImageView ivArrow, String dentryId) {
        int isDisplayWhiteFrame;
        int isNeedDownload = 0;
        isDisplayWhiteFrame = BorderUpgradeUtil.getInstance().setIvFrameBg(ivFrame, dentryId);
        isNeedDownload += isDisplayWhiteFrame;
        // The variable is reused here for the wanted count. The detail frame is hidden only when
        // the frame image applied and nobody wants the person.
        isDisplayWhiteFrame = item.getWantedUserCount();
        if (isNeedDownload == 0 && isDisplayWhiteFrame == 0) {
            view.findViewById(R.id.iv_detail_frame).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_detail_frame).setVisibility(View.VISIBLE);
        }
        isNeedDownload += BorderUpgradeUtil.getInstance().setArrow(ivArrow, dentryId);
        isNeedDownload += setlltHowmany(lltHowmany, dentryId);
        isNeedDownload += setTextColor(tvWantto, tvArrow, dentryId);
        if (isNeedDownload > 0) {
            BorderUpgradeUtil.getInstance().downOneResrouce(mContext, dentryId, getDownResComplatedListener(mContext, dentryId, lltHowmany, ivFrame, tvWantto, tvArrow, ivArrow));
        }
    }

    public List<String> getFeaturesList(List<GuardMergeFeature> features) {
        List<String> list = new ArrayList<>();
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                GuardMergeFeature feature = features.get(i);
                list.add(feature.getName());
            }
        }
        return list;
    }

    /**
     * Appends the separator and count only for counts above 1. Example: name A with count 3 gives
     * A, the separator and 3, while a count of 1 gives just A.
     */
    public List<String> getInfoFeaturesList(List<GuardFeature> features) {
        List<String> list = new ArrayList<>();
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                GuardFeature feature = features.get(i);
                int num = feature.getNum();
                String name = feature.getName();
                if (num > 1) {
                    name += multiplication + num;
                }
                list.add(name);
            }
        }
        return list;
    }

    /**
     * Joins names, plus separator and count when the count is above 1, each followed by two
     * spaces, so the string ends with two spaces. A null list gives an empty string.
     */
    public String getFeaturesStr(List<GuardFeature> features) {
        StringBuilder sb = new StringBuilder();
        String s;
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                GuardFeature feature = features.get(i);
                sb.append(feature.getName());
                int num = feature.getNum();
                if (num > 1) {
                    sb.append(multiplication).append(num);
                }
                sb.append("  ");
            }
            s = sb.toString();
        } else {
            s = "";
        }
        return s;
    }

    /**
     * Same joining as getFeaturesStr for plain strings, with a trailing two spaces; null gives an
     * empty string.
     */
    public String getFeatures2List(List<String> features) {
        StringBuilder sb = new StringBuilder();
        String s;
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                String feature = features.get(i);
                sb.append(feature).append("  ");
            }
            s = sb.toString();
        } else {
            s = "";
        }
        return s;
    }

    /**
     * 播放动画
     */
    public void playAnimations(MergePeopleInfo mergePeopleInfo, GuardInfo info) {
        // Merge flow: a higher merge count first plays the synthesis GIF. Reward features then
        // open the stars and reward dialogs, and the title upgrade follows in every case.
        // mergePeopleInfo is dereferenced whenever info is non-null.
        if (info != null) {
            if (mergePeopleInfo.getCurrentSameMergeNum() > info
                    .getSameMergeNum()) {
                GifAnimUtil.getInstance().init(mContext, mGifView,
                        getSameCardCompletedListener(mergePeopleInfo, info),
                        mRlGifBg);
                GifAnimUtil.getInstance().playSynthesisAnim();
            } else if ((mergePeopleInfo.getFeatures() != null && mergePeopleInfo
                    .getFeatures().size() > 0)) {
                startFeaturesDialog(mergePeopleInfo, info);
            } else {
                startTitleUpgrade(mergePeopleInfo, info);
            }
        }
    }

    /**
     * 加卡监听
     */
    public AnimCompletedListener getSameCardCompletedListener(
            final MergePeopleInfo mergePeopleInfo, final GuardInfo info) {
        // Continues the merge flow after the synthesis GIF, with the same features-or-title choice
        // playAnimations makes.
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                if (mergePeopleInfo.getFeatures() != null && mergePeopleInfo.getFeatures().size() > 0) {
                    startFeaturesDialog(mergePeopleInfo, info);
                } else {
                    startTitleUpgrade(mergePeopleInfo, info);
                }
            }
        };
    }

    /**
     * 开始显示特征
     */
    public void startFeaturesDialog(final MergePeopleInfo mergePeopleInfo,
                                    final GuardInfo info) {
        // The stars dialog opens on the current primary page. Its open button leads to the reward
        // dialog, and both of that dialog's buttons go on to startTitleUpgrade.
        openStarsDialog(getPrimaryItem(), mergePeopleInfo, info);
    }

    /**
     * 开始升级
     */
    public void startTitleUpgrade(final MergePeopleInfo mergePeopleInfo,
                                  final GuardInfo info) {
        // The GIF is set up with a listener that plays tada and then the border step. A big
        // upgrade plays the large GIF by sex and dentry id; otherwise the small one plays.
        GifAnimUtil
                .getInstance()
                .init(mContext, mGifView,
                        getMergeTitleAnimCompletedListener(getPrimaryItem(), false,
                                mergePeopleInfo, info), mRlGifBg);
        if (mergePeopleInfo.isBigUpgrade()) {
            int sex = info.getPeopleSex();
            String dentryId = StringUtil.getDentryIdFromUrl(mergePeopleInfo.getAniAUrl());
            GifAnimUtil.getInstance().startLargeGifAnim(sex, dentryId);
        } else {
            GifAnimUtil.getInstance().playLitterGradeUpdate();
        }
    }

    public AnimCompletedListener getMergeTitleAnimCompletedListener(final View show,
                                                                    final boolean cancelAnim,
                                                                    final MergePeopleInfo mergePeopleInfo,
                                                                    final GuardInfo info) {
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                // Unlike the plain upgrade path, the tada here is followed by the border and
                // speed-popup steps instead of a page rebuild.
                GifAnimUtil.getInstance().setTadaCompletedListener(getTadaAmiCompletedListener(mergePeopleInfo, info));
                GifAnimUtil.getInstance().playTada(show, cancelAnim, mergePeopleInfo.getLevel());
            }
        };
    }

    /**
     * Tada 动画完成监听
     */
    public AnimCompletedListener getTadaAmiCompletedListener(
            final MergePeopleInfo mergePeopleInfo, final GuardInfo guardInfo) {
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                String currentBorderId = mergePeopleInfo.getCurrentLevelBorderId();
                String oldBorderId = guardInfo.getBorderId();
                View view = getPrimaryItem();
                // A higher merge count with a new, non-empty border id plays the full
                // border-upgrade GIF. A higher count with the same border animates one rating-bar
                // checkbox. Anything else goes straight to the speed popup.
                if (mergePeopleInfo.getCurrentSameMergeNum() > guardInfo.getSameMergeNum() && !TextUtils.isEmpty(currentBorderId) && !currentBorderId.equals(oldBorderId)) {
                    GifImageView gifBorder = (GifImageView) view.findViewById(R.id.gif_border);
                    GifAnimUtil.getInstance().init(mContext, gifBorder, getOnBorderAnimCompleted(mergePeopleInfo, guardInfo));
                    GifAnimUtil.getInstance().playBorderUpgrade();
                } else if (mergePeopleInfo.getCurrentSameMergeNum() > guardInfo.getSameMergeNum()) {
                    AnimCompletedListener listener = getOnBorderAnimCompleted(mergePeopleInfo, guardInfo);
                    startBorderLitterAnim(view, mergePeopleInfo, guardInfo, listener);
                } else {
                    startSpeedPopuWindow(mergePeopleInfo, guardInfo);
                }
            }
        };
    }

    /**
     * Writes the merge counts from mergePeopleInfo into info, then recomputes progress. Only a
     * rise above the bar's current count animates; otherwise the speed popup check runs at once.
     */
    public void startBorderLitterAnim(View view, MergePeopleInfo mergePeopleInfo, GuardInfo info, AnimCompletedListener listener) {
        GifImageView gifCheckbox = (GifImageView) view.findViewById(R.id.gif_checkbox);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rt_upgrade_progress);
        info.setSameMergeNum(mergePeopleInfo.getCurrentSameMergeNum());
        info.setNextLevelSameMergeNum(mergePeopleInfo.getNextLevelSameMergeNum());
        int countSelected = calCountSelected(info.getSameMergeNum(), info.getCurrentLevelSameMergeNum(), info.getNextLevelSameMergeNum());
        if (countSelected > ratingBar.getCountSelected()) {
            ratingBar.setCountSelected(countSelected);
            // Shifts the checkbox GIF onto the newly filled slot. Example: a 24 px step and count
            // 3 give 24 * 2 = 48 px.
            gifCheckbox.setTranslationX(cbDimission * (countSelected - 1));
            GifAnimUtil.getInstance().init(mContext, gifCheckbox, listener);
            GifAnimUtil.getInstance().playBorderLitterAnim();
        } else {
            startSpeedPopuWindow(mergePeopleInfo, info);
        }
    }

    /**
     * 加速率提高时弹出加速窗口
     */
    public void startSpeedPopuWindow(
            MergePeopleInfo mergePeopleInfo, GuardInfo info) {
        // The popup only appears when the new rate is above 1.0 and higher than the old one.
        if (mergePeopleInfo != null && info != null) {
            double acce = mergePeopleInfo.getAccelerateRate();
            double oldAcce = info.getAccelerateRate();
            if (acce > 1.0 && acce > oldAcce) {
                showSpeedPopuWindow(mergePeopleInfo.getAccelerateRate());
            }
        }
    }

    /**
     * 加速窗口弹出
     */
    public void showSpeedPopuWindow(double accelerateRate) {
        // Rounds the rate half-up to two decimals and shows the part above 1 as a whole
        // percentage. Example: 1.5 becomes 1.50, then 0.50 * 100 gives +50%, and 1.236 becomes
        // 1.24, giving +24%.
        View view = getPrimaryItem();
        mPopRocketWindow = (PopRocketWindow) view.findViewById(R.id.pop_rocket);
        BigDecimal bg = new BigDecimal(accelerateRate).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        double value = bg.subtract(new BigDecimal(1)).multiply(new BigDecimal(100)).doubleValue();
        int ret = new Double(value).intValue();
        String speed = "+" + ret + "%";
        mPopRocketWindow.setSpeed(speed);
        mPopRocketWindow.setVisibility(View.VISIBLE);
        // Tapping the popup hides it.
        mPopRocketWindow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 弹出奖励特征框
     */
    public void openRewardFeaturesDialog(final View view, final MergePeopleInfo mergePeopleInfo, final GuardInfo guardInfo) {
        // The dialog title is the name followed by the new level in brackets, and the number of
        // choosable features comes from mergePeopleInfo.
        RewardFeatureDialog rDialog = new RewardFeatureDialog(mContext);
        rDialog.setUserId(guardInfo.getId());
        rDialog.setChooseFeatureCount(mergePeopleInfo.getFeatureOptionNum());
        rDialog.setTagsFeatures(mergePeopleInfo.getFeatures())
                .setUserNameAndLev(guardInfo.getPeopleName() + "(" + mergePeopleInfo.getLevel() + ")")
                .setOnClickListener(new RewardFeatureDialog.OnDialogListener() {
                    @Override
                    public void OnOkBtnClick(GuardInfo info) {
                        // When the chosen features are non-empty they go on both guardInfo and the
                        // store item found through the marquee's position tag, and the pages are
                        // rebuilt. An empty list only hides the feature row.
                        if (info != null) {
                            List<GuardFeature> list = info.getFeatures();
                            getFeaturesStr(list);
                            TextView mv = (TextView) getPrimaryItem().findViewById(R.id.guard_iv_features);
                            LinearLayout lltFeatures = (LinearLayout) getPrimaryItem().findViewById(R.id.guard_llt_features);
                            ImageView ivFeatures = (ImageView) getPrimaryItem().findViewById(R.id.iv_features);
                            if (list != null && list.size() > 0) {
                                guardInfo.setFeatures(list);
                                int position = (int) mv.getTag();
                                GuardInfo item = dataStore.get(position);
                                item.setFeatures(list);
                                notifyDataSetChanged();
                            } else {
                                lltFeatures.setVisibility(View.GONE);
                                ivFeatures.setVisibility(View.GONE);
                            }
                        }
                        startTitleUpgrade(mergePeopleInfo, guardInfo);
                    }

                    @Override
                    public void OnCloseClick() {
                        startTitleUpgrade(mergePeopleInfo, guardInfo);
                    }
                });
        rDialog.show();
    }

    /**
     * 显示星星弹框
     */
    public void openStarsDialog(final View view, final MergePeopleInfo mergePeopleInfo, final GuardInfo guardInfo) {
        // A new dialog is built on each call. Its open button dismisses it and opens the
        // reward-features dialog.
        final StarsDialog starsDialog = new StarsDialog(mContext);
        starsDialog.setOnClickListener(new StarsDialog.DialogListener() {
            @Override
            public void onOpenBtnListener() {
                starsDialog.dismiss();
                openRewardFeaturesDialog(view, mergePeopleInfo, guardInfo);
            }
        });
        starsDialog.show();
    }

    /**
     * The last link of the border steps, leading to the speed-popup check.
     */
    public AnimCompletedListener getOnBorderAnimCompleted(final MergePeopleInfo mergePeopleInfo, final GuardInfo info) {
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                startSpeedPopuWindow(mergePeopleInfo, info);
            }
        };
    }

    public void closePopuWindow() {
        if (mPopRocketWindow != null) {
            mPopRocketWindow.setVisibility(View.GONE);
        }
    }

    /**
     * Measures the text with a new TextView's default paint. Only when it is wider than
     * scrollWidth is the view posted as a runnable, after any pending post is removed so only one
     * is queued.
     */
    private void startMarquee(final MarqueeView marqueeView, String featuresStr) {
        if (marqueeView != null && !TextUtils.isEmpty(featuresStr)) {
            marqueeView.setText(featuresStr);
            TextView textView = new TextView(mContext);
            Paint paint = textView.getPaint();
            float textWidth = paint.measureText(marqueeView.getText()
                    .toString());
            if (textWidth > scrollWidth) {
                marqueeView.removeCallbacks(marqueeView);
                marqueeView.post(marqueeView);
            }
        }
    }

    public void showGuardFeatureDialog(GuardInfo item) {
        final GuardFeatureDialog dialog = new GuardFeatureDialog(mContext);
        List<String> featuresList = getInfoFeaturesList(item.getFeatures());
        if (item.getPeopleName() != null && featuresList != null) {
            // The title is formatted with the name and the number of entries in the list.
            String title = mContext.getResources().getString(R.string.guard_features_title, item.getPeopleName(), featuresList.size());
            dialog.setUserTitle(title);
        }
        // Both dialog buttons only dismiss it.
        dialog.setTags(featuresList).setOnClickListener(new GuardFeatureDialog.OnDialogListener() {
            @Override
            public void OnOkBtnClick() {
                dialog.dismiss();
            }

            @Override
            public void OnCloseClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 更新完成
     */
    public AnimCompletedListener getTitleTadaAnimCompletedListener() {
        return new AnimCompletedListener() {
            @Override
            public void onCompletedListener(boolean bool) {
                // After the tada effect the pages are rebuilt, so the new level shows.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns a new GuardInfo with only eight fields copied from info: id, rate, border id, the
     * three merge counts, name and sex.
     */
    public GuardInfo getOldValue(GuardInfo info) {
        GuardInfo guardInfo = new GuardInfo();
        guardInfo.setId(info.getId());
        guardInfo.setAccelerateRate(info.getAccelerateRate());
        guardInfo.setBorderId(info.getBorderId());
        guardInfo.setNextLevelSameMergeNum(info.getNextLevelSameMergeNum());
        guardInfo.setCurrentLevelSameMergeNum(info.getCurrentLevelSameMergeNum());
        guardInfo.setSameMergeNum(info.getSameMergeNum());
        guardInfo.setPeopleName(info.getPeopleName());
        guardInfo.setPeopleSex(info.getPeopleSex());
        return guardInfo;
    }

    /**
     * Overwrites info's rate, border and merge counts with the merge result. The border comes from
     * the current-level border id and sameMergeNum from the current merge count.
     */
    public void setNewValue(GuardInfo info, MergePeopleInfo mergePeopleInfo) {
        info.setAccelerateRate(mergePeopleInfo.getAccelerateRate());
        info.setBorderId(mergePeopleInfo.getCurrentLevelBorderId());
        info.setNextLevelSameMergeNum(mergePeopleInfo.getNextLevelSameMergeNum());
        info.setCurrentLevelSameMergeNum(mergePeopleInfo.getCurrentLevelSameMergeNum());
        info.setSameMergeNum(mergePeopleInfo.getCurrentSameMergeNum());
    }

    public void setFeaturesClickEvent(final GuardInfo item, ImageView ivFeatures, TextView marqueeView) {
        // The list is captured at bind time; both click targets open the dialog only when it is
        // non-empty.
        final List<GuardFeature> features = item.getFeatures();
        ivFeatures.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (features != null && features.size() > 0) {
                    StatisticsHelper.featruesDialogClicked(mContext);
                    showGuardFeatureDialog(item);
                }
            }
        });
        marqueeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (features != null && features.size() > 0) {
                    StatisticsHelper.featruesDialogClicked(mContext);
                    showGuardFeatureDialog(item);
                }
            }
        });
    }
}
