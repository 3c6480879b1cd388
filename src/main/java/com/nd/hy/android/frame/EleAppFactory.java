/*
 * Routes page navigation and event calls to the AppFactory component framework. Before navigating,
 * it checks that the target component is registered and shows a toast when it is not. Each goPage
 * overload takes the plugin id from the URI, looks it up through isComponentExist, and then either
 * navigates or toasts; the callback overloads let the caller decide whether to toast and whether
 * to navigate. checkAccess asks AccessController about the user's permission and reports the
 * answer through EleAppAccessCallBack, with a no-access toast on the main thread when the caller
 * does not handle a denial. One lazily created instance serves all callers.
 */
package com.nd.hy.android.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.frame.utils.EleToastUtil;
import com.nd.sdp.android.accesscfg.AccessController;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.util.AppContextUtils;

public final class EleAppFactory {

	/**
	 * Drives the callback goPage overloads: afterComponentChecked is called first with the lookup
	 * result, then shouldAutoGoPage, and navigation happens only when the component exists and
	 * shouldAutoGoPage returns true.
	 */
	public interface EleAppFacCallBack {

		/**
		 * 校验组件后，判断是否自动跳转
		 * @return true：组件存在时自动跳转
		 */
		boolean shouldAutoGoPage();

		/**
		 * 检查是否存在
		 * @param isExist 是否存在
		 * @return true：组件不存在时弹Toast提示  false：不弹Toast提示
		 */
		boolean afterComponentChecked(boolean isExist);

	}

	//权限回调
	public interface EleAppAccessCallBack {
		/**
		 * @param throwable 检查权限时的异常
		 */
		@Deprecated
		void onCheckError(Throwable throwable);

		/**
		 * @param isSuccess             是否拥有权限
		 */
		void onCheckedAccess(boolean isSuccess);

		/**
		 * 是否自己结合事件处理权限结果
		 *
		 * @return true 是, false 否，无权限时弹toast提示
		 */
		boolean isDispatchEvent();
	}

	private static EleAppFactory INSTANCE = null;

	/**
	 * Creates the instance on first use; the second null check inside the lock stops two threads
	 * that both passed the first check from each creating one.
	 */
	public static EleAppFactory getInstance() {
		if (INSTANCE == null) {
			synchronized (EleAppFactory.class) {
				if (INSTANCE == null) {
					INSTANCE = new EleAppFactory();
				}
			}
		}
		return INSTANCE;
	}

	private EleAppFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 *
	 * @param context
	 * @param toUri
	 *            跳转的页面Uri
	 * @param errMsg
	 *            组件不存在时的Toast提示
	 *
	 */
	public void goPage(Context context, String toUri, String errMsg) {
		PageUri uri = new PageUri(toUri);
		String id = uri.getPlugin();

		// The plugin part of the URI names the component; if no component is registered under it,
		// navigation is skipped and errMsg is shown instead.
		if (isComponentExist(id)) {
			AppFactory.instance().goPage(context, toUri);
		} else {
			EleToastUtil.showToast(context, errMsg);
		}
	}

	/***
	 *
	 * @param context
	 * @param toUri
	 *            跳转的页面Uri
	 * @param errMsg
	 *            组件不存在时的Toast提示
	 * @param callBack
	 */
	public void goPage(Context context, String toUri, String errMsg, EleAppFacCallBack callBack) {
		// A null callback falls back to the three-argument overload, which toasts or navigates by
		// the default rule.
		if (callBack == null) {
			goPage(context, toUri, errMsg);
		} else {
			PageUri uri = new PageUri(toUri);
			String id = uri.getPlugin();

			boolean isExist = isComponentExist(id);
			// A true return makes this method show errMsg, but only when the component is missing;
			// for example, isExist false with a true return gives one toast and no navigation.
			boolean hasShowToast = callBack.afterComponentChecked(isExist);
			if (hasShowToast) {
				if (!isExist) {
					EleToastUtil.showToast(context, errMsg);
				}
			}

			// Asked even when the component is missing, so each callback method runs exactly once
			// per call.
			boolean shouldAutoGoPage = callBack.shouldAutoGoPage();
			if (shouldAutoGoPage && isExist) {
				AppFactory.instance().goPage(context, toUri);
			}
		}
	}

	public void goPage(Context context, String toUri) {
		PageUri uri = new PageUri(toUri);
		String id = uri.getPlugin();

		if (isComponentExist(id)) {
			AppFactory.instance().goPage(context, toUri);
		} else {
			EleToastUtil.showToast(context);
		}
	}

	public void goPage(Context context, String toUri, EleAppFacCallBack callBack) {
		if (callBack == null) {
			goPage(context, toUri);
		} else {
			PageUri uri = new PageUri(toUri);
			String id = uri.getPlugin();

			boolean isExist = isComponentExist(id);
			boolean hasShowToast = callBack.afterComponentChecked(isExist);
			if (hasShowToast) {
				if (!isExist) {
					EleToastUtil.showToast(context);
				}
			}
			// Same rule as the errMsg overload, but any toast above uses the single-argument
			// showToast because no message is supplied.
			if (callBack.shouldAutoGoPage() && isExist) {
				AppFactory.instance().goPage(context, toUri);
			}
		}
	}

	/**
	 *
	 * @param id
	 * @return
	 */
	private boolean isComponentExist(String id) {
		ComponentBase componentBase = AppFactory.instance().getComponent(id);
		return componentBase != null;
	}

	/***
	 *
	 * @param context
	 * @param eventId
	 * @param params
	 * @param errMsg
	 *            弹Toast提示
	 * @return
	 */
	public MapScriptable[] triggerEventSync(Context context, String eventId, MapScriptable params, boolean errMsg) {
		MapScriptable[] triggerEventSync = AppFactory.instance().triggerEventSync(context, eventId, params);
		// The toast depends only on a null result combined with a true flag; the result is
		// returned unchanged either way, so callers still get null back.
		if (triggerEventSync == null && errMsg) {
			EleToastUtil.showToast(context);
		}
		return triggerEventSync;
	}


	/**
	 * 检测权限
	 */
	public void checkAccess(final EleAppAccessCallBack callBack) {
		// When the access-control component is not registered, no check is made and the caller is
		// told access is granted.
		ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.e101-accesscfg");
		if(componentBase == null){
			if(callBack != null){
				callBack.onCheckedAccess(true);
			}
			return;
		}

		try {
			AccessController.identfyPermission(new AccessController.ICanAccessCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSuccess(boolean b) {
					if (callBack != null) {
						// The result goes to the caller first; the no-access toast follows only
						// for a denial when isDispatchEvent returns false.
						callBack.onCheckedAccess(b);
						if (!callBack.isDispatchEvent()) {
							if(!b){
								showNoAccessToast();
							}
						}
					}
				}

				@Override
				public void onFailed(Throwable throwable) {
					// A failed check, like an exception thrown while starting it below, is
					// reported to the caller as access granted, and onCheckError is not called.
					if (callBack != null) {
						callBack.onCheckedAccess(true);
					}
				}
			});
		} catch (Exception e) {
			if (callBack != null) {
				callBack.onCheckedAccess(true);
			}
			e.printStackTrace();
		}
	}

	private void showNoAccessToast() {
		// Posting to the main looper makes the toast appear on the main thread whichever thread
		// delivered the result; the application context is used because no caller context is kept
		// here.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void run() {
				EleToastUtil.showToast(AppContextUtils.getContext(), AppContextUtils.getContext().getString(R.string.ele_frame_user_no_access));
			}
		});
	}

}
