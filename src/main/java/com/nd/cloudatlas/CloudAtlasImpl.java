/*
 * Records analytics sessions, events, errors and login history for an Android app. Most recording
 * calls post their work to one background HandlerThread, so the shared CollectedDataPersister
 * state is changed from that one thread. init creates the thread and queues setup. Each posting
 * call returns early while the handler is null, and each queued task returns while sHasInit is
 * false, so recording calls made before init are dropped. createNewSession rotates sessions on
 * sign-in, sign-off, midnight, long gaps between resumes and a per-batch record cap, closing the
 * previous session and queuing data for upload. onResume and onPause bracket visible UI time.
 */
package com.nd.cloudatlas;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.LoginHis;
import com.nd.cloudatlas.data.RunningEnv;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.Session;
import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.AppContextKeeper;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.DeviceInfoResolver;
import com.nd.cloudatlas.utils.ExceptionReporter;
import com.nd.cloudatlas.utils.NetworkResolver;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Static-only facade; the private constructor keeps it from being instantiated.
 */
public final class CloudAtlasImpl {
	
	/**
	 * Once the current data count reaches 90, the next recorded event or error starts a
	 * REASON_COUNT rotation. That rotation keeps the session id but pushes the collected data into
	 * the upload queue.
	 */
	static final long MAX_COUNT = 90;
	
	/**
	 * These bound sSessionContinueMillis, inclusive, from 15 seconds (15,000 ms) to one hour
	 * (3,600,000 ms).
	 */
	private static final long MAX_INTERVAL = 60 * 60 * 1000;
	private static final long MIN_INTERVAL = 15 * 1000;
	
	/**
	 * The reason decides what createNewSession does. Every reason except COUNT gets a fresh UUID.
	 * Every reason except NEW_BEGIN updates the previous session's end. Only ACROSS_DAY, SIGNIN,
	 * NEW_BEGIN, COUNT and INIT append an upload copy and trigger an upload.
	 */
	public static final int REASON_SIGNIN = 1;
	public static final int REASON_SIGNOFF = 2;
	public static final int REASON_ACROSS_DAY = 3;
	public static final int REASON_NEW_BEGIN = 4;
	public static final int REASON_COUNT = 5;
	public static final int REASON_INIT = 6;
	public static final int REASON_STARTAPP = 7;
	
	private CloudAtlasImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	//异常捕获handler
	private static CloudAtlasExceptionCatcher sExceptionCatcher;
	
	//是否已经初始化
	private static boolean sHasInit;
	
	//uploadHelper
	private static Handler sUploadHelper = null;

    //同一个session接着使用的时间长度
    private static long sSessionContinueMillis = MIN_INTERVAL;
	
	/**
	 * Validates the context on the caller thread, then does all setup on the worker thread.
	 * Synchronization plus the null check means the thread is created at most once.
	 */
	public static synchronized void init(final Context context, final String appKey) {
		if (context == null) {
			LogProxy.e("Context is empty when init");
			return;
		}

		// The handler is created on the first call only, and every later call posts to the same
		// looper.
		if (sUploadHelper == null) {
			HandlerThread uploadThread = new HandlerThread("ca_cloudatlas");
			uploadThread.start();
			sUploadHelper = new Handler(uploadThread.getLooper());
		}
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					// A second init queued behind a finished one does nothing, because tasks run
					// one at a time on the same looper.
					if (sHasInit)
						return;

					Context actualContext = context
							.getApplicationContext();
					// The application context must be an Application, or setup stops here and
					// sHasInit stays false.
					if (!(actualContext instanceof Application))
						return;

					//准备异常处理，为分析程序没初始化就发生的异常
					ExceptionReporter.init();

					//获得app key
					String finalAppKey = AppInfoResolver.resolveAppKey(
							actualContext, appKey);
					// Returning here, or at the version check below, leaves sHasInit false, so
					// every later queued task returns without recording anything.
					if (finalAppKey == null)
						return;

					//获得app version
					String appVer = AppInfoResolver
							.resolveVersionName(actualContext);
					if (appVer == null)
						return;

					//初始化数据持久化器
					CollectedDataPersister.init(actualContext);
					//启动收集数据上传器
					CollectedDataUploader.init();

					//保存deviceInfo
					DeviceInfoResolver.resolveDeviceInfo(actualContext);
					// A changed device profile is attached to the current data before the first
					// session is created, so it goes out with that batch.
					if (DeviceInfoResolver.isDeviceInfoChanged()) {
						onDeviceInfoChanged(DeviceInfoResolver
								.getDeviceInfo());
						DeviceInfoResolver.resetDeviceInfo(context);
					}

					//存储app上下文
					AppContextKeeper
							.setApplication((Application) actualContext);

					//hook exception handler
					sExceptionCatcher = new CloudAtlasExceptionCatcher();

					//准备SessionExpireUploadHelper
					SessionExpireUploadHelper.init();
					
					//获得网络IP
					NetworkResolver.init(actualContext);
					NetworkResolver.resolveNetIpSync();

					//创建新session
					createNewSessionForInit();
					// The flag is set only after the init sessions exist. Tasks queued behind this
					// one can therefore rely on a current session id being present in the running
					// environment.
					sHasInit = true;
					
					CollectedDataUploader.requestServeConfig();
				} catch (Exception e) {
					// Failures are reported with code 2. In debug mode the exception is rethrown
					// out of the handler's run method instead of being swallowed.
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(2);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}
	
	//device info改变了
	private static void onDeviceInfoChanged(DeviceInfo deviceInfo) {
		// Device info goes into the current data collection, so it is uploaded with the next
		// merge.
		CollectedDataPersister.addDeviceInfoToCurrentData(deviceInfo);
	}
	
	//注册lifecycle
	public static synchronized boolean registerLifecycleHelper() {
		// Runs on the caller thread and reads sHasInit directly. It returns false if the queued
		// init task has not finished yet, or below API 14, where activity lifecycle callbacks do
		// not exist.
		try {
			if (!sHasInit || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				return false;

			AppContextKeeper
					.getApplication()
					.registerActivityLifecycleCallbacks(new CloudAtlasLifecycleHelper());
			return true;
		} catch (Exception e) {
			LogProxy.w(e.getMessage());
			ExceptionReporter.onSdkException(3);
			if (DebugHelper.isDebugMode()) {
				throw e;
			}
			
			return false;
		}
	}

	//如果count超了，则新建Session
	private static void createNewSessionIfCountMax() {
		// A count below 90 returns at once. For example, 89 stored records cause no rotation, and
		// the 90th triggers REASON_COUNT at the current time.
		long dataCount = CollectedDataPersister.getCurrentDataCount();
		if (MAX_COUNT > dataCount)
			return;

		long currentTime = System.currentTimeMillis();
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
		createNewSession(currentTime, currentData, runningEnv, REASON_COUNT);
	}
	
	//根据时间间隔逻辑看需不需要新建Session，返回是否新建了Session
	private static boolean createNewSessionIfNeededByTime(long currentTime) {
		//如果需要，新建session，只在onResume的时候调用
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		// Only the time-gap rule is applied here. The reason is NEW_BEGIN, so the previous
		// session's end is left as onPause set it.
		RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
		boolean isCreateNewSession = needToCreateNewSessionByTime(currentTime,
				currentData, runningEnv);
		if (isCreateNewSession) {
			createNewSession(currentTime, currentData, runningEnv, REASON_NEW_BEGIN);
		}
		
		return isCreateNewSession;
	}
	
	//直接创建新SessionId用于跨天
	static synchronized void createNewSessionForAcrossDay() {
		// Rotates at local midnight in GMT+08:00 and then calls beginAcrossDayTrigger again for
		// the following day.
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
		createNewSession(System.currentTimeMillis(), currentData, runningEnv, REASON_ACROSS_DAY);

		SessionExpireUploadHelper.beginAcrossDayTrigger();
	}
	
	//直接创建新SessionId用于超出数量
	static synchronized void createNewSessionForCount() {
		// Same path as the count check, but without comparing against MAX_COUNT.
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
		createNewSession(System.currentTimeMillis(), currentData, runningEnv, REASON_COUNT);
	}
	
	//直接创建新SessionId用于初始化
	static synchronized void createNewSessionForInit() {
		// Two rotations run in order. STARTAPP closes any session persisted from an earlier run at
		// the current time and switches to a new id, without an upload copy. INIT then closes that
		// STARTAPP session 2 seconds in the future and appends an upload copy with a fresh id.
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
		createNewSession(System.currentTimeMillis(), currentData, runningEnv,REASON_STARTAPP);
		createNewSession(System.currentTimeMillis(), currentData, runningEnv,REASON_INIT);
	}
	
	//新sessionId创建后，update Session，加入到list，保存currentEnv里的sessionId
	private static void createNewSession(long currentTime, CollectedData currentData,
			RunningEnv runningEnv, int reasonType) {
		// Builds the new session from the running environment's user and ip, closes the previous
		// session and may queue an upload. It then switches the environment to the new id and
		// persists it. Example SIGNIN at t=1000 with current id A: A.end=1000, new id B, copy of B
		// starting at 1000 appended and merged, env id becomes B, B appended with start=end=1000.
		LogProxy.d("createNewSession: reasonType:" + reasonType);
		String appVer = AppInfoResolver.getVersionName();
		// The version is refreshed on every rotation, so the environment and the new session carry
		// the currently resolved app version.
		runningEnv.setAppVer(appVer);
		String userId = runningEnv.getUserId();
		String ip = runningEnv.getIp();

		long newSessionStartTime = 0;
		if (REASON_ACROSS_DAY == reasonType) {
			runningEnv.getSessionId();
			// Finds midnight of the current day in GMT+08:00. For example, a currentTime of
			// 00:00:05 on that clock gives 00:00:00 of the same day.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.US);
			calendar.setTimeInMillis(currentTime);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			newSessionStartTime = calendar.getTimeInMillis();
		}

		String newSessionId;
		// A count rotation reuses the current id. The data is split into a new batch but stays
		// attributed to the same session.
		if (REASON_COUNT == reasonType) {
			newSessionId = runningEnv.getSessionId();
		} else {
			newSessionId = UUID.randomUUID().toString();
		}

		//如果是跨天，则不应用时间，应用0点
		Session newSession = new Session();
		newSession.setId(newSessionId);
		newSession.setStart(currentTime);
		newSession.setEnd(currentTime);
		newSession.setAppVer(appVer);
		newSession.setUserId(userId);
		newSession.setIp(ip);
		// An across-day session starts and ends exactly at midnight instead of at the trigger
		// time.
		if (REASON_ACROSS_DAY == reasonType) {
			newSession.setStart(newSessionStartTime);
			newSession.setEnd(newSessionStartTime);
		}
		
		//更新前一个session
		if (((REASON_ACROSS_DAY == reasonType||REASON_SIGNIN == reasonType||
                REASON_SIGNOFF == reasonType
				|| REASON_COUNT== reasonType||REASON_STARTAPP==reasonType||REASON_INIT== reasonType)
				&& runningEnv.getSessionId() != null&& !currentData.getSessionList().isEmpty())) {
			// The previous session is the first entry in list order whose id equals the
			// environment's current id.
			Session currentSession = null;
			for (Session session : currentData.getSessionList()) {
				if (session.getId().equals(runningEnv.getSessionId())) {
					currentSession = session;
					break;
				}
			}
			if (currentSession != null) {
				if (REASON_ACROSS_DAY == reasonType) {
					// For example, with midnight at M, the old session ends at M minus 1000 ms,
					// one second before the new session starts.
					currentSession.setEnd(newSessionStartTime - 1000);
				}else if(REASON_INIT == reasonType){
					// The 2000 ms offset closes the session made by STARTAPP just after the INIT
					// rotation's time.
					currentSession.setEnd(currentTime+2000);//init的话，当前时间无法判断应该更新为新还是旧，所以向后推2秒
				}else {
					currentSession.setEnd(currentTime);
				}
			} else {
				LogProxy.e("No current session object found for sessionId "+ runningEnv.getSessionId());
			}
		}

		// 添加到session队列
		if ((REASON_ACROSS_DAY == reasonType || REASON_SIGNIN == reasonType
				|| REASON_NEW_BEGIN == reasonType || REASON_COUNT == reasonType
				|| REASON_INIT == reasonType)) {
			//克隆一个session，不带后续更新功能，用于存队列
			Session newSessionForList = new Session();
			// The upload copy takes id, start, version, user and ip but no end. The full
			// newSession object is the one later kept in the current list and updated by onPause.
			newSessionForList.setId(newSession.getId());
			newSessionForList.setStart(newSession.getStart());
			newSessionForList.setAppVer(newSession.getAppVer());
			newSessionForList.setUserId(newSession.getUserId());
			newSessionForList.setIp(ip);
			
			// For INIT, the copy starts where the previous session was just closed, at currentTime
			// plus 2000. If no match is found or that end is 0, it falls back to the new session's
			// own start.
			if(REASON_INIT == reasonType){//init时以旧session的结束时间为起点
				if(runningEnv.getSessionId() != null && !currentData.getSessionList().isEmpty()){
					for (Session iter : currentData.getSessionList()) {
						if (iter.getId().equals(runningEnv.getSessionId())) {
							newSessionForList.setStart(iter.getEnd());
							break;
						}
					}
					if(newSessionForList.getStart() == 0)
						newSessionForList.setStart(newSession.getStart());
				}else{
					newSessionForList.setStart(newSession.getStart());
				}
			}
			
			// The copy is appended before the merge, so it is part of the data handed to the
			// pending queue and the upload trigger.
			currentData.getSessionList().addLast(newSessionForList);

			//合并入待上传数据再上传
			CollectedDataPersister.mergeCurrentToPending();
			CollectedDataUploader.triggerDataUpload();
		}

		//保存当前session id到环境变量中
		LogProxy.d("createNewSession: newSessionId:"+newSessionId);
		// The environment is persisted right after the id switch, so the new id is saved with it.
		runningEnv.setSessionId(newSessionId);
		CollectedDataPersister.persistCurrentEnv();

		//添加到session列表
		CollectedDataPersister.getCurrentData().getSessionList()
				.addLast(newSession);
	}
	
	/**
	 * True when there is no session, when the current id is not in the list, or when the gap since
	 * the current session's end exceeds sSessionContinueMillis. With 15000 ms and an end at
	 * 100000, a resume at 116000 starts a new session; one at 115000 does not, since equality is
	 * not enough.
	 */
	private static boolean needToCreateNewSessionByTime(long currentTime, CollectedData currentData, RunningEnv runningEnv) {
		//如果有session数据
		if (!currentData.getSessionList().isEmpty()) {
			//找到当前session
			Session currentSession = null;
			for (Session session : currentData.getSessionList()) {
				if (session.getId().equals(runningEnv.getSessionId())) {
					currentSession = session;
					break;
				}
			}
			if (currentSession == null) {
				LogProxy.e("Can not find current session");
				return true;
			}

			long lastEndTime = currentSession.getEnd();
			return currentTime - lastEndTime > sSessionContinueMillis;
		} else {
			return true;
		}
	}
	
	//修改最后修改界面的UI修改时间
	static private void updateLastUiModifyTime(long time) {
		// onResume, onPause and crash reports stamp the last UI modify time on the current data.
		CollectedData currentData = CollectedDataPersister.getCurrentData();
		currentData.setLastUiModifyTime(time);
	}
	
	public static synchronized void onResume(final Activity activity) {
		// Calls before init are dropped. The auto-track page view below is also skipped then.
		if (sUploadHelper == null)
			return;

		// The page-view event is posted before the resume task, so it is recorded ahead of any
		// time-based rotation in this resume.
		if(CloudAtlasImpl.isAutoTrackEnabled()) {
			Map<String, Object> valueMap = new HashMap<>();
			getPageNameAndTitleFromActivity(valueMap, activity);
			if(activity != null) {
				valueMap.put("package_name",activity.getPackageName());
			}
			onEventFinal("AutoPageView", valueMap);
		}
			
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					if (!sHasInit)
						return;

					// 取消可能的session结束时触发器
					SessionExpireUploadHelper.cancelSessionEndTrigger();

					//根据情况创建新session
					long resumeTime = System.currentTimeMillis();
					boolean isCreateNewSession = createNewSessionIfNeededByTime(resumeTime);

					//更新界面修改时间，防止超时判断等
					updateLastUiModifyTime(resumeTime);
					CollectedDataPersister.persistCurrentData();

					//begin 跨天侦测
					if(isCreateNewSession) {
						// The across-day trigger is only restarted when this resume began a new
						// session.
						SessionExpireUploadHelper.beginAcrossDayTrigger();
					}
				} catch (Exception e) {
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(4);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}

	public static synchronized void onPause(Activity activity) {
		if (sUploadHelper == null)
			return;

		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					if (!sHasInit)
						return;

					//修改session，更新界面修改时间，防止超时判断
					CollectedData currentData = CollectedDataPersister.getCurrentData();
					// An empty list only logs an error, but the session-end trigger below is still
					// armed.
					if(currentData.getSessionList().isEmpty()){
						LogProxy.e("No session when page paused");
					}else{
						long endTime = System.currentTimeMillis();
						updateLastUiModifyTime(endTime);
						//找到最后一个session
						Session currentSession = currentData.getSessionList().getLast();
						//修改最后结束时间
						currentSession.setEnd(endTime);
						CollectedDataPersister.persistCurrentData();
					}

					// begin session结束时触发器
					SessionExpireUploadHelper.beginSessionEndTrigger(sSessionContinueMillis);
				} catch (Exception e) {
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(5);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}

	/**
	 * The value is checked and stored on the worker thread. Out-of-range values are silently
	 * ignored; for example 10000 is rejected and 30000 accepted.
	 */
	public static synchronized void setSessionContinueMillis(final long interval) {
		if (sUploadHelper == null)
			return;

		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;

				if (interval < MIN_INTERVAL || interval > MAX_INTERVAL)
					return;

				sSessionContinueMillis = interval;
			}
		});
	}
	
	/**
	 * Uses the default provider name cloud_atlas and delegates to the worker-thread
	 * implementation.
	 */
	public static synchronized void onProfileSignIn(final String uniqueId) {
		if (sUploadHelper == null)
			return;
		
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;
				
				onProfileSignIn("cloud_atlas", uniqueId, "");
			}
		});
	}
	
	/**
	 * Same as the single-argument form but with a caller-chosen provider.
	 */
	public static synchronized void onProfileSignIn(final String provider, final String uniqueId) {
		if (sUploadHelper == null)
			return;
		
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;
				
				onProfileSignIn(provider, uniqueId, "");
			}
		});
	}
	
	//用户登录或者切换登录处理，必须在异步线程中调用
	private static synchronized void onProfileSignIn(String provider, String uniqueId, String password) {
		// Runs on the worker thread. Provider and id must be non-null and uniqueId must be all
		// digits. Signing in as a different user first records a sign-off (type 1) and a SIGNOFF
		// rotation with no user. Every accepted sign-in, even by the same user, then rotates with
		// SIGNIN and records type 0 history with its provider.
		try {
			if (!sHasInit)
				return;

			if (provider == null) {
				LogProxy.w("Provider is empty");
				return;
			}

			if (uniqueId == null) {
				LogProxy.w("User id is empty");
				return;
			}
			
			if(!isNumeric(uniqueId)){
				LogProxy.w("user_id need Numeric!");
				return;
			}
			
			//新user
			long now = System.currentTimeMillis();

			RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();

			//老user
			String finalUserId = runningEnv.getUserId();

			//切换用户
			if (!uniqueId.equals(finalUserId) && finalUserId != null
					&& !finalUserId.isEmpty()) {
				runningEnv.setUserId(null);
				LoginHis signOffHis = new LoginHis();
				signOffHis.setType(1);
				signOffHis.setTime(now);
				signOffHis.setUserId(finalUserId);
				CollectedDataPersister.getCurrentData().getLoginHisList().add(signOffHis);
				createNewSession(now, CollectedDataPersister.getCurrentData(), runningEnv, REASON_SIGNOFF);
			}

			//设置新userId
			runningEnv.setUserId(uniqueId);
			CollectedData currentData = CollectedDataPersister
					.getCurrentData();

			//添加session，同时更新currentData
			createNewSession(now, currentData, runningEnv,
					REASON_SIGNIN);

			//添加loginHis
			LinkedList<LoginHis> loginHisList = currentData
					.getLoginHisList();
			LoginHis loginHis = new LoginHis();
			loginHis.setType(0);
			loginHis.setTime(now);
			loginHis.setUserId(uniqueId);
			loginHis.setProvider(provider);
			loginHisList.add(loginHis);

			//保存
			CollectedDataPersister.persistCurrentData();
		} catch (Exception e) {
			LogProxy.w(e.getMessage());
			ExceptionReporter.onSdkException(6);
			if (DebugHelper.isDebugMode()) {
				throw e;
			}
		}

	}
	
	/**
	 * The whole string must be ASCII digits. "007" passes, while "", "-1" and "12a" fail.
	 */
	private static boolean isNumeric(String str){
		Pattern pattern = Pattern.compile("[0-9]+"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
		return true; 
	}

	/**
	 * Ignored with a warning when no user is signed in. Otherwise the user is cleared before the
	 * SIGNOFF rotation, so the new session carries no user id.
	 */
	public static synchronized void onProfileSignOff() {
		if (sUploadHelper == null)
			return;

		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;

				try {
					//旧user
					RunningEnv runningEnv = CollectedDataPersister.getCurrentEnv();
					String finalUserId = runningEnv.getUserId();
					if (finalUserId == null || finalUserId.isEmpty()) {
						LogProxy.w("No user is login now, no need to logout, maybe something wrong with app");
						return;
					}

					//清空旧userId
					runningEnv.setUserId(null);
					long now = System.currentTimeMillis();
					CollectedData currentData = CollectedDataPersister
							.getCurrentData();

					//添加loginHis
					LinkedList<LoginHis> loginHisList = currentData
							.getLoginHisList();
					LoginHis loginHis = new LoginHis();
					loginHis.setType(1);
					loginHis.setTime(now);
					loginHis.setUserId(finalUserId);
					loginHisList.add(loginHis);

					//添加session，更新currentData
					createNewSession(now, currentData, runningEnv,REASON_SIGNOFF);

					//保存
					CollectedDataPersister.persistCurrentData();
				} catch (Exception e) {
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(7);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}

	public static synchronized void openActivityDurationTrack(boolean needToTrack) {
	}

	public static synchronized void onPageStart(String pageName) {
		try {
			if (!sHasInit)
				return;
		} catch (Exception e) {
			LogProxy.w(e.getMessage());
			if (DebugHelper.isDebugMode()) {
				throw e;
			}
		}
	}

	public static synchronized void onPageEnd(String pageName) {
		try {
			if (!sHasInit)
				return;
		} catch (Exception e) {
			LogProxy.w(e.getMessage());
			if (DebugHelper.isDebugMode()) {
				throw e;
			}
		}
	}

    //设置数据上报策略
    public static synchronized void setUploadStrategy(UploadStrategy strategy) {
        // Runs at once on the caller thread without waiting for init.
        CollectedDataUploader.setUploadStrategy(strategy);
    }

    //主动设置网络ip
    public static synchronized void setIp(final String ip) {
        // Only sessions created afterwards pick up this ip, since createNewSession copies it from
        // the environment when a session is made.
        if (sUploadHelper == null)
            return;
        
        sUploadHelper.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!sHasInit)
                    return;
                
                try {
                    RunningEnv runningEnv = CollectedDataPersister
                            .getCurrentEnv();
                    runningEnv.setIp(ip);
                } catch (Exception e) {
                    LogProxy.w(e.getMessage());
                    ExceptionReporter.onSdkException(8);
                    if (DebugHelper.isDebugMode()) {
                        throw e;
                    }
                }
            }
        });
    }
    
	//记录一个event
	public static synchronized void onEvent(String id) {
        // A null id is dropped. The event is recorded without a value map.
        try {
            if (id == null) {
                LogProxy.d("No valid event id");
                return;
            }
            onEventFinal(id, null);
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            ExceptionReporter.onSdkException(9);
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }
    
	//记录一个event
	public static synchronized void onEvent(String id, String label) {
        // A non-null label is sent as the single value under key ca_label. A null label records
        // the event with no values.
        try {
            if (id == null) {
                LogProxy.d("No valid event id");
                return;
            }
            Map<String, Object> mapValue = null;
            if (label != null) {
                mapValue = new HashMap<String, Object>();
                mapValue.put("ca_label", label);
            }
            onEventFinal(id, mapValue);
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            ExceptionReporter.onSdkException(10);
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }
    
	//记录一个event
	public static synchronized void onEvent(String id, Map<String, String> info) {
        // The map is copied into a new HashMap before posting. An empty map is treated like null
        // and no value string is stored.
        try {
            if (id == null) {
                LogProxy.d("No valid event id");
                return;
            }
            Map<String, Object> infoNew = null;
            if (info != null && !info.isEmpty()) {
                infoNew = new HashMap<String, Object>(info);
            }

            onEventFinal(id, infoNew);
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            ExceptionReporter.onSdkException(11);
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }
    
	//记录一个event
	public static synchronized void onEvent(String id, Map<String, String> info, int value) {
        // ca_int_value is written after the copy, so it replaces any same key in info. A null info
        // still yields a map holding just that value.
        try {
            if (id == null) {
                LogProxy.d("No valid event id");
                return;
            }
            Map<String, Object> infoNew;
            if (info != null) {
                infoNew = new HashMap<String, Object>(info);
            } else {
                infoNew = new HashMap<String, Object>();
            }

            infoNew.put("ca_int_value", value);
            onEventFinal(id, infoNew);
        } catch (Exception e) {
            LogProxy.w(e.getMessage());
            ExceptionReporter.onSdkException(12);
            if (DebugHelper.isDebugMode()) {
                throw e;
            }
        }
    }
    
	//真正处理的方法,不能够在外部线程直接调用的
	private static void onEventFinal(final String id, final Map<String, Object> infoFinal) {
		// The worker task removes control characters from the id, for example "a\nb" becomes "ab",
		// and stores values as a JSON string. It stamps time, user and version from the
		// environment, then persists. The count check runs only after the event is saved.
		if (sUploadHelper == null)
			return;
		
		sUploadHelper.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                if (!sHasInit)
                    return;

                //id进行过滤
                Event event = new Event();
                event.setId(id.replaceAll("\\p{Cc}", ""));

                //转为string存储
                if (infoFinal != null) {
                    event.setValueMapStr((new JSONObject(infoFinal)).toString());
                }

                //设置时间
                event.setTime(System.currentTimeMillis());

                //设置userId，appVer
                RunningEnv env = CollectedDataPersister.getCurrentEnv();
                event.setUserId(env.getUserId());
                event.setAppVer(env.getAppVer());

                //保存到current列表
                CollectedDataPersister.getCurrentData().getEventList()
                        .add(event);

                //保存
                CollectedDataPersister.persistCurrentData();

                //数量达到上限，则新建session
                createNewSessionIfCountMax();
            }
        });
    }

	//记录一条错误信息
	public static synchronized void reportError(String title) {
        // A plain message is stored as error type 0.
        reportError(0,
                title);
    }
    
	//记录crash，
	//一般不直接使用，而依赖于sdk对crash自动捕获打包
	public static synchronized void reportError(final int type, final Throwable t) {
		// A null throwable is accepted only for type 2, which stores a fixed placeholder message
		// instead of the encoded throwable. This variant also stamps the last UI modify time,
		// unlike the message variant.
		if (sUploadHelper == null)
			return;
		
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;
				
				try {
					//检查throwable
					if (t == null
							&& type != 2) {
						LogProxy.d("No valid error throwable");
						return;
					}

					//准备时间
					long now = System.currentTimeMillis();

					//生成Error
					com.nd.cloudatlas.data.Error error = new com.nd.cloudatlas.data.Error();
					error.setType(type);
					if (t != null) {
						String msg = com.nd.cloudatlas.data.Error
								.encodeThrowable(t);
						error.setMsg(msg);
					} else {
						//离线缓存crash，app开发者要隐藏详情
						error.setMsg("User don't need detail");
						LogProxy
								.d("App developer don't want to record app crash detail");
					}
					error.setTime(now);
					RunningEnv env = CollectedDataPersister
							.getCurrentEnv();
					error.setAppVer(env.getAppVer());
					
					CollectedData currentData = CollectedDataPersister.getCurrentData();
					currentData.getErrorList()
							.add(error);
					currentData.setLastUiModifyTime(now);

					//直接保存
					CollectedDataPersister
							.persistCurrentData();

					//数量达到上限，则新建session
					createNewSessionIfCountMax();
				} catch (Exception e) {
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(13);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}

	public static synchronized void setErrorCallback(CloudAtlasErrorCallback callback) {
		try{
			// The callback is handed straight to ExceptionReporter on the caller thread, with no
			// init required.
			ExceptionReporter.setCallback(callback);
		} catch (Exception e) {
			LogProxy.w(e.getMessage());
			if (DebugHelper.isDebugMode()) {
				throw e;
			}
		}
	}

	//记录一条错误信息
	private static synchronized void reportError(final int type, final String msg) {
		// Null or blank messages are dropped; for example "   " trims to empty. Others are
		// encoded, saved and counted toward MAX_COUNT.
		if (sUploadHelper == null)
			return;
		
		sUploadHelper.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				if (!sHasInit)
					return;
				
				try {
					//检查msg
					if (msg == null || msg.trim().isEmpty()) {
						LogProxy.d("No valid error msg");
						return;
					}

					//生成Error
					com.nd.cloudatlas.data.Error error = new com.nd.cloudatlas.data.Error();
					error.setType(type);
					error.setMsg(com.nd.cloudatlas.data.Error.encodeMsg(msg));
					error.setTime(System.currentTimeMillis());
					RunningEnv env = CollectedDataPersister
							.getCurrentEnv();
					error.setAppVer(env.getAppVer());
					CollectedDataPersister.getCurrentData()
							.getErrorList().add(error);

					//直接保存
					CollectedDataPersister
							.persistCurrentData();
					
					//数量达到上限，则新建session
					createNewSessionIfCountMax();
				} catch (Exception e) {
					LogProxy.w(e.getMessage());
					ExceptionReporter.onSdkException(14);
					if (DebugHelper.isDebugMode()) {
						throw e;
					}
				}
			}
		});
	}

    public static synchronized void switchEnv(ENV_TYPE env_type) {
        // Null is ignored. Otherwise the static Constant.HOST is overwritten immediately on the
        // caller thread.
        if (null == env_type) {
            return;
        }

        Constant.HOST = env_type.getHost();
    }

	/**
	 * Returns the platform ActionBar title, or null when there is no action bar or its title is
	 * empty.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static String getToolbarTitle(final Activity activity) {
			ActionBar actionBar = activity.getActionBar();
			if (null != actionBar && !TextUtils.isEmpty(actionBar.getTitle())) {
				return actionBar.getTitle().toString();
			}
		return null;
	}

	public static synchronized boolean isAutoTrackEnabled() {
		ServeConfig config = CollectedDataPersister.getServeConfig();
        // False when the persister holds no server config, so page views are not auto-tracked
        // then.
        return config != null && config.isAutoTrackEnable();
	}

	/**
	 * 基于activity 获取"screen_name"和"title"
	 */
	private static void getPageNameAndTitleFromActivity(Map<String, Object> properties, Activity activity) {
		// Fills screen_name with the activity's canonical class name, which is null for anonymous
		// or local classes. Fills title from the action bar, else the activity title, else the
		// manifest label.
		if (null == activity) {
			return;
		}
		if (null == properties) {
			return;
		}

		try {
			properties.put("screen_name", activity.getClass().getCanonicalName());
			String activityTitle = activity.getTitle().toString();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				String toolbarTitle = getToolbarTitle(activity);
				if (!TextUtils.isEmpty(toolbarTitle)) {
					activityTitle = toolbarTitle;
				}
			}

			// The manifest label is loaded only when both earlier title sources are empty.
			if (TextUtils.isEmpty(activityTitle)) {
				PackageManager packageManager = activity.getPackageManager();
				if (packageManager != null) {
					ActivityInfo activityInfo = packageManager
							.getActivityInfo(activity.getComponentName(), 0);
					if (activityInfo != null) {
						activityTitle = activityInfo.loadLabel(packageManager).toString();
					}
				}
			}

			if (!TextUtils.isEmpty(activityTitle)) {
				properties.put("title", activityTitle);
			}
		} catch (Exception e) {
			// Any failure, such as a missing component for getActivityInfo, is logged, and entries
			// already put into the map remain.
			LogProxy.e(e.getMessage(), e);
		}
	}

}
