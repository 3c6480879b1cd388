/*
 * An AppFactory component that serves one page, "guardwebpage", backed by AppGuardWebviewActivity.
 * goPage starts the activity and getPage returns a PageWrapper for it. Both pass a "url" built by
 * getPageUrl: the component's configured "guard" server address, the page parameters, a generated
 * auth and a default login_type. logOutEvent broadcasts the app's package name, and any open guard
 * activity finishes when it receives that broadcast.
 */
package com.nd.social.guard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.guard.activity.AppGuardWebviewActivity;
import com.nd.social.guard.webview.foru.R;

import java.util.HashMap;
import java.util.Map;

/**
 * AppFactory 模块
 * 
 */

public class GuardComponent extends ComponentBase {

	@Override
	public void onInit() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		// Below API 17 the method shows a toast and opens nothing. The activity also adds its
		// BridgeX interface only from API 17 on.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
			Toast.makeText(context, R.string.guardwb_webview_system_version_low, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String strPageName = pageUri.getPageName();
		if ("guardwebpage".equals(strPageName)) {
			Intent intent = new Intent(context,AppGuardWebviewActivity.class);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				// From API 21 the page opens as its own document task in the recents list.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			}
			// An existing instance of the activity is brought to the front instead of stacking a
			// new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// AppGuardWebviewActivity.onCreate reads this "url" extra and loads it.
			intent.putExtra("url", getPageUrl(pageUri));
			context.startActivity(intent);
		}
	}
	
	/**
	 * The page address: the "guard" server URL with the page parameters, the auth and the login
	 * type.
	 */
	private String getPageUrl(PageUri pageUri) {
			String url=getServerUrl("guard");
			StringBuilder finalURLb = new StringBuilder(url);
			Map<String,String> params = pageUri.getParam();
			if (params == null)
				params = new HashMap<String,String>();
			//如果没有鉴权码
			if(params.get("auth")==null){
				// The auth is generated from the same guard server URL, so its host is the one the
				// page is served from. The auth is an empty string when no MAC content is
				// available.
				params.put("auth", AuthUtils.generateAuth(url));
			}
			//如果没有登录类型
			if(params.get("login_type")==null){
				params.put("login_type","FLASH");
			}
			boolean first=true;
			// Keys and values are appended without encoding, and their order follows the map's
			// iteration order. For example, empty params give "<guard
			// url>?auth=<encoded>&login_type=FLASH", or the two pairs in the other order.
			for (Map.Entry<String,String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if(first){
					finalURLb.append("?");
				}
				else{
					finalURLb.append("&");
				}
				first=false;
				finalURLb.append(key).append("=").append(value);
				
			}
			return finalURLb.toString();
	}

	/**
	 * 获取服务地址
	 */
	private String getServerUrl(String key){
		String result="";
		IConfigManager configManager=AppFactory.instance().getConfigManager();
		if(configManager!=null){
			// getId() selects this component's service configuration. If the manager, the bean or
			// the "guard" property is missing, the result is "" and the page URL starts with just
			// the query.
			IConfigBean configBean=configManager.getServiceBean(getId());
			if(configBean!=null){
				result=configBean.getProperty(key, "");
			}
		}
		return result;
	}

	@Override
	public void goPageForResult(PageUri pageUri,
								ICallBackListener callBackListener) {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {

		// Stays null for any page name other than "guardwebpage".
		PageWrapper pageWrapper = null;

		String strPageName = pageUri.getPageName();
		if ("guardwebpage".equals(strPageName)) {
			pageWrapper=new PageWrapper(AppGuardWebviewActivity.class.getName());
			pageWrapper.setParam("url", getPageUrl(pageUri));
		}
		return pageWrapper;
	}

	@Override
	public void logOutEvent(final MapScriptable mapScriptable) {
		super.logOutEvent(mapScriptable);
		// LoginOutBroadcastReceiver in the activity listens for this action and finishes only when
		// package_name matches its own package.
		Intent intent = new Intent(AppGuardWebviewActivity.SOCIAL_GUARD_WEBVIEW_LOGIN_OUT);
		intent.putExtra("package_name",AppFactory.instance().getApplicationContext().getPackageName());
		AppFactory.instance().getApplicationContext().sendBroadcast(intent);
	}
}
