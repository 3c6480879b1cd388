/*
 * Plugs the guard feature into the app factory and routes its pages. After init it listens for
 * language changes, which rerun setup, and adds a menu data provider. Setup reads server URLs and
 * a notice id from the component's config, then works out grid cell and picture sizes from the
 * screen. Navigation to guard pages is gated by a static activated flag. While that flag is false,
 * each request starts a background check on the io thread and acts on the result on the main
 * thread, and an instance-level loading flag drops any requests made while a check is still
 * running.
 */
package com.nd.sdp.android.guard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.android.guard.config.AdvanceConfig;
import com.nd.sdp.android.guard.config.GlobalHelper;
import com.nd.sdp.android.guard.config.ImageLoaderConfig;
import com.nd.sdp.android.guard.config.NetUrlCfg;
import com.nd.sdp.android.guard.config.ToPageHelper;
import com.nd.sdp.android.guard.db.SPHelper;
import com.nd.sdp.android.guard.error.GuardErrorHelper;
import com.nd.sdp.android.guard.model.dao.GetGuardDao;
import com.nd.sdp.android.guard.model.dao.PBLDao;
import com.nd.sdp.android.guard.progress.ProgressSubscriber;
import com.nd.sdp.android.guard.progress.SubscriberOnNextListener;
import com.nd.sdp.android.guard.provider.GuardImMenuProvider;
import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.android.guard.util.ScreenUtils;
import com.nd.sdp.android.guard.util.StatisticsHelper;
import com.nd.sdp.android.guard.util.StringUtil;
import com.nd.sdp.android.guard.util.ToastUtil;
import com.nd.sdp.android.guard.view.activity.ImMyGuardsActivity;
import com.nd.sdp.android.guard.view.activity.ImSellActivity;
import com.nd.sdp.android.guard.view.activity.OptimalGuardActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Page URIs must use the cmp protocol; the page names chosen decide which activity or helper
 * handles the request.
 */
public class GuardComponent extends ComponentBase {
	private static final String PAGE_PROTOCAL = "cmp";
	private static final String PAGE_MY = "my_guard";
	private static final String PAGE_DETAIL = "guard_detail";
	private static final String PAGE_DRAW_GUARD = "draw_guard";
	private static final int PARAM_TYPE_INTEGER = 1;
	private static final int PARAM_TYPE_LONG = 2;
	private static final int PARAM_TYPE_STRING = 3;
	private static final int PARAM_TYPE_BOOLEAN = 4;
	/**
	 * Static, so it is shared by every instance; it is set true after a check succeeds and cleared
	 * only in logOutEvent.
	 */
	private static boolean activated = false;
	/**
	 * Overwritten only when the configured notice_id is non-empty, so an earlier value survives an
	 * empty or missing setting.
	 */
	public static String noticeId;

	private static final String PAGE_GUARD_CHAT = "guardChat";
	private static final String PAGE_GUARD_CHAT_PARAM_UID = "id";
	private static final String PAGE_GUARD_CHAT_QUICK_REPLY_KEY = "chartTitles";

	//跳转到聊天页面时触发的Event名称
	public static final String EVENT_GUARD_CHAT_WITH_QUICK_REPLY = "guardGoToChatPage";

	public GuardComponent() {
		super();
	}

	public void afterInit() {
		super.afterInit();
		// The last-but-one string names the method to invoke, so it must keep matching the public
		// reInit method below.
		AppFactory.instance().registerEvent(getContext(),
				"event_app_language_changed",
				getId(), "reInit", true);
		initDataProvider();
	}

	/**
	 * Reloads the config-derived settings after a language change; the return value is always
	 * null.
	 */
	public MapScriptable reInit(Context c, MapScriptable mapScriptable) {

		setDataFromFactory();

		return null;
	}

	private void initDataProvider() {
		IDataCenter dataCenter = AppFactory.instance().getDataCenter();
		GuardImMenuProvider kvDataProviderBase = new GuardImMenuProvider();
		dataCenter.addKvDataProvider(kvDataProviderBase);
	}

	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		setDataFromFactory();
	}

	private void setDataFromFactory(){
		SPHelper.getInstance().init(getContext());

		// getServerUrl appends a trailing slash to non-empty values, so these URLs can be joined
		// directly with relative paths.
		NetUrlCfg.getInstance().setUrl(getServerUrl("guard_url"));
        NetUrlCfg.getInstance().setImgUrl(getServerUrl("clound_url"));
		NetUrlCfg.getInstance().setLevel4CultureUrl(getServerUrl("level4culture_url"));
		String beiBaoUrl = getServerUrl("beibao_url");
		BackpackSdkConfig.setEnvironment(beiBaoUrl);
		// This local shadows the static field, which is why the assignment below qualifies it with
		// the class name.
		String noticeId = getServerSet("notice_id");
		if(!TextUtils.isEmpty(noticeId)){
			GuardComponent.noticeId = noticeId;
		}

		//获取屏幕宽度，显示界面需要
		int width = ScreenUtils.getScreenWidth(getContext());
		int screehight = ScreenUtils.getScreenHeight(getContext());
		// Keeps the shorter side, so the sizes come out the same in landscape as in portrait.
		if (width > screehight) width = screehight;
		//计算即将显示图片的大小
		int hight =(int) (width / 2 * 1.4F);
		// With the same 540, the picture width is 540 - 25 = 515, and the next line gives
		// (int)(515 * 1.33) = 684.
		int picwidth = width / 2 - 25;
		int pichight =(int) (picwidth * 1.33F);
		AdvanceConfig.setCellHeight(hight);
		AdvanceConfig.setPicHeight(pichight);
		AdvanceConfig.setPicWidth(picwidth);
		BorderUpgradeUtil.getInstance().initBorderResource(getContext());
	}

	public void onInit(){
		//加载imageLoader配置
		ImageLoaderConfig.getInstance().init(getContext());
	}

    public void onDestroy() {

    }

    /**
     * Returns null for an empty key and "" when the config manager or this component's bean is
     * missing; otherwise it returns the property, with null as the default. For example, a value
     * ending in "api" is returned ending in "api/".
     */
    private String getServerUrl(String serverKey) {
        String realUrl = null;
        if (TextUtils.isEmpty(serverKey)) {
            return null;
        }

        IConfigManager mConfigManager = AppFactory.instance().getConfigManager();
        if (mConfigManager == null)
            return "";

        IConfigBean configBean = mConfigManager.getServiceBean(getId());
        if (configBean != null) {
            realUrl = configBean.getProperty(serverKey, null);

            //补充/
            if (!TextUtils.isEmpty(realUrl) && !realUrl.endsWith("/"))
                realUrl += "/";

        } else {
            Log.e("GuardComponent", "++++can not find the key:" + serverKey);
            return "";
        }
        return realUrl;
    }

	/**
	 * Same lookup as getServerUrl, but the value is returned unchanged, with no trailing slash
	 * added.
	 */
	private String getServerSet(String serverKey) {
		if (TextUtils.isEmpty(serverKey)) {
			return null;
		}

		IConfigManager mConfigManager = AppFactory.instance().getConfigManager();
		if (mConfigManager == null)
			return "";

		IConfigBean configBean = mConfigManager.getServiceBean(getId());
		if (configBean != null) {
			return configBean.getProperty(serverKey, null);
		} else {
			Log.e("GuardComponent", "++++can not find the key:" + serverKey);
			return "";
		}
	}

	public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || !pageUri.getProtocol().equals(PAGE_PROTOCAL)) {
            //协议错误
            return ;
        }

        final String PageName = pageUri.getPageName();
        final Map<String, String> param = pageUri.getParam();
		final Context cont = context;
		// The chat page skips the activation check entirely and is handled by firing an event.
		if(!TextUtils.isEmpty(PageName) && PageName.equals(PAGE_GUARD_CHAT)){
			//当前是跳转到聊天页面
			handleOnGuardChatWithQuickReply(context, pageUri);
		}else if (activated) {//如果已激活
			//如果已激活，直接打开目标界面
			goPage(cont, PageName, param);
        } else {//未激活
			//查询激活状态
			if (!loading)
				createObservable().subscribe(new ProgressSubscriber<Boolean>(new SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onStart() {
						loading = true;
                    }

                    @Override
                    public void onNext(Boolean result) {
						loading = false;
						if (result) {
							//查询到用户已激活
							SPHelper.getInstance().saveActivityStatus(GlobalHelper.getUid(),true);
                            activated = true;
                            goPage(cont, PageName, param);
                        } else {
                            //未激活
                            if (PAGE_DRAW_GUARD.equals(PageName)) {
                                //当前是跳转到激活界面
								ToPageHelper.toDrawGuardPage(cont, false);
                            } else {
                                ToastUtil.showToast(cont, R.string.guard_task_not_done);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
						loading = false;
						// Only a DaoException is passed on to the helper; any other error is
						// passed as null, with the search-error string resource supplied
						// alongside. A toast appears only if a non-empty message comes back.
						String errMsg = GuardErrorHelper.getDaoExceptionErrMsg(cont, e instanceof DaoException ? (DaoException) e : null, R.string.guard_task_search_error);
						if(!TextUtils.isEmpty(errMsg)){
							ToastUtil.showToast(cont,errMsg);
						}
                    }
                }, cont));
        }
	}

    /**
     * Maps a page name to its target; an unknown name does nothing. For the detail and my pages,
     * every URI parameter is copied as a String extra, so param must be non-null for those two.
     */
    private void goPage(Context cont, String PageName, Map<String, String> param) {
		if ("guarder".equals(PageName)) {
			Intent intent = new Intent(cont, OptimalGuardActivity.class);
			cont.startActivity(intent);
			StatisticsHelper.collectEnter(cont.getApplicationContext());
		} else if (PAGE_DRAW_GUARD.equals(PageName)) {
			ToPageHelper.toDrawGuardPage(cont,true);
		} else if (PAGE_DETAIL.equals(PageName)) {
			Intent intent = new Intent(cont, ImSellActivity.class);
			for (String key : param.keySet()) {
				intent.putExtra(key, param.get(key));
			}
			cont.startActivity(intent);
		} else if (PAGE_MY.equals(PageName)) {
			Intent intent = new Intent(cont, ImMyGuardsActivity.class);
			for (String key : param.keySet()) {
				intent.putExtra(key, param.get(key));
			}
			cont.startActivity(intent);
		}
	}

    /**
     * This is an instance field, unlike activated, and it is shared by goPage and getPage, so a
     * check started by one blocks the other until it finishes.
     */
    boolean loading = false;
	/**
	 * Returns a wrapper only for the guarder page once activated; in every other case it returns
	 * null. When not yet activated, a successful check then starts OptimalGuardActivity itself,
	 * with the same firstPage extra.
	 */
	public PageWrapper getPage(final Context context, PageUri pageUri) {
		PageWrapper pageWrapper = null;
		if (pageUri == null || !pageUri.getProtocol().equals(PAGE_PROTOCAL)) {
			//协议错误
			return pageWrapper;
		}
        //只处理守护首页的请求
        if (!"guarder".equals(pageUri.getPageName())) {
            return pageWrapper;
        }

        if (activated) {
            Log.d("GuardComponent", "getPage activated");
            pageWrapper = getPageWrapper(pageUri);
        } else {
            Log.d("GuardComponent", "getPage false");
            //查询激活状态
            if (!loading)
                createObservable().subscribe(new ProgressSubscriber<Boolean>(new SubscriberOnNextListener<Boolean>() {
                    @Override
                    public void onStart() {
						loading = true;
                    }

                    @Override
                    public void onNext(Boolean result) {
						loading = false;
						Log.d("GuardComponent", "getPage result:" + result);
						if (result) {
							//查询到用户已激活
							SPHelper.getInstance().saveActivityStatus(GlobalHelper.getUid(),true);
                            activated = true;
                            //进入首页
                            Intent intent = new Intent();
                            intent.setClassName(context, OptimalGuardActivity.class.getName());
                            intent.putExtra("firstPage", "firstPage");
                            context.startActivity(intent);
                        } else {
                            //未激活，提示任务未完成
                            ToastUtil.showToast(context, R.string.guard_task_not_done);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
						loading = false;
                        ToastUtil.showToast(context, R.string.guard_task_search_error);
                    }
                }, context));
        }
		return pageWrapper;
	}

    /**
     * The DAO calls run on the io scheduler and results are delivered on the main thread, so
     * subscribers can show toasts and start activities.
     */
    private Observable<Boolean> createObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The guard task is checked first, and owning a guard is queried only when the
                // task is unfinished, so the result is true if either holds.
                try {
                    boolean result = new PBLDao().isFinishGuardTask();
                    if (!result) {
                        //任务未完成时，再检查是否已拥有守护
                        result = new GetGuardDao().hasGuard();
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // Only a DaoException is caught here and forwarded to the subscriber's
                    // onError.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

	private PageWrapper getPageWrapper(PageUri pageUri) {
        // This wrapper carries the same firstPage parameter that getPage's asynchronous path puts
        // into its intent.
        final PageWrapper pageWrapper = new PageWrapper(OptimalGuardActivity.class.getName(), pageUri);
        pageWrapper.setParam("firstPage", "firstPage");
		return pageWrapper;
	}

	public void goPageForResult(PageUri pageUri,
								ICallBackListener callBackListener) {
	}

	public void loginEvent(MapScriptable mapScriptable) {
		super.loginEvent(mapScriptable);
	}

	public void logOutEvent(MapScriptable mapScriptable) {
		super.logOutEvent(mapScriptable);
        // Clears only the in-memory flag, so the next user's first navigation queries again; the
        // per-uid saved status is left as it is.
        activated = false;
	}

	public void onNetWorkChange(MapScriptable mapScriptable) {
		super.onNetWorkChange(mapScriptable);
	}

    /**
     * Does nothing if the wrapper or intent is null, the key is empty, or the value is null. The
     * wrapper always receives the raw string, while the intent gets a typed extra, with -1, -1L or
     * false passed as parse fallbacks. An unknown valueType sets only the wrapper parameter.
     */
    private void fillWrapper(PageWrapper wrapper, Intent intent, String key, String value, int valueType) {
        if (wrapper == null || intent == null || TextUtils.isEmpty(key) || value == null) {
            return ;
        }
        wrapper.setParam(key, value);
        switch (valueType) {
            case PARAM_TYPE_INTEGER:
                intent.putExtra(key, StringUtil.parseStringToInt(value, -1));
                break;
            case PARAM_TYPE_LONG:
                intent.putExtra(key, StringUtil.parseStringToLong(value, -1L));
                break;
            case PARAM_TYPE_STRING:
                intent.putExtra(key, value);
                break;
            case PARAM_TYPE_BOOLEAN:
                intent.putExtra(key, StringUtil.paraseStringToBoolean(value,false));
                break;
            default:
                break;
        }
    }

	/**
	 * 触发跳转到守护聊天页面的Event，并带上快捷回复数据
	 *
	 * @param context Context对象
	 * @param pageUri PageUri对象
	 */
	private void handleOnGuardChatWithQuickReply(Context context, PageUri pageUri) {
		Map<String, String> param = pageUri.getParam();
		// Without parameters no event is fired, so the chat page is not opened.
		if (param == null) {
			return;
		}

		try {
			String id = param.get(PAGE_GUARD_CHAT_PARAM_UID);
			MapScriptable<String, Object> msgMap = new MapScriptable<String, Object>();
			// id is null if the URI has no "id" parameter; type is always "0".
			msgMap.put("id", id);
			msgMap.put("type", "0");

			String[] quickReplyData = getQuickRplyData();
			if (quickReplyData != null && quickReplyData.length > 0) {
				// The "system" entry is added only when at least one quick reply is configured.
				msgMap.put("system", quickReplyData);
			}

			// Any exception thrown while building or firing the event is caught and ignored, so a
			// failure simply means no chat page opens.
			AppFactory.instance().triggerEvent(context, EVENT_GUARD_CHAT_WITH_QUICK_REPLY, msgMap);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取守护聊天界面快捷回复配置，以 ||分割
	 *
	 * @return 返回所有聊天界面快捷回复数据
	 */
	private String[] getQuickRplyData() {
		IConfigBean configBean = getComponentConfigBean();
		// The quick replies are read from this component's own config bean under chartTitles.
		String quickReplyStrs = configBean.getProperty(PAGE_GUARD_CHAT_QUICK_REPLY_KEY, null);
		if (TextUtils.isEmpty(quickReplyStrs)) {
			return null;
		}

		String[] array = null;
		try {
			// The pipes are escaped because a bare | means alternation in a regex. For example,
			// "Hi||Bye" splits into ["Hi", "Bye"], and String.split drops trailing empties, so
			// "Hi||" gives ["Hi"].
			String regex = "\\|\\|";
			array = quickReplyStrs.split(regex);
		} catch (Exception e) {
			return null;
		}

		return array;
	}

}
