/*
 * Store component for the app framework. onInit copies component properties into public static
 * flags and URLs that other store code reads. afterInit hands adapter objects to several SDK
 * config managers; these adapters call back into getServerUrl to resolve service host URLs.
 * afterInit also registers three events, which receiveEvent dispatches by the storeHandler id.
 * goPage and getPage map page names to store activities. The login and logout hooks notify
 * listeners, broadcast a logout intent and close open store pages. The statics hold their declared
 * defaults until onInit overwrites them.
 */
package com.nd.android.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConfigManager;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.view.activity.FoShiGoodsDetailActivity;
import com.nd.android.store.view.activity.FoShiGoodsListActivity;
import com.nd.android.store.view.activity.FoShiOrderListActivity;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.storesdk.ConfigManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class StoreComponent extends ComponentBase {
	/**
	 * Fully qualified class name, used as the log tag for the language-change event.
	 */
	public static final String TAG = (StoreComponent.class).getName();
	public static final String STORE_SEARCH_ID = "social_shop";	// 商城组件 id
	public static final String STORE_COMPONENT_ID = "com.nd.social.socialshop";	// 商城组件 id
	public static final String STORE_TITLE_NAME = "title";
	public static final String SHOW_DETIAL_CATEGORY = "showDetailedCategory";
	public static boolean SHOW_PAY_WAY_ALI = true;// 配置是否展示支付宝
	public static boolean SHOW_PAY_WAY_FZF = false;// 配置是否展示碎币支付
	public static boolean ENABLE_AFTERSALE = false;// 配置是否启用售后

	public static boolean sIsShowDetailShareButton = false;	//配置商品详情页面是否显示分享按钮
	/**
	 * Keys into this component's service configuration, resolved by getServerUrl; the adapter
	 * classes pass the same strings as literals.
	 */
	private static final String STORE_URL = "socialshop_host_url";
	private static final String ME_URL = "me_host_url";
	private static final String PBL_URL = "PBL_host_url";
	private static final String BACKPACK_URL = "backpack_url";
	private static final String AFTER_SALE_URL = "after_sale_host_url";

	/**
	 * Static and shared by every instance; afterInit stores the title and showDetailedCategory
	 * properties here only when they are non-empty.
	 */
	private static final HashMap<String, String> componentDataMap = new HashMap<String, String>();
	/**
	 * Handler id given to every registerEvent call and compared in receiveEvent; if the two
	 * differ, events are ignored.
	 */
	private static final String LAZY_HANDlER = "storeHandler";
	/**
	 * Page names matched in goPage and getPage.
	 */
	private static final String GOODS_DETAIL_PAGE = "goodsDetail";
	private static final String GOODS_LIST = "goodsList";
	private static final String ORDER_LIST = "myOrder";

	private static final String INTERACTION_URL = "cmtIrt_host_url";


	/**
	 * Event names registered in afterInit and dispatched in receiveEvent.
	 */
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String EVENT_PAY_RESULT = "payment_event_pay_result";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    private static final String METHOD_PAY_RESULT = "handlePayResult";

    /**
     * Overwritten in onInit from the component config; these initial values apply only before that
     * runs.
     */
    public static boolean USE_GOLD = false;
    public static boolean USE_TOKENMONEY = false;
	public static boolean USE_BALANCEVIEW = false;
    public static String URL_BECOME_VIP = "";
    public static String URL_ON_CLICK_AVATOR = "";
	//物流卡片webUrl
	public static String LOGISTICS_WEBURL = "";

	/**
	 * Page names for the second set of goods and order activities, matched in goPage and getPage.
	 */
	private static final String FOSHI_GOODS_DETAIL_PAGE = "buddhaGoodsDetail";
	private static final String FOSHI_GOODS_LIST_PAGE = "buddhaGoodsList";
	private static final String FOSHI_MY_ORDER_PAGE = "buddhaOrder";

	/**
	 * Set in onInit from buddhaWebShareUrl; stays empty if the property is missing.
	 */
	private static String mFoShiWebShareUrl = "";

	public StoreComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getFoShiWebShareUrl(){
		return mFoShiWebShareUrl;
	}
	public static boolean isShowDetailShareButton(){
		return sIsShowDetailShareButton;
	}
	// 商城web分享地址
	public static String mStoreWebShareUrl ="";
	/**
	 * Returns the value onInit read from shopShareWebUrl, or "" before onInit or when that
	 * property is missing.
	 */
	public static String getStoreWebShareUrl() {
		return mStoreWebShareUrl;
	}


	@Override
	public void onInit() {
	    // Each line reads one property with its own default and overwrites a static. For example,
	    // a missing useGold key yields true, and a missing enableAftersale key yields false.
	    USE_GOLD = getComponentConfigBean().getPropertyBool("useGold", true);
	    USE_TOKENMONEY = getComponentConfigBean().getPropertyBool("useTokenmoney", true);
	    URL_BECOME_VIP = getComponentConfigBean().getProperty("becomeVipUrl", "");
		SHOW_PAY_WAY_ALI = getComponentConfigBean().getPropertyBool("showPayWayAli", true);
		SHOW_PAY_WAY_FZF = getComponentConfigBean().getPropertyBool("showPayWayFzf", false);
		URL_ON_CLICK_AVATOR = getComponentConfigBean().getProperty("onClickAvatar", "");
		ENABLE_AFTERSALE = getComponentConfigBean().getPropertyBool("enableAftersale", false);
		USE_BALANCEVIEW = getComponentConfigBean().getPropertyBool("isShowBalanceView", false);
		mFoShiWebShareUrl = getComponentConfigBean().getProperty("buddhaWebShareUrl","");
		LOGISTICS_WEBURL = getComponentConfigBean().getProperty("logisticsUrl","");
		sIsShowDetailShareButton = getComponentConfigBean().getPropertyBool("isShowDetailShareButton",false);
		mStoreWebShareUrl = getComponentConfigBean().getProperty("shopShareWebUrl","");
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		// initImageLoader does nothing if the shared ImageLoader singleton is already initialised,
		// so repeated calls are harmless.
		initImageLoader(this.getContext().getApplicationContext());
	}

	@Override
	public void afterInit() {
		super.afterInit();
		//组件初始化所触发的方法
		SocialLoginListenerUtils.getInstance();
		// An empty property is skipped, not stored, so an earlier entry for that key in the static
		// map is kept.
		if (!TextUtils.isEmpty(this.getComponentConfigBean().getProperty(SHOW_DETIAL_CATEGORY, ""))) {
			componentDataMap.put(SHOW_DETIAL_CATEGORY, this.getComponentConfigBean().getProperty(SHOW_DETIAL_CATEGORY, ""));
		}
		if (!TextUtils.isEmpty(this.getComponentConfigBean().getProperty(STORE_TITLE_NAME, ""))) {
			componentDataMap.put(STORE_TITLE_NAME, this.getComponentConfigBean().getProperty(STORE_TITLE_NAME, ""));
		}

		// getServerUrl may return null here when me_host_url is not configured.
		PageManager.getInstance().iniConfig(getContext(), getServerUrl(ME_URL));
		// Each adapter keeps a reference to this component and resolves its URL through
		// getServerUrl on every call. Config changes are therefore seen at call time, not captured
		// now.
		AfterSaleConfigManager.INSTANCE.setConfig(new AfterSaleUrlConfig(this));
		ConfigManager.INSTANCE.setStoreConfig(new StoreUrlConfig(this));
		ConfigManager.INSTANCE.setLogisticsConfig(new LogisticsUrlConfig(this));
		PBLConfigManager.INSTANCE.setPBLConfig(new PblConfig(this));
		CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new CmtIrtConfig(this));
		// Unlike the adapters, the backpack URL is resolved once, at this point.
		BackpackSdkConfig.setEnvironment(getServerUrl(BACKPACK_URL));
		// All three events are routed to the storeHandler id. The first two are registered with
		// true as the last argument and the language change with false.
		AppFactory.instance().registerEvent(getContext(), EVENT_GET_CACHE_INFO, getId(), LAZY_HANDlER, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT, getId(), LAZY_HANDlER, true);
		AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), LAZY_HANDlER, false);
	}
    private void initImageLoader(Context context) {
        // Thread priority is NORM_PRIORITY - 2, i.e. 5 - 2 = 3. The memory cache holds 4 * 1024 *
        // 1024 = 4194304 bytes. Disc cache file names are MD5 hashes. With LIFO order, the newest
        // queued image loads first.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            // Initialize ImageLoader with configuration
            ImageLoader.getInstance().init(configuration);
        }
    }

	/**
	 * Package-private so the adapter classes can call it. It returns null when keyName is empty,
	 * when the config manager or this component's service bean is missing, or when the key is
	 * absent. A found value gets a trailing slash, e.g. "host/api" becomes "host/api/", while
	 * "host/api/" is unchanged.
	 */
	final String getServerUrl(String keyName) {
		String serverUrl = null;
		if (!TextUtils.isEmpty(keyName)) {
			IConfigManager iCM = AppFactory.instance().getConfigManager();
			if (iCM != null) {
				IConfigBean serverScope = iCM.getServiceBean(this.getId());
				if (serverScope != null) {
					serverUrl = serverScope.getProperty(keyName, null);

					// An empty configured value is returned as "" rather than null and gets no
					// slash.
					if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
						serverUrl += "/";
					}
				}
			}
		}
		return serverUrl;
	}

	/**
	 * 组件销毁
	 * 
	 */
	@Override
	public void onDestroy() {
	}

	/**
	 * Component 内部Page相互跳转的逻辑处理<br>
	 * 
	 * @param context
	 *            从那个地方发起跳转
	 * @param uri
	 *            跳转到哪里去的描述
	 * 
	 */
	@Override
	public void goPage(Context context, PageUri uri) {
		// A page name that matches none of the branches does nothing.
		if (GOODS_DETAIL_PAGE.equals(uri.getPageName())) {
			Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
			final Map<String, String> params = uri.getParam();
			if (null != params) {
				// If goodsId is absent, params.get returns null and the extra is stored as null.
				intent.putExtra("KEY_COMMODITY_ID", params.get("goodsId"));
			}
			// The root-level flag is passed as the string "false" here, and as "true" for pages
			// built by getPage.
			intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
			context.startActivity(intent);
		} else if (GOODS_LIST.equals(uri.getPageName())) {
			Intent intent = new Intent(context, NewStoreGoodsListActivity.class);
			intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
			context.startActivity(intent);
		} else if (ORDER_LIST.equals(uri.getPageName())) {
			OrderListActivity.start(context);
		} else if (FOSHI_GOODS_DETAIL_PAGE.equals(uri.getPageName())) {
			final Map<String, String> params = uri.getParam();
			// Defaults to "" when params is null or has no goodsId, so the activity always gets a
			// non-null id.
			String goodsId = "";
			if (null != params && params.containsKey("goodsId")) {
				goodsId = params.get("goodsId");
			}
			// Unlike the other branches, this one starts from the component's own context rather
			// than the caller's.
			FoShiGoodsDetailActivity.start(getContext(), goodsId);
		} else if (FOSHI_GOODS_LIST_PAGE.equals(uri.getPageName())) {
			Intent intent = new Intent(context, FoShiGoodsListActivity.class);
			intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
			context.startActivity(intent);
		} else if(FOSHI_MY_ORDER_PAGE.equals(uri.getPageName())){
			Intent intent = new Intent(context, FoShiOrderListActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 返回供外部打开的页面
	 * 
	 * @param context
	 * @param uri
	 * @return 页面包装，不支持的页面返回 null
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		// Only the two goods-list pages are offered; every other name yields null.
		PageWrapper pageWrapper = null;
		if (GOODS_LIST.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(NewStoreGoodsListActivity.class.getName());
		} else if (FOSHI_GOODS_LIST_PAGE.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(FoShiGoodsListActivity.class.getName());
		}
		if (null != pageWrapper) {
			pageWrapper.setParam("TAG_IS_ACTIVITY_ROOT_LEVER", "true");
		}
		return pageWrapper;
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener backId) {

	}


	@Override
	protected MapScriptable receiveEvent(SmcContext context, String inHandlerId, MapScriptable data) {
		// Null is returned for an empty or foreign handler id and for an empty event name; ret
		// becomes non-null only for the cache-info event.
		MapScriptable ret = null;
		if (TextUtils.isEmpty(inHandlerId)) {
            return null;
        }
        if (LAZY_HANDlER.equals(inHandlerId)) {

            String eventName = context.getEventName();
            if (TextUtils.isEmpty(eventName)) {
                return null;
            }

            // A missing payload is replaced with an empty map, so the pay-result branch can call
            // data.get without a null check.
            if (null == data) {
                data = new MapScriptable();
            }
            /*
             * 返回缓存目录信息
             */
            if (EVENT_GET_CACHE_INFO.equals(eventName)) {
                // Builds {"cache_info": [{"type": 2, "paths": [cacheDir]}]}, where cacheDir is the
                // "store" subfolder of the app's cache. If building the JSON throws, an empty map
                // is returned.
                ret = new MapScriptable();
                String cachetPath = StorageUtils.getIndividualCacheDirectory(context.getContext(), "store")
                        .getAbsolutePath();
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("type", 2);
                    JSONArray path = new JSONArray();
                    path.put(cachetPath);
                    object.put("paths", path);
                    jsonArray.put(object);
                    ret.put("cache_info", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

			/*
			 * 支付信息
			 */
			else if (EVENT_PAY_RESULT.equals(eventName)) {
				// Only pay results whose source_component_id equals this component's id are
				// handled; a null or different id is ignored.
				String sourceCompID = (String) (data.get("source_component_id"));
				if (!getId().equals(sourceCompID)) {
					return null;
				}
				// Codes outside the five known ones are re-emitted unchanged as
				// payment_event_pay_result_unknown, then ignored here.
				if (!shouldHandleCode((String) data.get("code"))) {
					AppFactory.instance().triggerEvent(getContext(),
							"payment_event_pay_result_unknown", data);
					return null;
				}
				Logger.i(PayChannelCallback.PayListener, "接收到支付结果事件;源组件id为:"
						+ data.get("source_component_id"));
				// Recognised results are posted with the original payload to store listeners on
				// this EventBus key.
				EventBus.postEvent("social_shop_eventbus_key_payresult", data);
			}else if(EVENT_APP_LANGUAGE_CHANGED.equals(eventName)){
                Logger.i(TAG, "接收到语言更改事件");
                // A language change triggers a fresh wallet config fetch.
                WalletConfigManager.getInstance().fetchData();
            }
        }
        return ret;
    }

	// 是否为需要处理的支付结果码
	private boolean shouldHandleCode(String code) {
		// Exact, case-sensitive match against five result codes; a null code is never matched.
		return "PAYMENT/PAY_SUCCESS".equals(code)
				|| "PAYMENT/PAY_FAIL".equals(code) || "PAYMENT/PAY_CANCEL".equals(code)
				|| "PAYMENT/PAY_WAITING".equals(code) || "PAYMENT/PAY_NOT_SUPPORT".equals(code);
	}
	@Override
	public void loginInEvent(MapScriptable param) {
		// Login listeners are told under the store login/logout key after the base handling.
		super.loginInEvent(param);

		// 通知 申请 登陆的 第三方
		SocialLoginListenerUtils.getInstance().notifyLoginSuccess("store_login_logout_broadcast");
	}

	@Override
	public void logOutEvent(MapScriptable param) {
		super.logOutEvent(param);
		// The logout broadcast is sent before open store activities are closed. A failure while
		// closing is logged, not rethrown.
		AppFactory.instance().getApplicationContext().sendBroadcast(new Intent("com.nd.android.store.LOGOUT"));
		// 关闭 商城打开过的 所有页面
		try {
			StackManager.closeActivities();
		} catch (Exception e) {
			Logger.e(StoreComponent.class, e.getMessage());
		}
	}
}
