/*
 * Acts as the birthday wishes module's entry point in the app framework. afterInit sets up the
 * environment, base URL, cache flags, image loader and database, then registers framework events
 * unless lazy loading is configured. receiveEvent handles incoming events: it opens screens,
 * rebroadcasts refresh requests locally, shows a reminder on the celebration day, or sends a bless
 * and replies with a result event. getPage resolves page names and goPage launches them, building
 * surprise screens from URI parameters; static helpers let the module's screens raise framework
 * events and post audio, text or video messages to the IM component. Login hooks start a
 * background preload of today's birthday users kept in one composite subscription, and logout or
 * destroy clear the shared cache.
 */
package com.nd.module_birthdaywishes.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.db.SQLiteOpenHelperWrap;
import com.nd.module_birthdaywishes.db.operators.PreloadInfoOperator;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.model.BirthdayWishesBlessInfo;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesUsers;
import com.nd.module_birthdaywishes.rbac.RbacResourceChecker;
import com.nd.module_birthdaywishes.sdk.date.DateUtils;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesBaseUrl;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesBlessApi;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesPlaySurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRedenvelopeActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesRemindActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurpriseActivity;
import com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2;
import com.nd.module_birthdaywishes.view.utils.FileUtil;
import com.nd.module_birthdaywishes.view.utils.RedEnvelopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.StackManager;

/**
 * The framework base class calls the lifecycle hooks. The only mutable instance state here is the
 * preload subscription; everything else lives in singletons and static fields.
 */
public class BirthdayWishesComponent extends ComponentBase {

	public static final String BIRTHDAYWISHES_COMPONENT_ID = "com.nd.social.birthdaywishes";
	private static final String TAG = "BirthdayWishesComponent";
	private static final String WALLET_COMPONENT_ID = "com.nd.sdp.component.wallet";
	private static final String PAGE_BIRTHDAYWISHES_USERS = "birthdaywishes_users";
	private static final String PAGE_BIRTHDAYWISHES_BLESS_LIST = "birthdaywishes_bless_list";
	private static final String PAGE_BIRTHDAYWISHES_BLESS_MIME = "birthdaywishes_bless_mine";
	private static final String PAGE_BIRTHDAYWISHES_MAKE_SURPRISE = "birthdaywishes_make_bless";//制作祝福页面api
	private static final String PAGE_BIRTHDAYWISHES_RECEIVED_BLESS = "birthdaywishes_received_bless";//收到的祝福页面api
	private static final String PAGE_BIRTHDAYWISHES_DEBUG = "birthdaywishes_debug";

	private static final String HANDLE_BIRTHDAYWISHES_USERS = "gotoBirthdayWishesUsersPage";
	private static final String HANDLE_BIRTHDAYWISHES_BLESS_LIST = "gotoBirthdayWishesBlessListPage";
	private static final String EVENT_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";
	private static final String EVENT_CLICK_PORTRAIT = "birthdaywishes_click_portrait";//点击生日用户头像
	private static final String EVENT_CLICK_SENDFLOWER = "birthdaywishes_click_sendflower";//点击送花
	private static final String EVENT_SURPRISE_REMIND = "com.nd.social.birthdaywishes_surpriseremind";//收到祝福提醒
	private static final String EVENT_VIP_GUIDE = "birthdaywishes_vip_guide";//需要显示开通会员引导
	private static final String EVENT_VIP_GUIDE_RESULT = "birthdaywishes_vip_guide_result";//需要显示开通会员引导返回
	private static final String EVENT_START_BLESS = "birthdaywishes_start_bless";//送出祝福语
	private static final String EVENT_START_BLESS_RESULT = "birthdaywishes_start_bless_result";//送出祝福语返回
	private static final String EVENT_CLICK_GET_AWARD = "birthdaywishes_click_get_award";//点击领取奖励
	private static final String EVENT_QUERY_BLESSCOUNT = "birthdaywishes_query_blesscount";//查询已经收到的生日祝福数量

	/**
	 * Each method name is bound to its event in registerComponentEvents. The refresh name has the
	 * same string value as its event constant, so one switch case in receiveEvent serves both. The
	 * bless count name matches the public queryBlessCount method.
	 */
	private static final String METHODNAME_REFRESH_FLOWER_RECEIVE_COUNT = "f_refresh_flower_receive_count";
	private static final String METHODNAME_SURPRISE_REMIND = "methodname_surpriseremind";
	private static final String METHODNAME_VIP_GUIDE = "methodname_vip_guide";
	private static final String METHODNAME_START_BLESS = "methodname_start_bless";
	private static final String MEDHODNAME_QUERY_BLESSCOUNT = "queryBlessCount";

	/**
	 * Boolean keys read from this component's config bean in afterInit; both default to false when
	 * absent.
	 */
	private static final String PROPERTY_WEBP_ENABLE = "webp_enable";
	private static final String PROPERTY_RBAC_SUPPORT_ENABLE = "rbac_support_enable";

	/**
	 * Read from the wallet component's config in loginEvent, not from this component's config.
	 */
	private static final String BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";

	/**
	 * Holds the preload started on login. It is null before the first login, and
	 * unsubscribeSubscriptions cancels and nulls it before each new login's preload and on
	 * destroy.
	 */
	private CompositeSubscription mCompositeSubscription;

	public BirthdayWishesComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public void afterInit() {
		long start = System.currentTimeMillis();
		Log.i("CompLoad", "生日祝福 组件 afterInit :: START-->" + start);
		Context context = getContext();
		String componentId = getId();
		ProtocolConstant.ENV_TYPE env = getEnvironment();
		// The same environment is used further down as the base URL fallback when no service
		// config supplied one.
		CacheManager.getInstance().setEnvironment(env);
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		BirthdayWishesBaseUrl baseUrl = BirthdayWishesBaseUrl.INSTANCE;
		if (configManager != null) {

			// Service bean settings take priority over the environment default below, because that
			// fallback only runs while the base URL is still empty.
			final IConfigBean srvBean = configManager.getServiceBean(componentId);
			if (srvBean != null) {
				baseUrl.setEnvironmentConfig(srvBean);
			}

			final IConfigBean compoBean = configManager.getComponentConfigBean(componentId);
			if (compoBean != null) {
				CacheManager.setWebpEnabled(compoBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false));
				RbacResourceChecker.setEnabled(compoBean.getPropertyBool(PROPERTY_RBAC_SUPPORT_ENABLE, false));
			}
		}

		// Reached when the config manager, the service bean or its URL is missing; the base URL is
		// then derived from the environment alone.
		if (TextUtils.isEmpty(baseUrl.getBaseUrl())) {
			baseUrl.setBaseUrl(env);
			Log.i(TAG, "Getting assets environment failed. Current environment is: " + env.name());
		}
		// Created before events are registered, so the image loader and database helper singletons
		// already exist when the first registered event is handled.
		ImageLoaderUtils2.getImageLoader(context);
		SQLiteOpenHelperWrap.getInstance(context);
		registerComponentEvents(context, componentId);

		long end = System.currentTimeMillis();
		Log.i("CompLoad", "生日祝福 组件 afterInit :: END :: 耗时-->" + (end - start));
	}

	private void registerComponentEvents(Context context, String componentId) {
		// Registration is skipped entirely when either lazy_init or lazy_init_android is true. A
		// missing config manager or bean leaves lazyInit false and registers all five events.
		boolean lazyInit = false;
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean compoBean = configManager.getComponentConfigBean(componentId);
			if (compoBean != null) {
				if (compoBean.getPropertyBool("lazy_init", false) || compoBean.getPropertyBool("lazy_init_android", false)) {
					lazyInit = true;
				}
			}
		}
		Log.i("CompLoad", "生日祝福 组件 :: 是否开启延迟加载-->" + lazyInit);
		if (!lazyInit) {
			// Each call binds a framework event to a method name of this component; the last flag
			// is false only for the VIP guide event.
			AppFactory.instance().registerEvent(context,
					EVENT_REFRESH_FLOWER_RECEIVE_COUNT,
					componentId, METHODNAME_REFRESH_FLOWER_RECEIVE_COUNT, true);

			AppFactory.instance().registerEvent(context,
					EVENT_SURPRISE_REMIND,
					componentId, METHODNAME_SURPRISE_REMIND, true);


			AppFactory.instance().registerEvent(context,
					EVENT_VIP_GUIDE,
					componentId, METHODNAME_VIP_GUIDE, false);

			AppFactory.instance().registerEvent(context,
					EVENT_START_BLESS,
					componentId, METHODNAME_START_BLESS, true);


			AppFactory.instance().registerEvent(context,
					EVENT_QUERY_BLESSCOUNT,
					componentId, MEDHODNAME_QUERY_BLESSCOUNT, true);
		}
	}

	@Override
	public void onDestroy() {
		// Teardown order: cancel the login preload, clear the shared cache, close the database
		// helper, then finish the module's open screens.
		unsubscribeSubscriptions();
		CacheManager.getInstance().clear();
		SQLiteOpenHelperWrap.closeDB(getContext());
		StackManager.closeActivities();
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable eventData) {
		// An empty event name or a null context skips all handling and goes straight to the base
		// class.
		if (TextUtils.isEmpty(eventName) || context == null) return super.receiveEvent(context, eventName, eventData);
		Log.w(TAG, "receiveEvent:" + eventName);
		String uid = null;
		int userCount = 0;
		String sendUri = null;
		// The surprise reminder, VIP guide and start bless cases compare against the method-name
		// constants passed to registerEvent, not the event names. Every case except the users page
		// falls through to the base class afterwards.
		switch (eventName) {
			case HANDLE_BIRTHDAYWISHES_USERS:
				goBirthdayWishesUsersActivity(context);
				// this event is handled here without passing it on
				return null;
			case HANDLE_BIRTHDAYWISHES_BLESS_LIST:
				goBirthdayWishesBlessListActivity(context);
				break;
			case EVENT_REFRESH_FLOWER_RECEIVE_COUNT:
				// Sent through LocalBroadcastManager, so only receivers in this process see it.
				// The uid goes out as a string, or empty when the event carries none.
				Intent intent = new Intent("com.nd.module_birthdaywishes.view.widget.BirthdayWishesUserItem");
				uid = eventData.containsKey("uid") ? String.valueOf(eventData.get("uid")) : "";
				intent.putExtra("uid", uid);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				break;
			case METHODNAME_SURPRISE_REMIND:
				// content is expected to be JSON with user_count, birthday and sender_uri. They
				// are read in that order, so a failure on one leaves the later ones at their
				// defaults and the check below then blocks the reminder.
				String content = "";
				if (eventData.containsKey("content")) {
					content = (String) eventData.get("content");
				}
				String value = null;
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						userCount = jsonObject.getInt("user_count");
						value = jsonObject.getString("birthday");
						sendUri = jsonObject.getString("sender_uri");
					} catch (JSONException e) {
						Log.e(TAG, "receiveEvent: ", e);
					}
				}

				//若参数错误，不跳转
				if (!TextUtils.isEmpty(value) && userCount > 0 && !TextUtils.isEmpty(sendUri)) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化
					try {
						Date date = sdf.parse(value);
						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						// Plus one because Calendar months count from 0.
						int month = calendar.get(Calendar.MONTH) + 1;
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						// Today is rebuilt without zero padding, for example month 3 becomes "3".
						// The same pattern still parses it because the fields are separated by
						// hyphens, and both dates fall at midnight, so only the day is compared.
						Date currentDate = sdf.parse(year + "-" + month + "-" + day);
						//当今天等于庆生日时提醒
						if (currentDate.compareTo(date) == 0) {
							BirthdayWishesRemindActivity.start(context, userCount, sendUri);
						}
					} catch (ParseException e) {
						Log.e(TAG, "receiveEvent: ", e);
					}
				}
				break;
			case METHODNAME_VIP_GUIDE:
				needShowVipGuide(context);
				break;
			case METHODNAME_START_BLESS:
				// Defaults to an empty id when absent. A present value is converted with
				// String.valueOf, so a numeric id arrives as its decimal text.
				String birthdayUserId = "";
				if (eventData.containsKey("birthdayUserId")) {
					birthdayUserId = String.valueOf(eventData.get("birthdayUserId"));
				}
				startBless(birthdayUserId);
				break;
		}
		return super.receiveEvent(context, eventName, eventData);
	}

	/**
	 * 需要显示开通会员引导
	 *
	 * @param context
	 */
	private void needShowVipGuide(Context context) {
		// Always answers with result 0 on the result event; no condition is checked first.
		MapScriptable<String, Object> map = new MapScriptable<>();
		map.put("result", 0);
		AppFactory.instance().triggerEvent(context, EVENT_VIP_GUIDE_RESULT, map);
	}

	/**
	 * Reports the outcome on EVENT_START_BLESS_RESULT: 0 for a non-null response, -1 for a null
	 * response or any other error, and -2 when the error message equals the localized
	 * already-blessed string.
	 */
	private void startBless(String birthdayUserId) {
		Observable<BirthdayWishesBless> birthdayWishesBlessObservable = BirthdayWishesBlessApi.doBless(getContext(), birthdayUserId);
		birthdayWishesBlessObservable.subscribe(new Subscriber<BirthdayWishesBless>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				int result = -1;
				String errorMessage = e.getMessage();
				// The comparison is on the exact text of the string resource in the current
				// locale.
				if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals(getContext().getString(R.string.IMB_HAS_BLESSED))) {
					result = -2;
				}
				MapScriptable<String, Object> map = new MapScriptable<>();
				map.put("result", result);

				AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, map);
			}

			@Override
			public void onNext(BirthdayWishesBless birthdayWishesBless) {
				MapScriptable<String, Object> map = new MapScriptable<>();
				if (birthdayWishesBless != null) {
					map.put("result", 0);
				} else {
					map.put("result", -1);
				}
				AppFactory.instance().triggerEvent(getContext(), EVENT_START_BLESS_RESULT, map);
			}
		});
	}


	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		// Names match case-insensitively, so "BirthdayWishes_Users" also opens the users list.
		// Unknown names, the make-bless and received-bless pages, and a null uri all return null.
		PageWrapper pageWrapper = null;
		if (uri != null) {
			String action = uri.getPageName();
			Log.w(TAG, "getPage:" + action);
			if (PAGE_BIRTHDAYWISHES_USERS.equalsIgnoreCase(action)) {
				pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesUsersActivityV2");
			} else if (PAGE_BIRTHDAYWISHES_BLESS_LIST.equalsIgnoreCase(action)) {
				pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesBlessListActivity");
			} else if (PAGE_BIRTHDAYWISHES_BLESS_MIME.equalsIgnoreCase(action)) {
				pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.BirthdayWishesSurprisesMainActivity");
			} else if (PAGE_BIRTHDAYWISHES_DEBUG.equalsIgnoreCase(action)) {
				pageWrapper = new PageWrapper("com.nd.module_birthdaywishes.view.activity.debug.BaseBirthdayWishesDebugActivity");
			}
		}
		return pageWrapper;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		if (uri != null && context != null) {
			String action = uri.getPageName();
			Log.w(TAG, "goPage: " + action);
			// Pages with a fixed screen are started directly. The two that need parameters get
			// null from getPage and are handled in the branches below.
			PageWrapper pageWrapper = getPage(context, uri);
			if (pageWrapper != null) {
				Intent intent = new Intent();
				intent.setClassName(context, pageWrapper.getClassName());
				context.startActivity(intent);
			} else if (PAGE_BIRTHDAYWISHES_MAKE_SURPRISE.equalsIgnoreCase(action)) {
				Map<String, String> params = uri.getParam();
				if (params != null) {
					String birthdayUserId = null;
					int year = 0;
					if (params.containsKey("birthday_user_id")) {
						birthdayUserId = params.get("birthday_user_id");
					}
					// Without a birthday user id no screen opens.
					if (TextUtils.isEmpty(birthdayUserId)) {
						return;
					}
					if (params.containsKey("year")) {
						// A non-numeric year is only logged and leaves 0. The check below replaces
						// that, or any zero or negative value, with the current year; for example
						// year=abc and year=-1 both become the current calendar year.
						try {
							year = Integer.parseInt(params.get("year"));
						} catch (NumberFormatException e) {
							Log.w(TAG, "goPage parseInt:", e);
						}
					}
					if (year <= 0) {
						year = Calendar.getInstance().get(Calendar.YEAR);
					}
					String nickName = null;
					// The nickname passed on is read from the birthday key.
					if (params.containsKey("birthday")) {
						nickName = params.get("birthday");
					}
					BirthdayWishesSurpriseActivity.start(context, birthdayUserId, year, nickName);
				}
			} else if (PAGE_BIRTHDAYWISHES_RECEIVED_BLESS.equalsIgnoreCase(action)) {
				Map<String, String> params = uri.getParam();
				if (params != null) {
					Object typeObj = params.get("type");
					BirthdayWishesSurpriseType type = null;
					if (typeObj != null) {
						// A missing or unrecognised type leaves type null, and then nothing is
						// launched.
						type = BirthdayWishesSurpriseType.getTypeByString(String.valueOf(typeObj));
					}
					if (type != null) {

						Object birthdayUserIdObj = params.get("birthday_user_id");
						String birthdayUserId = null;
						if (birthdayUserIdObj != null) {
							birthdayUserId = String.valueOf(birthdayUserIdObj);
						}

						Object yearObj = params.get("year");
						String year = null;
						if (yearObj != null) {
							year = String.valueOf(yearObj);
						}
						// A bonus surprise opens the red envelope screen with only the year. Any
						// other type plays the surprise with the year and user id, either of which
						// may be null.
						if (BirthdayWishesSurpriseType.BONUS.equals(type)) {

							BirthdayWishesRedenvelopeActivity.start(context, year);
						} else {

							BirthdayWishesPlaySurpriseActivity.start(context, type, year, birthdayUserId);
						}
						return;
					}
				}
			}
		}
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener listener) {
	}

	// 点击领取奖励
	public static void notifyClickGetAward(Context context) {
		Log.w(TAG, "notifyClickGetAward:" + EVENT_CLICK_GET_AWARD);
		MapScriptable<String, Object> map = new MapScriptable<>();
		AppFactory.instance().triggerEvent(context, EVENT_CLICK_GET_AWARD, map);
	}

	// 点击头像
	public static void notifyClickPortrait(Context context, String uid) {
		Log.w(TAG, "notifyClickPortrait:" + EVENT_CLICK_PORTRAIT);
		MapScriptable<String, Object> map = new MapScriptable<>();
		// uid must be decimal text, because Long.parseLong throws NumberFormatException otherwise;
		// the value is sent as a Long.
		map.put("uid", Long.parseLong(uid));
		AppFactory.instance().triggerEvent(context, EVENT_CLICK_PORTRAIT, map);
	}

	// 点击送花
	public static void notifyClickSendFlower(Context context, String uid, String nickName, int flowerCount) {
		Log.w(TAG, "notifyClickPortrait:" + EVENT_CLICK_SENDFLOWER);
		MapScriptable<String, Object> map = new MapScriptable<>();
		// Same uid rule as notifyClickPortrait; the nickname and flower count are added unchanged.
		map.put("uid", Long.parseLong(uid));
		map.put("nickname", nickName);
		map.put("flowercount", flowerCount);
		AppFactory.instance().triggerEvent(context, EVENT_CLICK_SENDFLOWER, map);
	}

	//获取是否可以送花状态
	public static boolean notifyGetSendFlowerStatus(Context context, String uid) {
		boolean status = false;
		// A null context or empty uid returns false without raising the event.
		if (context == null || TextUtils.isEmpty(uid)) {
			return false;
		}
		MapScriptable<String, Object> map = new MapScriptable<>();
		map.put("uid", uid);
		// The event is raised synchronously, and here uid is sent as a string. Only the first
		// result is read, and its status value is unboxed as a boolean; any missing result is
		// logged and gives false.
		MapScriptable[] results = AppFactory.instance().triggerEventSync(context, "f_get_send_flower_status", map);
		if (results != null && results.length > 0 && results[0] != null && results[0].containsKey("status")) {
			status = (boolean) results[0].get("status");
		} else {
			Log.e(TAG, "get send flower status error: ");
		}
		return status;
	}

	/* 分享时用户audio跳转到IM聊天中
	* @param context
	* @param chatUri
	*/
	public static boolean triggerEventAudioImMessagePost(Context context, String chatUri, @NonNull AudioInfo audioInfo) {
		// Posts only when the IM component is present and the audio has a file path; otherwise
		// returns false, as it also does when building the JSON fails.
		if (AppFactory.instance().getComponent("com.nd.social.im") == null
				|| audioInfo == null
				|| TextUtils.isEmpty(audioInfo.getUri())) {
			return false;
		}
		MapScriptable<String, Object> map = new MapScriptable<>();
		map.put("URI", chatUri);
		map.put("type", 1);
		// The message field carries a JSON array with one object: the AUDIO content type, then
		// content with the file name, an amr mime, duration, size and the local path nested under
		// audio.
		JSONObject messageObj = new JSONObject();
		try {
			messageObj.put("content_type", "AUDIO");
			JSONObject contentObj = new JSONObject();
			contentObj.put("name", new File(audioInfo.getUri()).getName());
			contentObj.put("mime", "amr");
			contentObj.put("dura", audioInfo.getDuration());
			contentObj.put("size", audioInfo.getSize());
			JSONObject audioObj = new JSONObject();
			audioObj.put("local_path", audioInfo.getUri());
			contentObj.put("audio", audioObj);
			messageObj.put("content", contentObj);
		} catch (JSONException e) {
			Log.e(TAG, "triggerEventAudioImMessagePost: ", e);
			return false;
		}

		JSONArray array = new JSONArray();
		array.put(messageObj);
		map.put("message", array.toString());
		AppFactory.instance().triggerEvent(context, "event_ims_message_post", map);
		return true;
	}

	/*分享文本到IM聊天中
	  *
      * @param context
      * @param chatUri
      * @param text
      * @return
      */
	public static boolean triggerEventTextImMessagePost(Context context, String chatUri, String text) {
		// Only the IM component's presence is checked here, not the text itself.
		if (AppFactory.instance().getComponent("com.nd.social.im") == null) {
			return false;
		}
		MapScriptable<String, Object> map = new MapScriptable<>();
		map.put("URI", chatUri);
		map.put("type", 1);
		JSONObject messageObj = new JSONObject();
		try {
			messageObj.put("content_type", "TEXT");
			JSONObject contentObj = new JSONObject();
			contentObj.put("text", text);
			messageObj.put("content", contentObj);
		} catch (JSONException e) {
			Log.e(TAG, "triggerEventTextImMessagePost: ", e);
		}

		JSONArray array = new JSONArray();
		array.put(messageObj);
		map.put("message", array.toString());
		AppFactory.instance().triggerEvent(context, "event_ims_message_post", map);
		return true;
	}

	/* 分享视频到IM聊天中
	* @param context
	* param videoInfo
	*/
	public static boolean triggerEventVideoImMessagePost(Context context, String URI, @NonNull VideoInfo videoInfo) {
		// The video file path and the thumbnail path must both be set.
		if (AppFactory.instance().getComponent("com.nd.social.im") == null
				|| videoInfo == null
				|| TextUtils.isEmpty(videoInfo.getVideoFilePath())
				|| TextUtils.isEmpty(videoInfo.getVideoThumbImgPath())) {
			return false;
		}
		MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
		mapScriptable.put("URI", URI);
		mapScriptable.put("type", 1);
		JSONObject sendContent = new JSONObject();
		try {
			sendContent.put("content_type", "VIDEO");
			JSONObject contentItem = new JSONObject();
			JSONObject videoData = new JSONObject();
			videoData.put("local_path", videoInfo.getVideoFilePath());

			// The mime comes from the file's type when FileUtil finds one, falling back to mp4
			// here and to jpg for the thumbnail below.
			if (!TextUtils.isEmpty(FileUtil.getFileType(videoInfo.getVideoFilePath()))) {
				videoData.put("mime", FileUtil.getFileType(videoInfo.getVideoFilePath()));
			} else {
				videoData.put("mime", "mp4");
			}

			videoData.put("width", videoInfo.getWidth());
			videoData.put("height", videoInfo.getHeight());
			videoData.put("size", videoInfo.getVideoSize());
			videoData.put("dura", videoInfo.getVideoDuration());
			contentItem.put("video", videoData);
			JSONObject imgData = new JSONObject();
			imgData.put("local_path", videoInfo.getVideoThumbImgPath());

			if (!TextUtils.isEmpty(FileUtil.getFileType(videoInfo.getVideoThumbImgPath()))) {
				imgData.put("mime", FileUtil.getFileType(videoInfo.getVideoThumbImgPath()));
			} else {
				imgData.put("mime", "jpg");
			}

			// only read the thumbnail's bounds, not its pixels
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(videoInfo.getVideoThumbImgPath(), options);
			// If the thumbnail cannot be decoded these bounds are -1, and a missing file gives a
			// size of 0 from File.length.
			imgData.put("width", options.outWidth);
			imgData.put("height", options.outHeight);
			imgData.put("size", new File(videoInfo.getVideoThumbImgPath()).length());
			contentItem.put("img", imgData);
			sendContent.put("content", contentItem);
		} catch (JSONException e) {
			Log.e(TAG, "triggerEventVideoImMessagePost: ", e);
		}
		JSONArray contentArray = new JSONArray();
		contentArray.put(sendContent);
		mapScriptable.put("message", contentArray.toString());
		AppFactory.instance().triggerEvent(context, "event_ims_message_post", mapScriptable);
		return true;
	}

	private Subscription preloadBirthdayWishesUsers(final Context context) {
		// loginInEvent stores the returned subscription so unsubscribeSubscriptions can cancel the
		// preload.
		return Observable.create(new Observable.OnSubscribe<BirthdayWishesUsers>() {
			@Override
			public void call(Subscriber<? super BirthdayWishesUsers> subscriber) {
				// Runs on a new thread. The value from DateUtils.today must be numeric text,
				// because it is parsed as a long and the raw string is reused as the cache key.
				String localNowTimeStamp = DateUtils.today();
				long timeStamp = Long.parseLong(localNowTimeStamp);
				String userId = UserUtils.getCurrentUidString();
				String domain = CacheManager.getInstance().getChannelId();
				// The same timestamp, user and channel are passed to both the cleanup and the
				// query, and the cleanup runs first.
				PreloadInfoOperator.cleanOldBirthdayWishesUsers(context, timeStamp, userId, domain);
				BirthdayWishesUsers wishesUsers = PreloadInfoOperator.queryBirthdayWishesUsers(context, timeStamp, userId, domain);
				if (wishesUsers != null) {
					// Only a non-null result is cached, keyed by the unparsed timestamp string.
					CacheManager.getInstance().putUsers(localNowTimeStamp, wishesUsers);
					Log.i("David", "preloadBirthdayWishesUsers :: localNowTimeStamp-->" + localNowTimeStamp);
				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BirthdayWishesUsers>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable throwable) {

			}

			@Override
			public void onNext(BirthdayWishesUsers birthdayWishesUsers) {

			}
		});
	}

	private void goBirthdayWishesUsersActivity(Context context) {
		Intent intent = new Intent(context, BirthdayWishesUsersActivityV2.class);
		context.startActivity(intent);
	}

	private void goBirthdayWishesBlessListActivity(Context context) {
		BirthdayWishesBlessListActivity.launch(context);
	}

	/**
	 * Static overload callable without a component instance; it passes the list type through to
	 * the activity.
	 */
	public static void goBirthdayWishesBlessListActivity(Context context, int type) {
		BirthdayWishesBlessListActivity.launch(context, type);
	}

	/**
	 * 查询用户接收到的生日祝福数量信息
	 * Name	Type	Description
	 * success	boolean	true:产品支持并且其余参数有效;false：无此产品或者各种错误
	 * bless_count	int	收到祝福的数量
	 *
	 * @return
	 */
	public MapScriptable queryBlessCount(MapScriptable scriptable) {
		// A null or empty map returns an empty map, without any of the keys that
		// queryUserReceivedBlessCount fills in.
		if (scriptable == null || scriptable.isEmpty()) {
			return new MapScriptable();
		}
		String birthdayUserId = "";
		if (scriptable.containsKey("birthdayUserId")) {
			// String.valueOf turns a present but null value into the text "null".
			birthdayUserId = String.valueOf(scriptable.get("birthdayUserId"));
		}
		return queryUserReceivedBlessCount(birthdayUserId);
	}

	private MapScriptable queryUserReceivedBlessCount(String birthdayUserId) {
		MapScriptable result = new MapScriptable();
		int blessCount = 0;
		String blessDay = "";
		int is_blessed = 0;
		boolean flagSuccess = false;
		try {
			BirthdayWishesBlessInfo info = BirthdayWishesApi.getBlessInfo(String.valueOf(birthdayUserId));
			// success becomes true as soon as getBlessInfo returns without a ResourceException,
			// even if it returns null; in that case the counts keep their defaults.
			flagSuccess = true;
			if (null != info) {
				blessCount = (int) info.getBless_count();
				blessDay = info.getBless_day();
				is_blessed = info.getIs_blessed();
			}
		} catch (ResourceException e) {
			Log.e(TAG, "getBirthdayWishesBlessLogs: ", e);
		} finally {
			// The finally block fills all five keys on every path. For example, a
			// ResourceException yields success false, bless_count 0, an empty bless_day and
			// is_blessed 0, alongside the requested id.
			result.put("success", flagSuccess);
			result.put("bless_count", blessCount);
			result.put("birthdayUserId", birthdayUserId);
			result.put("bless_day", blessDay);
			result.put("is_blessed", is_blessed);
		}
		return result;
	}

	@Override
	public void logOutEvent(MapScriptable mapScriptable) {
		// The module's open screens are closed before the base class handles the logout.
		StackManager.closeActivities();
		super.logOutEvent(mapScriptable);
	}

	/**
	 * 退出登录事件
	 */
	@Override
	public void loginOutEvent(MapScriptable mapScriptable) {
		super.loginOutEvent(mapScriptable);
		// Cached data is cleared after the base class has processed the event.
		CacheManager.getInstance().clear();
	}

	/**
	 * 登录事件
	 */
	@Override
	public void loginEvent(MapScriptable mapScriptable) {
		super.loginEvent(mapScriptable);
		IConfigManager manager = AppFactory.instance().getConfigManager();
		// The wallet component's config supplies the currency name; an empty or absent value keeps
		// RedEnvelopeHelper's current name.
		IConfigBean compoBean = manager.getComponentConfigBean(WALLET_COMPONENT_ID);
		if (compoBean != null) {
			String emoneyName = compoBean.getProperty(BIRTHDAY_PROPERTY_WALLET_EMONEY_NAME, null);
			if (!TextUtils.isEmpty(emoneyName)) {
				RedEnvelopeHelper.ND_EMONEY_NAME = emoneyName;
			}
		}
	}

	@Override
	public void loginInEvent(MapScriptable mapScriptable) {
		super.loginInEvent(mapScriptable);
		Log.i("BirthdayWishesComponent", "生日祝福 loginInEvent");
		// Any preload from an earlier login is cancelled first. A fresh composite is needed
		// because an unsubscribed CompositeSubscription immediately unsubscribes anything added to
		// it later.
		unsubscribeSubscriptions();
		mCompositeSubscription = new CompositeSubscription();
		mCompositeSubscription.add(preloadBirthdayWishesUsers(getContext()));
		// Resources are logged only when RBAC support was enabled in afterInit and the login data
		// carries a uid.
		if (RbacResourceChecker.isEnabled()) {
			if (mapScriptable != null && mapScriptable.containsKey("uid")) {
				RbacResourceChecker.logResources();
			}
		}
	}


	private void unsubscribeSubscriptions() {
		// Does nothing before the first login, while the field is still null.
		if (mCompositeSubscription != null) {
			mCompositeSubscription.unsubscribe();
		}
		mCompositeSubscription = null;
	}

}
