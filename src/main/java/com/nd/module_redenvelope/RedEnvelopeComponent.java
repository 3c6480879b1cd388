/*
 * Connects the red-envelope feature to the app-factory component framework. afterInit loads the
 * service config and picks a certificate, then sets up the image loader, emotion data, per-user
 * prefs and the payment manager, and finally registers events. goPage and goPageForResult turn
 * page names and URI parameters into send, open or detail activities. The event handlers call
 * RedEnvelopeApi on the calling thread and return JSON strings in a MapScriptable, with any caught
 * exception's text under "error". Login events refresh the wallet currency name, reopen the
 * per-user prefs and start a sync.
 */
package com.nd.module_redenvelope;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_redenvelope.sdk.RedEnvelopeConfig;
import com.nd.module_redenvelope.sdk.sync.LoginSyncManager;
import com.nd.module_redenvelope.sdk.provider.RedEnvelopeKvDataProvider;
import com.nd.module_redenvelope.sdk.cert.RedEnvelopeApi;
import com.nd.module_redenvelope.sdk.cert.SecureResourceFactory;
import com.nd.module_redenvelope.sdk.payment.EmoneyPaymentManager;
import com.nd.module_redenvelope.sdk.RedEnvelopePrefs;
import com.nd.module_redenvelope.sdk.bean.RedEnvelopeDetail;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeDetailsActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeOpenActivity;
import com.nd.module_redenvelope.ui.activity.RedEnvelopeSendActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class RedEnvelopeComponent extends ComponentBase {

	public static final String TAG = "RedEnvelopeComponent";

    /**
     * Payment-result event, registered with false as the last argument, unlike the four query
     * events below, which pass true.
     */
    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";

    /**
     * Each event below is bound in registerComponentEvents to a handler given by method name as a
     * string, so a renamed handler silently stops receiving its event.
     */
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";

	public static final String EVENT_GET_RED_ENVELOPE_DETAILS = "event_get_red_envelope_details";

	public static final String EVENT_GET_SENT_RED_ENVELOPE_LIST = "event_get_sent_red_envelope_list";

	public static final String EVENT_GET_RECEIVED_RED_ENVELOPE_LIST = "event_get_received_red_envelope_list";

	public static final String EVENT_GET_RED_ENVELOPE_STATISTICES = "event_get_red_envelope_statistics";
	
	public static final String PAGE_REDENVELOPE_SINGLE = "redenvelope_single_page";

	public static final String PAGE_REDENVELOPE_GROUP = "redenvelope_group_page";
	
	public static final String PAGE_REDENVELOPE_OPEN = "redenvelope_open_page";

    public static final String PAGE_REDENVELOPE_DETAIL = "redenvelope_detail_page";

	private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";

	public RedEnvelopeComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
        // Runs in onInit, before afterInit, so the KV provider is in the data center before events
        // are registered or pages opened.
        AppFactory.instance().getDataCenter()
                .addKvDataProvider(new RedEnvelopeKvDataProvider());
	}

	@Override
	public void afterInit() {
		long currentTime = System.currentTimeMillis();
		Log.i("CompLoad","红包 组件 afterInit :: START-->" + currentTime);
		// The base class's afterInit runs before any of this component's own setup.
		super.afterInit();
		Context context = this.getContext();
		String id = this.getId();
        final ProtocolConstant.ENV_TYPE environment = this.getEnvironment();

		// Runs first, so the config bean, certificate and environment are fixed before the payment
		// manager is initialised and events are registered.
		this.setHostUrl();

		// 初始化文件缓存组件
		if (!ImageLoader.getInstance().isInited()) {
			// ImageLoader is a process-wide singleton, so it is configured only if nothing has
			// initialised it yet.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}

		EmotionManager.getInstance().initData(context);
		
		// This uses the component's own getEnvironment(), not the one setHostUrl reads from the
		// config manager, so the two may differ. The file is per signed-in user (loginInEvent
		// opens the new user's).
		RedEnvelopePrefs.getInstance().init(context, String.valueOf(UCManager.getInstance().getCurrentUserId()), environment.name());

        // The id given here is the one onEmoneyPay later checks against source_component_id.
        EmoneyPaymentManager.getInstance().init(id);

		// 注册相关事件
		registerComponentEvents(context, id);
		long endTime = System.currentTimeMillis();
		Log.i("CompLoad","红包 组件 afterInit :: END :: 耗时-->" + (endTime - currentTime));
	}
	
	/**
	 * If the component config sets either "lazy_init" or "lazy_init_android" to true, the four
	 * query events are skipped. Missing config means false. The payment-result event is registered
	 * in every case.
	 */
	private void registerComponentEvents(Context context, String id) {
		boolean isLayInitFlag = false;
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean componentConfigBean = configManager
					.getComponentConfigBean(this.getId());
			if (componentConfigBean != null) {
				isLayInitFlag = componentConfigBean
						.getPropertyBool("lazy_init", false)
						|| componentConfigBean.getPropertyBool(
								"lazy_init_android", false);
			}
		}
		Log.i("CompLoad","红包 组件 :: 是否开启延迟加载-->" + isLayInitFlag);

		if (!isLayInitFlag) {
			AppFactory.instance().registerEvent(context,
                    EVENT_GET_RED_ENVELOPE_DETAILS, id,
                    "onGetRedEnvelopeDetails", true);

			AppFactory.instance().registerEvent(context,
                    EVENT_GET_SENT_RED_ENVELOPE_LIST, id,
                    "onGetSentRedEnvelopeList", true);

			AppFactory.instance().registerEvent(context,
                    EVENT_GET_RECEIVED_RED_ENVELOPE_LIST, id,
                    "onGetReceivedRedEnvelopeList", true);

			AppFactory.instance().registerEvent(context,
                    EVENT_GET_RED_ENVELOPE_STATISTICES, id,
                    "onGetRedEnvelopeStatistics", true);
		}
        AppFactory.instance().registerEvent(context,
                PAYMENT_EVENT_PAY_RESULT, id,
                "onEmoneyPay", false);
	}

	/**
	 * The environment starts as the component's own. When a config manager exists, it is replaced
	 * by the config manager's environment and used to select the certificate, and a service bean,
	 * if present, goes into RedEnvelopeConfig. If RedEnvelopeConfig still has an empty base URL
	 * afterwards, the env type is set from whichever environment is in hand. For example, with no
	 * config manager, the component's environment is used for the env type.
	 */
	private void setHostUrl() {

        ProtocolConstant.ENV_TYPE environment = this.getEnvironment();

		IConfigManager configManager = AppFactory.instance()
				.getConfigManager();
		if (null != configManager) {
			IConfigBean configBean = configManager.getServiceBean(this.getId());
			if (null != configBean) {
                RedEnvelopeConfig.INSTANCE.setConfigBean(configBean);
			}
            environment = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + environment.name());

            SecureResourceFactory.selectCertificate(environment);

		}
        if (TextUtils.isEmpty(RedEnvelopeConfig.INSTANCE.getBaseUrl())) {
            RedEnvelopeConfig.INSTANCE.setEnvType(environment);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + environment.name());
        }
	}


	@Override
	public void goPage(Context context, PageUri pageUri) {
		if ((pageUri != null) && (context != null)) {
			String pageName = pageUri.getPageName();
			if (PAGE_REDENVELOPE_SINGLE.equalsIgnoreCase(pageName)) {
				Object peerUidObj = pageUri.getParam().get("peerUid");
				Object remarkObj = pageUri.getParam().get("remark");
				String peerUid = null;
				String remark = null;
				if (peerUidObj != null) {
					peerUid = String.valueOf(peerUidObj);
				}
				if (remarkObj != null) {
					remark = String.valueOf(remarkObj);
				}
				if (!TextUtils.isEmpty(peerUid)) {
					RedEnvelopeSendActivity.start(context, peerUid, remark, 0);
				}
			} else if (PAGE_REDENVELOPE_GROUP.equalsIgnoreCase(pageName)) {
				Object gidObj = pageUri.getParam().get("gid");
				Object remarkObj = pageUri.getParam().get("remark");
				String gid = null;
				String remark = null;
				if (gidObj != null) {
					gid = String.valueOf(gidObj);
				}
				if (remarkObj != null) {
					remark = String.valueOf(remarkObj);
				}
				if (!TextUtils.isEmpty(gid)) {
					RedEnvelopeSendActivity.start(context, gid, remark, 1);
				}
			} else if (PAGE_REDENVELOPE_DETAIL.equalsIgnoreCase(pageName)) {
				Object gatherIdObj = pageUri.getParam().get("gather_id");
				String gatherId = null;
				if(gatherIdObj != null){
					gatherId = String.valueOf(gatherIdObj);
				}
				if(!TextUtils.isEmpty(gatherId)){
					RedEnvelopeDetailsActivity.start(context, gatherId);
				}
			} else if (PAGE_REDENVELOPE_OPEN.equalsIgnoreCase(pageName)){
				goToOpenRedEnvelope(context, pageUri);
			}

		}
	}

	/**
	 * Opens the envelope only when gather_id, uid, convid and type are all present and non-empty.
	 * If any one is missing, the call does nothing. Each value is turned into text with
	 * String.valueOf, so a numeric type such as 1 is passed as "1".
	 */
	private void goToOpenRedEnvelope(Context context, PageUri pageUri){
	    Object gatherIdObj = pageUri.getParam().get("gather_id");
	    String gatherId = null;
	    if(gatherIdObj != null){
	    	gatherId = String.valueOf(gatherIdObj);
	    }

		Object senderUidObj = pageUri.getParam().get("uid");
		String senderUid = null;
		if(senderUidObj != null){
			senderUid = String.valueOf(senderUidObj);
		}

		Object senderConvidObj = pageUri.getParam().get("convid");
		String senderConvid = null;
		if(senderConvidObj != null){
			senderConvid = String.valueOf(senderConvidObj);
		}

		Object typeObj = pageUri.getParam().get("type");
		String type = null;
		if(typeObj != null){
			type = String.valueOf(typeObj);
		}

	    if((!TextUtils.isEmpty(gatherId))
	    		&& (!TextUtils.isEmpty(senderUid))
				&& (!TextUtils.isEmpty(senderConvid))
				&& (!TextUtils.isEmpty(type))){
	    	RedEnvelopeOpenActivity.start(context, senderUid, gatherId, senderConvid, type);
	    }
	}
	
	@Override
	public void goPageForResult(PageUri uri, ICallBackListener listener) {
		if ((uri != null) && (listener != null)) {
			if (listener.getActivityContext() == null) {
				return;
			}
		} else {
			return;
		}

		String pageName = uri.getPageName();
		final Activity context = listener.getActivityContext();
		if (!PAGE_REDENVELOPE_SINGLE.equals(pageName)) {
			return;
		}

		// 获取所有参数
		Object peerUidObj = uri.getParam().get("peerUid");
		Object remarkObj = uri.getParam().get("remark");
		Object channelObj = uri.getParam().get("channel");
		Object birthdayObj = uri.getParam().get("birthday");

		String peerUid = null;
		String remark = null;
		String channel = null;
		String birthday = null;

		if (peerUidObj != null) {
			peerUid = String.valueOf(peerUidObj);
		}

		if (remarkObj != null) {
			remark = String.valueOf(remarkObj);
		}

		if (channelObj != null) {
			channel = String.valueOf(channelObj);
		}

		if(birthdayObj != null){
			birthday = String.valueOf(birthdayObj);
		}

		if (!TextUtils.isEmpty(peerUid)) {
			if(TextUtils.isEmpty(channel) || TextUtils.isEmpty(birthday)){
				RedEnvelopeSendActivity.start(context, peerUid, remark, 0, listener);
			}else {
				RedEnvelopeSendActivity.start(context, peerUid, remark,
						channel, birthday, 2, listener);
			}
		}
	}

	/**
	 * A null param or one without gather_id returns an empty map. gather_id must already be a
	 * String, because the cast fails for other types. A null detail leaves the map empty.
	 * ResourceException and IOException are caught and their text is returned under "error" rather
	 * than thrown.
	 */
	public MapScriptable onGetRedEnvelopeDetails(Context context,
			MapScriptable param) {

		Log.i(TAG,"onGetRedEnvelopeDetails");

		MapScriptable mapScriptable = new MapScriptable<>();
		
		if((param != null) && param.containsKey("gather_id")){
			String gatherId = (String) param.get("gather_id");
			try {
				RedEnvelopeDetail redEnvelopeDetail = RedEnvelopeApi.getRedEnvelopeDetail(gatherId);
				if(redEnvelopeDetail != null){
					mapScriptable.put("red_envelope_detail", JsonUtils.obj2json(redEnvelopeDetail));
				}
			} catch (ResourceException e) {
				mapScriptable.put("error", e.toString());
			} catch (IOException e) {
				mapScriptable.put("error", e.toString());
			}
		}

		return mapScriptable;
	}

	/**
	 * Unlike onGetRedEnvelopeDetails, param must be non-null. Offset and limit default to 0 and
	 * must be Integer when given. Begin and end times default to the first and last dates of the
	 * month that DateUtil.getNowMonth gives. They are formatted as ISO-style text with
	 * milliseconds and a numeric zone such as +0800.
	 */
	public MapScriptable onGetSentRedEnvelopeList(Context context,
			MapScriptable param) {
		
		MapScriptable mapScriptable = new MapScriptable<>();

        long now = DateUtil.getNowMonth();
        Date date = new Date();
        date.setTime(now);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        // 设置默认值
		int offset = 0;
		int limit = 0;
		String begin_time = simpleDateFormat.format(DateUtil.getFirstDateOfMonth(date));
		String end_time = simpleDateFormat.format(DateUtil.getLastDateOfMonth(date));
		if(param.containsKey("offset")){
			offset = (Integer) param.get("offset");
		}
		if (param.containsKey("limit")) {
			limit = (Integer) param.get("limit");
		}
		if (param.containsKey("begin_time")) {
			begin_time = (String) param.get("begin_time");
		}
		if (param.containsKey("end_time")) {
			end_time = (String) param.get("end_time");
		}

		try {
            // The listed items go back under "list" as a JSON string. ResourceException,
            // IOException and JSONException each become an "error" entry.
            mapScriptable.put("list", JsonUtils.obj2json(RedEnvelopeApi.getSentEnvelopes(offset,
                    limit, begin_time, end_time).getItems()));
		} catch (ResourceException e) {
			mapScriptable.put("error", e.toString());
		} catch (IOException e) {
			mapScriptable.put("error", e.toString());
		} catch (JSONException e) {
            mapScriptable.put("error", e.toString());
        }

		return mapScriptable;
	}

	/**
	 * Same defaults, parameter rules and result keys as onGetSentRedEnvelopeList, but for received
	 * envelopes. Changes to one usually need to be repeated in the other.
	 */
	public MapScriptable onGetReceivedRedEnvelopeList(Context context,
			MapScriptable param) {
		
		MapScriptable mapScriptable = new MapScriptable<>();
	
		// 设置默认值
        long now = DateUtil.getNowMonth();
        Date date = new Date();
        date.setTime(now);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

		int offset = 0;
		int limit = 0;
		String begin_time = simpleDateFormat.format(DateUtil.getFirstDateOfMonth(date));
		String end_time = simpleDateFormat.format(DateUtil.getLastDateOfMonth(date));

		if(param.containsKey("offset")){
			offset = (Integer) param.get("offset");
		}
		
		if(param.containsKey("limit")){
			limit = (Integer) param.get("limit");
		}
		
		if(param.containsKey("begin_time")){
			begin_time = (String) param.get("begin_time");
		}
		
		if(param.containsKey("end_time")){
			end_time = (String) param.get("end_time");
		}
		
		try {
			mapScriptable.put("list", JsonUtils.obj2json(RedEnvelopeApi
					.getReceivedEnvelopes(offset, limit, begin_time, end_time).getItems()));

		} catch (ResourceException e) {
			mapScriptable.put("error", e.toString());
		} catch (IOException e) {
			mapScriptable.put("error", e.toString());
		} catch (JSONException e) {
            mapScriptable.put("error", e.toString());
        }
		
		return mapScriptable;
	}
	
	/**
	 * param must be non-null, and a given stat_time must be a String. Without it, the current
	 * month is formatted as "yyyy-MM" in the device's default time zone. The result goes under
	 * "statistics", and caught exceptions go under "error".
	 */
	public MapScriptable onGetRedEnvelopeStatistics(Context context,
			MapScriptable param) {

		MapScriptable mapScriptable = new MapScriptable<>();

		String stat_time;

		if(param.containsKey("stat_time")){
			stat_time = (String) param.get("stat_time");
		} else {
			// 默认为当前月份
			long millis = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");  
			stat_time = sdf.format(millis);
		}

		try {
			mapScriptable.put("statistics", JsonUtils.obj2json(RedEnvelopeApi.getStatistics(stat_time)));
		} catch (ResourceException e) {
			mapScriptable.put("error", e.toString());
		} catch (IOException e) {
			mapScriptable.put("error", e.toString());
		} catch (JSONException e) {
            mapScriptable.put("error", e.toString());
        }

		return mapScriptable;
	}

    @Override
	public PageWrapper getPage(Context context, PageUri uri) {
		// No page wrapper is built. Every page of this component is started as an activity by
		// goPage or goPageForResult.
		return null;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void loginEvent(MapScriptable data) {
        super.loginEvent(data);

        // 获取钱包的钱币名称
		IConfigBean configBean = AppFactory.instance()
				.getConfigManager()
				.getComponentConfigBean("com.nd.sdp.component.wallet");
		if (null != configBean) {
			String walletName = configBean.getProperty(PROPERTY_WALLET_EMONEY_NAME, null);
			if (!TextUtils.isEmpty(walletName)) {
                EmoneyPaymentManager.walletEmoneyName = walletName;
			}
		}
	}

	@Override
	public void loginInEvent(MapScriptable data) {
		super.loginInEvent(data);

		Log.i("RedEnvelopeComponent", "loginInEvent");
		// Reopens the prefs for the newly signed-in user, using getEnvironment() as afterInit
		// does, and does this before the sync starts.
		RedEnvelopePrefs.getInstance().init(getContext(), String.valueOf(UCManager.getInstance().getCurrentUserId()), getEnvironment().name());
		// 每次登录同步信息
		LoginSyncManager.getInstance().sync();
	}

    /**
     * Payment results go to the payment manager only when source_component_id, read as text,
     * equals this component's id. Results without that key, or from other components, are ignored.
     */
    public void onEmoneyPay(Context context, MapScriptable param) {
        if (param.containsKey("source_component_id")) {
            String componentId = String.valueOf(param
                    .get("source_component_id"));
            if (getId().equals(componentId)) {
                EmoneyPaymentManager.getInstance().handlePayResult(param);
            }
        }
    }

}
