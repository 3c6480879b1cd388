/*
 * Builds a URL-encoded MAC credential string for a server URL. The host is cut out of the URL and
 * passed, inside a WebRequestDelegate (method 0, URI "/"), to UCManager.getMACContent. The JSON it
 * returns is parsed with Jackson into MACContent, and its access_token, nonce and mac are
 * formatted as id, nonce and mac. An empty string is returned when there is no content or parsing
 * fails.
 */
package com.nd.social.guard;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;

/**
 * 授权方法
 */

public class AuthUtils {
	private static MACContent getMACContent(String url) {
		UCManager uc=UCManager.getInstance();	
		String macContent = uc.getMACContent(new WebRequestDelegate(0, getHost(url)), false);
		MACContent parsed = null;
		if (!TextUtils.isEmpty(macContent)) {
			ObjectMapper mapper = new ObjectMapper();  
			try {  
				parsed = mapper.readValue(macContent, MACContent.class);   
			} catch (IOException e) {  
			}
		}
		return parsed;	
	}
	/**
	 * 产生auth 字符串
	 */
	public static String generateAuth(String serverURL) {
		// Stays empty when no MAC content is available, and callers still append it as the auth
		// parameter.
		String auth="";
		MACContent tmpMACcontent = getMACContent(serverURL);
		if (tmpMACcontent != null) {
			String tmp = "MAC id=\""+tmpMACcontent.access_token+"\","+
					"nonce=\""+tmpMACcontent.nonce+"\","+
					"mac=\""+tmpMACcontent.mac+"\"";
			// Uri.encode percent-encodes the quotes, commas and spaces, so the string can go into
			// a query value unchanged.
			auth= Uri.encode(tmp);
		}
		return auth;
	}
	/**
	 * 内部请求代理工具类
	 *
	 */
	static class WebRequestDelegate implements IRequestDelegate {
		/**
		 * 主机地址
		 */
		private final String mHost;		
		/**
		 * 方法
		 */
		private final int mMethod;
		
		WebRequestDelegate(final int method, final String host) {
			mHost = host;
			mMethod = method;
		}
		public int getMethod() {
			return mMethod;
		}
		public String getHost() {
			return mHost;
		}
		public String getURI() {
			// On Android File.separator is "/", so the request path is the root.
			return File.separator;
		}
		public void setRequestHead(String head, String value) {
		}
	}
	/**
	 * 获取host
	 */
	private static String getHost(String url){
		int start=url.indexOf("://")+3;
		int end=url.indexOf("/", start);
		if(end==-1)end=url.length();
		if(start>end){
			return "";
		}
		else{
			return url.substring(start, end);
		}
	}
	

	/**
	 * The public field names match the JSON keys, which is how Jackson binds them.
	 */
	static class MACContent {
		/**
		 * 唯一标识
		 */
		public String access_token;
		/**
		 * 随机字符串
		 */
		public String nonce;
		/**
		 * 签名
		 */
		public String mac;
	}

}
