/*
 * Fills the profile header card of a home page, either one's own or another user's: avatar,
 * nickname with business nickname, signature, level ring, medals, honor, flower level,
 * certification badges and a row of parameter items. afterCreate binds the views, builds
 * CardProperties from the host activity's intent and applies its flags, and paints a cached
 * snapshot for one's own card. It then subscribes to an RBAC result that gates the send-flower
 * widget, the credentials title and the parameter rows, and calls loadData. loadData starts three
 * asynchronous reads (user info, card data, identity check) whose callbacks update the views. For
 * one's own card those callbacks also write a MeHeadCacheInfo snapshot to shared preferences. KV
 * observers keep the nickname and each item value live until teardown, row detach or logout.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.pbl.pblcomponent.base.util.RbacResourceManager;
import com.nd.pbl.pblcomponent.base.widget.RoundProgressView;
import com.nd.pbl.pblcomponent.base.widget.TitleView;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.event.LoginEvent;
import com.nd.pbl.pblcomponent.event.LogoutEvent;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.home.domain.CardInfo;
import com.nd.pbl.pblcomponent.home.domain.CardProperties;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social.rbac.bean.RbacResult;

import java.util.List;

import rx.Subscription;

/**
 * All click listeners set in this class point at this fragment, so onClick tells the views apart
 * by id.
 */
public class LifeHomeHeadFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "LifeHomeHeadFragment";
    private View bg, bg_card, starapp_life_fragment_head_edit_link, starapp_life_fragment_head_bottom_line;
    private ViewGroup starapp_life_fragment_head_title_ll, starapp_life_fragment_head_level_honor_ll,
            starapp_life_fragment_head_bottom;
    private ImageView starapp_life_fragment_head_title_img, starapp_life_fragment_head_img,
            starapp_life_fragment_head_edit;
    private TextView starapp_life_fragment_head_title_tv,
            starapp_life_fragment_head_level_tv,
            starapp_life_fragment_head_nick_tv,
            starapp_life_fragment_head_sign, head_flower_level,
            head_certified, head_not_certified,
            starapp_life_fragment_head_honor;
    private RoundProgressView starapp_life_fragment_head_level_progress;

    private LinearLayout starapp_life_fragment_head_medals_ll;

    private ViewGroup starapp_life_fragment_head_nick_medals_flow;

    /**
     * Built from the host activity's intent in afterCreate and read by almost every method
     * afterwards; loadData relies on isCreateDone so it never reads this before it is set.
     */
    private CardProperties properties;
    /**
     * Last non-null RBAC result applied by the subscription callback; an equal result is skipped
     * there, and setItems reads it to decide whether parameter rows may show.
     */
    private RbacResult mRbacResult;
    private Subscription mSubscription;
    private ViewGroup sendFlowerLayout;
    /**
     * Set only at the end of view binding in afterCreate; until then the public loadData returns
     * at once.
     */
    private boolean isCreateDone;
    /**
     * Two candidate top margins for the signature line, chosen in setCardData from the measured
     * heights of the nickname and the medal flow.
     */
    private int sign_margin_top;
    private int sign_margin_top_max;
    private TitleView titleView;
    /**
     * Becomes true once the RBAC callback has shown the flower layout, so each later user-info
     * load fetches and refreshes the flower widget again.
     */
    private boolean mbRefreshFlowerByRbac = false;

    /**
     * Plain nickname that loadNickName joins with the business nickname; starts empty so the text
     * can render before user info arrives.
     */
    private String mNickName = "";

    /**
     * Snapshot that the data callbacks fill field by field and pushHeadCache serialises; created
     * lazily by getHeadCacheInfo.
     */
    private MeHeadCacheInfo mHeadCacheInfo;
    private IKvDataObserver mNickNameObserver;

    @Override
    protected int getViewLayout() {
        return R.layout.starapp_life_fragment_head;
    }

    /**
     * View binding must finish before setViewHidden, setDataFromCache and loadData run, since all
     * three write to these views without null checks.
     */
    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {


        bg = findView(R.id.bg);
        bg_card = findView(R.id.bg_card);
        starapp_life_fragment_head_title_ll = (ViewGroup) findView(R.id.starapp_life_fragment_head_title_ll);

        starapp_life_fragment_head_title_img = (ImageView) findView(R.id.starapp_life_fragment_head_title_img);
        starapp_life_fragment_head_title_tv = (TextView) findView(R.id.starapp_life_fragment_head_title_tv);
        starapp_life_fragment_head_edit_link = findView(R.id.starapp_life_fragment_head_edit_link);
        starapp_life_fragment_head_level_progress = (RoundProgressView) findView(R.id.starapp_life_fragment_head_level_progress);
        starapp_life_fragment_head_img = (ImageView) findView(R.id.starapp_life_fragment_head_img);
        starapp_life_fragment_head_level_tv = (TextView) findView(R.id.starapp_life_fragment_head_level_tv);
        starapp_life_fragment_head_nick_medals_flow = (ViewGroup) findView(R.id.starapp_life_fragment_head_nick_medals_flow);
        starapp_life_fragment_head_nick_tv = (TextView) findView(R.id.starapp_life_fragment_head_nick_tv);
        starapp_life_fragment_head_medals_ll = (LinearLayout) findView(R.id.starapp_life_fragment_head_medals_ll);
        starapp_life_fragment_head_sign = (TextView) findView(R.id.starapp_life_fragment_head_sign);
        starapp_life_fragment_head_honor = (TextView) findView(R.id.starapp_life_fragment_head_honor);
        head_flower_level= (TextView) findView(R.id.head_flower_level);
        head_certified = (TextView) findView(R.id.head_certified);
        head_not_certified= (TextView) findView(R.id.head_not_certified);
        starapp_life_fragment_head_level_honor_ll= (ViewGroup) findView(R.id.starapp_life_fragment_head_level_honor_ll);
        starapp_life_fragment_head_edit = (ImageView) findView(R.id.starapp_life_fragment_head_edit);
        starapp_life_fragment_head_bottom_line = findView(R.id.starapp_life_fragment_head_bottom_line);
        starapp_life_fragment_head_bottom = (ViewGroup) findView(R.id.starapp_life_fragment_head_bottom);
        sendFlowerLayout = (ViewGroup) findView(R.id.sendFlowerLayout);
        // The title bar belongs to the host activity and is taken only from these two activity
        // types; under any other host it stays null and setBgStyle and setUcData skip it.
        if (getActivity() instanceof PblOthersActivity) {
            PblOthersActivity activity = (PblOthersActivity) getActivity();
            titleView = activity.getTitleView();
        } else if (getActivity() instanceof PblMeActivity) {
            PblMeActivity activity = (PblMeActivity) getActivity();
            titleView = activity.getTitleView();
        }
        sign_margin_top = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top);
        sign_margin_top_max = getResources().getDimensionPixelSize(R.dimen.starapp_life_home_activity_card_sign_margin_top_max);
        // Must come before setViewHidden, since every visibility rule below reads these
        // intent-derived flags.
        properties = new CardProperties(getActivity().getIntent());
        setViewHidden();
        // pushHeadCache writes a snapshot only for one's own card, so only that card is
        // pre-painted from the cache while the network reads are pending.
        if(!properties.isOtherUser()){
            setDataFromCache();
        }
        // Drops an earlier subscription first, so running afterCreate again on this instance does
        // not leave two RBAC listeners updating the same views.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = RbacResourceManager.setResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void onSuccessCallback(RbacResult rbacResult) {
                // A null RBAC result counts as permission for the flower widget. This block runs
                // on every callback, before the duplicate check below, so the widget is fetched or
                // refreshed each time.
                if (properties.isMe_head_send_flower() && (rbacResult == null || RbacResourceManager.isEnableResource(rbacResult, "pbl_me_head_send_flower"))) {
                    sendFlowerLayout.setVisibility(View.VISIBLE);
                    getAndRefreshFlower();
                    mbRefreshFlowerByRbac = true;
                } else {
                    sendFlowerLayout.setVisibility(View.GONE);
                }
                // Past this point only a new, non-null result is applied; repeating an equal
                // result would redo the same visibility work.
                if (rbacResult == null || rbacResult.equals(mRbacResult)) {
                    return;
                }
                mRbacResult = rbacResult;
                //认证标识抬头
                boolean enable = RbacResourceManager.isEnableResource(rbacResult, "pbl_me_head_credentials");
                // The title text needs both the permission and a non-blank name; the container
                // further down needs the permission plus the me_head_credentials flag, so either
                // can hide the title independently.
                if (enable && properties.getCredentials_name() != null && properties.getCredentials_name().trim().length() > 0) {
                    starapp_life_fragment_head_title_tv.setText(properties.getCredentials_name());
                    starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
                } else {
                    starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
                }

                if (properties.isMe_head_credentials() && enable) {
                    starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
                } else {
                    starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
                }
                //卡片参数
                if (properties.isMe_head_params() && !RbacResourceManager.isEnableResource(rbacResult, "pbl_me_head_params")) {
                    // Rows are only hidden here, and only when setItems has recorded that items
                    // exist. When the resource is enabled, visibility is left to setItems, which
                    // reads the stored mRbacResult.
                    starapp_life_fragment_head_bottom_line.setVisibility(View.GONE);
                    starapp_life_fragment_head_bottom.setVisibility(View.GONE);
                }
            }
        });
        // Set just before loadData so its guard passes; every view and properties are ready by
        // now.
        isCreateDone = true;
        loadData();

        // Any change from a business-nickname provider re-renders the whole nickname; the key and
        // value passed in are not used.
        mNickNameObserver = new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                loadNickName();
            }
        };
        addNickNameObserver();
        // Both receivers stay registered until onDestroy; a login re-adds the nickname observers
        // and a logout removes them.
        EventBus.registerReceiver(mLoginEventReceiever, "com.nd.pbl.pblcomponent.EVENT_LOGIN");
        EventBus.registerReceiver(mLogoutEventReceiever, "com.nd.pbl.pblcomponent.EVENT_LOGOUT");
    }

    /**
     * Undoes the registrations made in afterCreate: nickname observers, the RBAC subscription and
     * both event receivers. Observers held by item rows are removed by each row's own detach
     * listener instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.removeObserver(mNickNameObserver);
            }
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        EventBus.unregisterReceiver(mLoginEventReceiever);
        EventBus.unregisterReceiver(mLogoutEventReceiever);
    }

    /**
     * Sets the first visibility from the intent flags before any server data arrives; the RBAC
     * callback may later override the title text and its container.
     */
    private void setViewHidden() {
        // A zero icon value is treated as no drawable resource, so the image is hidden rather than
        // set.
        if (properties.getCredentials_icon() != 0) {
            starapp_life_fragment_head_title_img.setImageResource(properties.getCredentials_icon());
            starapp_life_fragment_head_title_img.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_img.setVisibility(View.GONE);
        }

        if (properties.getCredentials_name() != null && properties.getCredentials_name().trim().length() > 0) {
            starapp_life_fragment_head_title_tv.setText(properties.getCredentials_name());
            starapp_life_fragment_head_title_tv.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_tv.setVisibility(View.GONE);
        }

        if (properties.isMe_head_credentials()) {
            starapp_life_fragment_head_title_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_title_ll.setVisibility(View.GONE);
        }
        starapp_life_fragment_head_img.setOnClickListener(this);
        head_flower_level.setOnClickListener(this);
        starapp_life_fragment_head_level_progress.setRoundColor(DisplayUtil.getColor(getContext(), R.color.starapp_life_home_activity_card_exp_roundColor));
        starapp_life_fragment_head_level_progress.setRoundProgressColor(DisplayUtil.getColor(getContext(),R.color.starapp_life_home_activity_card_exp_roundProgressColor));
        // Another user's signature may wrap to six lines; one's own is capped at two.
        if (properties.isOtherUser()) {
            starapp_life_fragment_head_sign.setMaxLines(6);
        } else {
            starapp_life_fragment_head_sign.setMaxLines(2);
        }
        // When no detail view is shown, the edit icon appears and the whole edit link becomes a
        // pressable control; otherwise the link gets no click listener here.
        if (isShowDetail()) {
            starapp_life_fragment_head_edit.setVisibility(View.GONE);
        } else {
            starapp_life_fragment_head_edit.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_edit_link.setBackgroundResource(R.drawable.starapp_life_card_press_background);
            starapp_life_fragment_head_edit_link.setOnClickListener(this);
        }
    }

    /**
     * Example: own card with show_nickname false and me_head_second true gives false, so the edit
     * icon shows. Another user's card with show_nickname true and me_head_second true also gives
     * false, and onClick then forces the settings page.
     */
    private boolean isShowDetail() {
        //显示昵称
        if (properties.isShow_nickname()) {
            return !properties.isMe_head_second();
        } else {
            //不显示昵称
            return properties.isOtherUser() || !properties.isMe_head_second();
        }
    }

    /**
     * Runs 1024 ms later on a Handler tied to the calling thread's looper, so it must be called
     * from a thread that has one.
     */
    private void getAndRefreshFlower() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The widget is requested synchronously only while the layout is empty, so
                // repeated calls from the RBAC and user-info callbacks do not stack several
                // widgets; the first response holding a View under "widget" is used.
                if (properties.isMe_head_send_flower() && sendFlowerLayout.getChildCount() == 0) {
                    MapScriptable param = new MapScriptable();
                    param.put("uid", properties.getOtherUserId());
                    param.put("showRecFlower", true);
                    param.put("showReqFlowerMsg", false);
                    Logger.i(TAG, "begin f_get_flower_circle_view");
                    MapScriptable[] rsps = AppFactory.instance().triggerEventSync(getContext(), "f_get_flower_circle_view", param);
                    Logger.i(TAG, "f_get_flower_circle_view returns");
                    if (rsps != null) {
                        for (Object rsp : rsps) {
                            if (rsp != null && ((MapScriptable) rsp).get("widget") instanceof View) {
                                sendFlowerLayout.addView((View) ((MapScriptable) rsp).get("widget"));
                                break;
                            }
                        }
                    }
                    Logger.i(TAG, "add views over");
                }
                refreshFlower();
                handler.removeCallbacks(this);
            }
        }, 1024);
    }


    /**
     * Safe to call from outside before creation; it does nothing until afterCreate has bound the
     * views.
     */
    public void loadData() {
        if (!isCreateDone) {
            return;
        }
        long userId;
        if (properties.isOtherUser()) {
            userId = properties.getOtherUserId();
        } else {
            userId = URLParam.getUserId();
        }
        // The avatar uses the signed-in id for one's own card, while the reads below all use
        // getOtherUserId; the login receiver keeps that id equal to the signed-in id for one's own
        // card.
        NDAvatarLoader.with(getContext()).uid(userId).invalidateCache().into(starapp_life_fragment_head_img);

        UcCmd.getUserById(this.<UcUserInfo>weakWrap(new StarCallBack<UcUserInfo>() {
            @Override
            public void onSuccess(UcUserInfo result) {
                if (result != null) {
                    setUcData(result);

                    // Once the RBAC callback has enabled the flower layout, each user-info result
                    // triggers another delayed flower fetch and refresh.
                    if (mbRefreshFlowerByRbac) {
                        getAndRefreshFlower();
                    }
                }

            }
        }), properties.getOtherUserId());

        CardCmd.loadCardData(this.<CardInfo>weakWrap(new StarCallBack<CardInfo>() {
            @Override
            public void onSuccess(CardInfo result) {
                if (result != null) {
                    setCardData(result);
                }
            }
        }), properties.getOtherUserId());

        // Reads the identity-check KV provider for the card's user id. "true" and "false" are
        // matched without regard to case; a missing provider, a null value or any other string
        // yields null, which hides both badges.
        StarCommandHelper.doCommand(new StarRequest<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                IDataCenter dataCenter = AppFactory.instance().getDataCenter();
                IKvDataProvider provider = dataCenter.getKvProvider("com.nd.social.component.identity-authentication:identityCheck");
                if (provider != null) {
                    String result = provider.getString(String.valueOf(properties.getOtherUserId()));
                    if ("true".equalsIgnoreCase(result)) {
                        return true;
                    }
                    if ("false".equalsIgnoreCase(result)) {
                        return false;
                    }
                }
                return null;
            }
        }, weakWrap(new StarCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean certified) {
                if (certified == null) {
                    head_certified.setVisibility(View.GONE);
                    head_not_certified.setVisibility(View.GONE);
                } else if (certified) {
                    head_certified.setVisibility(View.VISIBLE);
                    head_not_certified.setVisibility(View.GONE);
                } else {
                    head_certified.setVisibility(View.GONE);
                    head_not_certified.setVisibility(View.VISIBLE);
                    // Only one's own not-certified badge becomes clickable, leading to the
                    // authentication entry page in onClick.
                    if (!properties.isOtherUser()) {
                        head_not_certified.setOnClickListener(LifeHomeHeadFragment.this);
                    }
                }
            }
        }));

        // Guests get a placeholder nickname; addNickNameObserver skips loadNickName for guests, so
        // that path does not replace it.
        if (URLParam.isGuest()) {
            starapp_life_fragment_head_nick_tv.setText(R.string.starapp_life_home_head_guest_nick);
        }
    }

    private void refreshFlower() {
        // Does nothing until getAndRefreshFlower has added a widget. The widget itself is passed
        // so the event handler can update it in place, and any result of the event is ignored.
        if (properties.isMe_head_send_flower() && sendFlowerLayout.getChildCount() > 0) {
            MapScriptable param = new MapScriptable();
            param.put("uid", properties.getOtherUserId());
            param.put("widget", sendFlowerLayout.getChildAt(0));
            Logger.i(TAG, "begin f_refresh_flower_receive_count");
            AppFactory.instance().triggerEvent(getContext(), "f_refresh_flower_receive_count", param);
            Logger.i(TAG, "f_refresh_flower_receive_count returns");
        }
    }

    /**
     * 加载昵称和业务昵称
     */
    private void loadNickName() {
        // The business nickname is appended directly to the plain nickname inside the format
        // string. The span gap is 5 dp and the suffix size is 80% of the nickname text, for
        // example 40 px text giving a 32 px suffix.
        String nickName = getString(R.string.starapp_life_home_head_fragment_nickname, mNickName + BusinessNickNameHelper.getBusinessNickName(String.valueOf(properties.getOtherUserId())));
        CharSequence spString = BusinessNickNameHelper.getBusinessNickNameSpannableString(getContext(), nickName, DisplayUtil.dip2px(getContext(), 5f), Math.round(starapp_life_fragment_head_nick_tv.getTextSize() * 0.8f));
        starapp_life_fragment_head_nick_tv.setText(spString);

        // Only the plain nickname is cached, so a cached header shows it without the business
        // suffix until this method runs again.
        getHeadCacheInfo().setMcsNickName(mNickName);
    }

    private void setUcData(UcUserInfo ucUserInfo) {
        // A null nickname leaves the existing text, whether cached, guest or earlier, untouched.
        if (ucUserInfo.getNickName() != null) {
            mNickName = ucUserInfo.getNickName();
            loadNickName();
            if (titleView != null && getActivity() instanceof PblOthersActivity) {
                titleView.setLeftText(getString(R.string.starapp_life_other_home_title, ucUserInfo.getNickName()));
            }
        }
        // A blank signature hides the line, and the snapshot's signature field is left as it was.
        if (ucUserInfo.getSignature() != null && ucUserInfo.getSignature().trim().length() > 0) {
            starapp_life_fragment_head_sign.setText(getString(R.string.starapp_life_home_head_fragment_signature, ucUserInfo.getSignature()));
            starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
            getHeadCacheInfo().setMstrSign(ucUserInfo.getSignature());
        } else {
            starapp_life_fragment_head_sign.setVisibility(View.GONE);
        }
        // Writes the snapshot after both fields are handled; pushHeadCache itself does nothing for
        // another user's card.
        pushHeadCache();
    }

    /**
     * 根据接口传入背景设置样式
     *
     * @param strLevelBg 接口传入背景
     */
    private void setBgStyleByLevelBg(String strLevelBg) {
        String levelBg = strLevelBg;
        // Mapped to an empty string because switching on a null String throws
        // NullPointerException; the empty string, "1" and any unknown value fall to the default
        // style.
        if (levelBg == null) {
            levelBg = "";
        }
        switch (levelBg) {
            case "2":
                setBgStyle(R.drawable.starapp_life_mine_top_bg_2, R.drawable.starapp_life_mine_top_bg_card_2, R.drawable.starapp_life_title_view_background_other_home_2, R.color.starapp_life_home_activity_card_title_color_2);
                break;
            case "3":
                setBgStyle(R.drawable.starapp_life_mine_top_bg_3, R.drawable.starapp_life_mine_top_bg_card_3, R.drawable.starapp_life_title_view_background_other_home_3, R.color.starapp_life_home_activity_card_title_color_3);
                break;
            case "4":
                setBgStyle(R.drawable.starapp_life_mine_top_bg_4, R.drawable.starapp_life_mine_top_bg_card_4, R.drawable.starapp_life_title_view_background_other_home_4, R.color.starapp_life_home_activity_card_title_color_4);
                break;
            case "5":
                setBgStyle(R.drawable.starapp_life_mine_top_bg_5, R.drawable.starapp_life_mine_top_bg_card_5, R.drawable.starapp_life_title_view_background_other_home_5, R.color.starapp_life_home_activity_card_title_color_5);
                break;
            default:
                setBgStyle(R.drawable.starapp_life_mine_top_bg_blue, R.drawable.starapp_life_mine_top_bg_card, R.drawable.starapp_life_title_view_background_other_home, R.color.starapp_life_home_activity_card_title_color_1);
                break;
        }
        // Stores the raw value, null included, so a cached header picks the same branch next time.
        getHeadCacheInfo().setMstrLevelBg(strLevelBg);
    }

    /**
     * Updates each card field independently; a null user object hides level and honor and skips
     * the background and progress, while medals and items are still handled.
     */
    private void setCardData(CardInfo cardInfo) {
        if (cardInfo.getUser() != null) {
            setBgStyleByLevelBg(cardInfo.getUser().getLevelbg());
        }
        if (cardInfo.getUser() != null && cardInfo.getUser().getGap() > 0) {
            // Percentage of current experience over the gap, computed in long so the multiply by
            // 100 cannot overflow int first; the gap check above prevents division by zero.
            // Example: cexp 45 and gap 60 give 4500 / 60 = 75; cexp 90 gives 150, clamped to 100.
            int pStatus = (int) (cardInfo.getUser().getCexp() * 100L / cardInfo.getUser().getGap());
            if (pStatus < 0) {
                pStatus = 0;
            } else if (pStatus > 100) {
                pStatus = 100;
            }
            starapp_life_fragment_head_level_progress.setProgress(pStatus);
            getHeadCacheInfo().setMiExpProgress(pStatus);
        }

        if (cardInfo.getMedalsList() != null && cardInfo.getMedalsList().length > 0) {
            // Medal icons are rebuilt from scratch on each call: one 17 dp square per medal, with
            // a 4 dp left margin on every icon after the first.
            starapp_life_fragment_head_medals_ll.removeAllViews();
            for (int i = 0; i < cardInfo.getMedalsList().length; i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(getActivity(), 17), DisplayUtil.dip2px(getActivity(), 17));
                if (i > 0) {
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 4), 0, 0, 0);
                }
                imageView.setLayoutParams(layoutParams);
                starapp_life_fragment_head_medals_ll.addView(imageView);
                GlideImageLoader.with(this).loadImage(
                        cardInfo.getMedalsList()[i].getPic(),
                        DisplayUtil.dip2px(getActivity(), 17), imageView);
            }
            starapp_life_fragment_head_medals_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_medals_ll.setVisibility(View.GONE);
        }
        // Level is a boxed number here, so null means no level and hides the text; the cache
        // stores it as an int.
        if (cardInfo.getUser() != null && cardInfo.getUser().getLevel() != null) {
            starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setText(String.valueOf(cardInfo.getUser().getLevel()));
            getHeadCacheInfo().setMlLevel(cardInfo.getUser().getLevel().intValue());
        } else {
            starapp_life_fragment_head_level_tv.setVisibility(View.GONE);
        }
        if (cardInfo.getUser() != null && cardInfo.getUser().getTitle() != null && cardInfo.getUser().getTitle().trim().length() > 0) {
            starapp_life_fragment_head_honor.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_honor.setText(cardInfo.getUser().getTitle());
        } else {
            starapp_life_fragment_head_honor.setVisibility(View.GONE);
        }
        if (cardInfo.getUser()!=null&&!TextUtils.isEmpty(cardInfo.getUser().getFlowerLevel())) {
            head_flower_level.setVisibility(View.VISIBLE);
            head_flower_level.setText(cardInfo.getUser().getFlowerLevel());
        } else {
            head_flower_level.setVisibility(View.GONE);
        }
        // The badge row shows if any of its five children is visible. The certification badges are
        // read as they stand now, set by the identity-check callback only if it has already
        // finished.
        if (starapp_life_fragment_head_level_tv.getVisibility() == View.VISIBLE ||
                starapp_life_fragment_head_honor.getVisibility() == View.VISIBLE ||
                head_flower_level.getVisibility() == View.VISIBLE ||
                head_certified.getVisibility() == View.VISIBLE ||
                head_not_certified.getVisibility() == View.VISIBLE) {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
        } else {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.GONE);
        }

        // For a guest, a tap on this row opens the login page through the first check in onClick.
        starapp_life_fragment_head_level_honor_ll.setOnClickListener(this);
        setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, cardInfo.getItems());
        // Items are cached as received, so a cached header rebuilds the same rows and provider
        // observers through setItems.
        getHeadCacheInfo().setItems(cardInfo.getItems());
        if (starapp_life_fragment_head_sign.getVisibility() == View.VISIBLE) {
            // Delayed 100 ms so the nickname and medal flow have been laid out and report real
            // heights.
            starapp_life_fragment_head_nick_medals_flow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int medal_height = starapp_life_fragment_head_nick_medals_flow.getHeight();
                    int nick_height = starapp_life_fragment_head_nick_tv.getHeight();
                    ViewGroup.LayoutParams layoutParams = starapp_life_fragment_head_sign.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        int top = 0;
                        // Example: nickname 40 px and medal flow 70 px give 30 > 20, so
                        // sign_margin_top is used; a 50 px flow gives 10, which is not above 20,
                        // so sign_margin_top_max is used.
                        if (medal_height - nick_height > nick_height / 2) {
                            top = sign_margin_top;
                        } else {
                            top = sign_margin_top_max;
                        }
                        // Layout params are reassigned only when the margin actually changes,
                        // avoiding a needless relayout.
                        if (((ViewGroup.MarginLayoutParams) layoutParams).topMargin != top) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = top;
                            starapp_life_fragment_head_sign.setLayoutParams(layoutParams);
                        }
                    }
                }
            }, 100);

        }
        pushHeadCache();
    }

    /**
     * 根据背景设置头部整体样式
     *
     * @param bgResId              头部背景资源ID
     * @param bgCardResId          card卡背景资源ID
     * @param bgTitleViewResId     titleView背景资源ID
     * @param textColorHeadTitleId title文字颜色ID
     */
    private void setBgStyle(int bgResId, int bgCardResId, int bgTitleViewResId, int textColorHeadTitleId) {
        // The header background, the card background, the host's title bar and the credentials
        // title color all change together for each level style.
        bg.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), bgResId));
        bg_card.setBackgroundDrawable(
                DisplayUtil.getDrawable(getContext(), bgCardResId));
        if (titleView != null) {
            titleView.setBackgroundDrawable(
                    DisplayUtil.getDrawable(getContext(), bgTitleViewResId));
        }
        starapp_life_fragment_head_title_tv.setTextColor(
                DisplayUtil.getColor(getContext(), textColorHeadTitleId));
    }

    /**
     * Reuses existing row views. Extra rows are removed from the end, missing rows are inflated,
     * then every row is rebound to its item.
     */
    private void setItems(View lineTop, final ViewGroup items_linear, CardInfo.Item[] items) {
        if (items != null && items.length > 0) {
            // An RBAC result already applied that denies the parameters keeps the rows hidden;
            // its callback does not run again for the same result.
            int visibility = mRbacResult == null || RbacResourceManager.isEnableResource(mRbacResult, "pbl_me_head_params") ? View.VISIBLE : View.GONE;
            lineTop.setVisibility(visibility);
            items_linear.setVisibility(visibility);
            // Records whether rows exist; the RBAC callback hides the rows only when this flag is
            // true.
            properties.setMe_head_params(true);
            // A removed row detaches from the window, so its detach listener unregisters that
            // row's observer.
            while (items_linear.getChildCount() > items.length) {
                items_linear.removeViewAt(items_linear.getChildCount() - 1);
            }
            for (int i = items_linear.getChildCount(); i < items.length; i++) {
                // Inflating with a root attaches the row to the end of items_linear, and because
                // the child count equals i here, the new row is read back at index i.
                getActivity().getLayoutInflater().inflate(R.layout.starapp_life_fragment_head_bottom_item, items_linear);
                View itemView = items_linear.getChildAt(i);
                final ItemHolder itemHolder = new ItemHolder();
                itemHolder.icon = (ImageView) itemView.findViewById(R.id.icon);
                itemHolder.value = (TextView) itemView.findViewById(R.id.value);
                itemView.setTag(itemHolder);
                itemView.setBackgroundResource(R.drawable.starapp_life_card_press_background);
                // Whenever a row leaves the window, including fragment teardown, this drops its
                // provider registration and clears both holder fields.
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        ItemHolder holder = (ItemHolder) view.getTag();
                        if (holder != null && holder.provider != null) {
                            holder.provider.removeObserver(holder.observer);
                            holder.provider = null;
                            holder.observer = null;
                        }
                    }
                });
                // The first row hides its divider line so no separator appears before it.
                if (i == 0) {
                    itemView.findViewById(R.id.line).setVisibility(View.GONE);
                }
            }
            for (int i = 0; i < items.length; i++) {
                final ItemHolder holder = (ItemHolder) items_linear.getChildAt(i).getTag();
                holder.item = items[i];
                if (holder.item != null && holder.item.getIcon() != null) {
                    holder.icon.setVisibility(View.VISIBLE);
                    GlideImageLoader.with(this).loadImage(holder.item.getIcon(),
                            DisplayUtil.dip2px(getActivity(), 17), holder.icon);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                if (holder.item != null && holder.item.getValue() != null) {
                    holder.value.setText(holder.item.getValue());
                } else {
                    // A missing item or value shows "0" rather than blank text.
                    holder.value.setText("0");
                }
                IKvDataProvider provider = null;
                if (holder.item != null && !TextUtils.isEmpty(holder.item.getProvider())) {
                    provider = AppFactory.instance().getDataCenter().getKvProvider(holder.item.getProvider());
                }
                // Each row keeps one observer for its whole life. If the row moves to a different
                // provider, the old registration is removed first. The observer is keyed by the
                // card's user id.
                if (provider != null) {
                    // Created once per row and reused across rebinds; it captures the holder, so
                    // updates always go to this row's value text, with an empty value shown as
                    // "0".
                    if (holder.observer == null) {
                        holder.observer = new IKvDataObserver() {
                            @Override
                            public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                                holder.value.setText(TextUtils.isEmpty(value) ? "0" : value);
                            }
                        };
                    }
                    if (holder.provider != null && holder.provider != provider) {
                        holder.provider.removeObserver(holder.observer);
                    }
                    holder.provider = provider;
                    String uid = String.valueOf(properties.getOtherUserId());
                    provider.addObserver(uid, holder.observer);
                    // The first value is read right away rather than waiting for a change; a null
                    // integer shows "0".
                    Integer value = provider.getInt(uid);
                    holder.value.setText(value == null ? "0" : String.valueOf(value));
                } else {
                    // No provider for this item: the old registration is removed but the observer
                    // object is kept for a later rebind.
                    if (holder.provider != null) {
                        holder.provider.removeObserver(holder.observer);
                        holder.provider = null;
                    }
                }
            }
        } else {
            // With no items, both the divider and rows are hidden and the flag is cleared, so the
            // RBAC callback has nothing to hide.
            lineTop.setVisibility(View.GONE);
            items_linear.setVisibility(View.GONE);
            properties.setMe_head_params(false);
        }
    }

    /**
     * Guests are sent to the login page with guest mode off before any view-specific action is
     * taken.
     */
    @Override
    public void onClick(View v) {
        if (UCManager.getInstance().isGuest()) {
            AppFactory.instance().goPage(getContext(),"cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
            return;
        }
        if (v.getId() == R.id.starapp_life_fragment_head_edit_link) {
            String url = LifeComponent.instance().getProperty("me_head_second_page");
            if (TextUtils.isEmpty(url) || properties.isOtherUser()) {//若Url为空或者跳转至他人主页，强制跳到个人设置页面
                url = "cmp://com.nd.pbl.pblcomponent/setting";
            }
            url = url + (url.contains("?") ? "&" : "?") +
                    "uid" + "=" + properties.getOtherUserId();
            URLParam.goPage(getActivity(), url);
            return;
        }

        if (v.getId() == R.id.starapp_life_fragment_head_img) {
            URLParam.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/settingAvatar" + "?uid=" + properties.getOtherUserId());
            return;
        }

        if (v.getId() == R.id.head_flower_level) {
            URLParam.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/sendflowercenter" + "?uid=" + properties.getOtherUserId());
            return;
        }

        // This listener is set only on one's own card, in the identity-check callback.
        if(v.getId() == R.id.head_not_certified) {
            URLParam.goPage(getActivity(), "cmp://com.nd.social.component.identity-authentication/cardAndIMIdentityAuthEntry");
        }
    }

    /**
     * Paints the cached snapshot as-is. Only the level background is copied into this fragment's
     * own snapshot, through setBgStyleByLevelBg; the other fields are refilled by the data
     * callbacks.
     */
    private void setDataFromCache() {
        Logger.i(TAG, "begin to load HeadCache");
        MeHeadCacheInfo headCacheInfo = LifeComponent.getMeHeadCacheInfo();
        if (headCacheInfo == null) {
            Logger.i(TAG, "no HeadCache");
            return;
        }
        setBgStyleByLevelBg(headCacheInfo.getMstrLevelBg());

        // The cached nickname is also the base that loadNickName renders until user info arrives.
        mNickName = headCacheInfo.getMcsNickName() == null ? "" : headCacheInfo.getMcsNickName();
        starapp_life_fragment_head_nick_tv.setText(mNickName);

        if (!TextUtils.isEmpty(headCacheInfo.getMstrSign())) {
            starapp_life_fragment_head_sign.setText(getString(R.string.starapp_life_home_head_fragment_signature, headCacheInfo.getMstrSign()));
            starapp_life_fragment_head_sign.setVisibility(View.VISIBLE);
        }

        // Progress is replayed directly; it was clamped to 0..100 when it was stored.
        starapp_life_fragment_head_level_progress.setProgress(headCacheInfo.getMiExpProgress());
        // A positive cached level forces the badge row visible at once; setCardData later
        // recomputes that row from all five badges.
        if (headCacheInfo.getMlLevel() > 0) {
            starapp_life_fragment_head_level_honor_ll.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setVisibility(View.VISIBLE);
            starapp_life_fragment_head_level_tv.setText(String.valueOf(headCacheInfo.getMlLevel()));
        }
        // If no RBAC result has been stored yet, cached rows show whenever the cache holds items,
        // and their provider observers are registered now.
        setItems(starapp_life_fragment_head_bottom_line, starapp_life_fragment_head_bottom, headCacheInfo.getItems());
    }

    /**
     * Fields accumulate across the user-info and card callbacks, so each push writes whatever has
     * been set so far.
     */
    private MeHeadCacheInfo getHeadCacheInfo() {
        if (mHeadCacheInfo == null) {
            mHeadCacheInfo = new MeHeadCacheInfo();
        }
        return mHeadCacheInfo;
    }

    private void pushHeadCache() {
        // Only one's own card is cached. The snapshot is turned into JSON inside a command and
        // stored under a key built from the signed-in user id; a serialisation or storage error is
        // printed and ignored, and no callback is given.
        if (!properties.isOtherUser()) {
            StarCommandHelper.doCommand(new StarRequest<Void>() {
                @Override
                public Void execute() throws Exception {
                    try {
                        String args = ClientResourceUtils.turnObjectToJsonParams(getHeadCacheInfo());
                        new SharedPreferencesUtil(AppFactory.instance().getIApfApplication().getApplicationContext()).putString("com.nd.pbl.pblcomponent.HEAD_CACHE_KEY" + URLParam.getUserId(), args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, null);
        }
    }

    /**
     * Registers the shared nickname observer on every business-nickname provider for the card's
     * user id, then renders once unless the user is a guest; runs at creation and again on each
     * login.
     */
    private void addNickNameObserver() {
        List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.addObserver(String.valueOf(properties.getOtherUserId()), mNickNameObserver);
            }
        }
        if (!URLParam.isGuest()) {
            loadNickName();
        }
    }

    /**
     * Removes the shared observer from every provider without a key, mirroring the cleanup in
     * onDestroy.
     */
    private void removeNickNameObserver() {
        List<IKvDataProvider> providers = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider provider : providers) {
                provider.removeObserver(mNickNameObserver);
            }
        }
    }

    /**
     * After login one's own card points at the signed-in user id, and the nickname observers are
     * added for the card's id. Logout removes them.
     */
    EventReceiver<LoginEvent> mLoginEventReceiever = new EventReceiver<LoginEvent>() {
        @Override
        public void onEvent(String name, LoginEvent loginEvent) {
            // Only one's own card follows the new login identity; another user's card keeps its
            // id.
            if (properties != null && !properties.isOtherUser()) {
                properties.setOtherUserId(URLParam.getUserId());
            }
            addNickNameObserver();
        }
    };

    /**
     * Only the nickname observers are removed on logout; item-row observers and the RBAC
     * subscription remain.
     */
    EventReceiver<LogoutEvent> mLogoutEventReceiever = new EventReceiver<LogoutEvent>() {
        @Override
        public void onEvent(String name, LogoutEvent logoutEvent) {
            removeNickNameObserver();
        }
    };

    /**
     * Per-row state kept as the row view's tag: the bound item, its views, and the one observer
     * plus the provider it is currently registered with, or null when none.
     */
    private static class ItemHolder {
        ImageView icon;
        TextView value;
        CardInfo.Item item;
        IKvDataObserver observer;
        IKvDataProvider provider;
    }
}
