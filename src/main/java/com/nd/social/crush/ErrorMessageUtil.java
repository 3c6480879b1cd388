/*
 * Turns exceptions from crush requests into text for display. A DaoException is resolved from its
 * server error code, which selects a string resource; without a code, its connection status
 * selects the text. Any other exception, or any case that matches nothing, gives the generic
 * CRUSH_COMMON_ERROR text. All paths read the application context from AppFactory, and they return
 * an empty string when it is not available.
 */
package com.nd.social.crush;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误处理工具类
 */
public class ErrorMessageUtil {
    /**
     * 获得错误信息字符串
     * @param e
     * @return
     */
    public static String getErrorMessage(Exception e) {

        // Without a context no resource can be read, so the result is "".
        Context context = getAppContext();

        if (context == null) {
            return "";
        }

        // Only DaoException carries the server details; a null or other exception gets the generic
        // message.
        if (e != null) {
            if (e instanceof DaoException) {
                return getErrorMessage((DaoException) e);
            }
        }
        return context.getString(R.string.CRUSH_COMMON_ERROR);
    }

    /**
     * 获得错误信息字符串
     * @param e
     * @return
     */
    public static String getErrorMessage(DaoException e) {

        // Uses CRUSH_COMMON_ERROR as the fallback, which is the same text used when a code has no
        // matching resource.
        return getErrorMessage(e, R.string.CRUSH_COMMON_ERROR);
    }



    /**
     * 获得错误信息字符串
     * @param e
     * @param commonMsgId   后台没有返回code或状态码没有对应提示时，使用该值对应的字符串
     * @return
     */
    private static String getErrorMessage(DaoException e, int commonMsgId) {

        Context context = getAppContext();

        if (context == null) {
            return "";
        }

        return resolveErrorMessage(context, e, context.getString(commonMsgId));
    }


    /**
     * 获得错误信息字符串
     * @param context
     * @param e daoException
     * @param commonMsg 后台没有返回code或状态码没有对应提示时使用该值
     * @return
     */
    private static String resolveErrorMessage(Context context, DaoException e, String commonMsg) {

        // A null exception returns commonMsg directly.
        if(e != null) {

            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            // This default stays in place when the code is non-empty but has no matching string
            // resource.
            String msg = context.getString(R.string.CRUSH_COMMON_ERROR);

            if(extraErrorInfo != null){

                String code = extraErrorInfo.getCode();

                // An out-of-service error shows the server's own message as it is, without any
                // lookup.
                if ("CRUSH/OUT_OF_SERVICE".equals(code)) {
                    return extraErrorInfo.getMessage();
                }

                if (!TextUtils.isEmpty(code)) {
                    // The code becomes a resource name, for example "A/B" becomes "A_B", and that
                    // name is looked up as a string in this package.
                    code = code.replace("/", "_");
                    int resId = getStringResId(context, code+"");
                    if(resId != 0){
                        msg = context.getString(resId);
                    }
                }else{
                    // An empty or null code falls back to commonMsg.
                    msg =  commonMsg;
                }

            }else{
                // Without extra error info, the status code is compared with four connection
                // statuses, and anything else uses commonMsg.
                int statusCode = e.getStatus().getCode();
                if(statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()){
                    msg = context.getString(R.string.waf_status_network_connection_failed);
                }else if(statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()){
                    msg = context.getString(R.string.waf_status_network_connection_timeout);
                }else if(statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
                    msg = context.getString(R.string.waf_status_cancel_by_interceptor);
                }else if(statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()){
                    msg = context.getString(R.string.waf_status_unknown_error);
                }else{
                    msg =  commonMsg;
                }
            }

            return msg;
        }

        return commonMsg;
    }


    /**
     * 获取res的id
     * @param context
     * @return
     */
    public static int   getStringResId(Context context, String resName){

        // A null context or an empty name gives 0, which is the same value getIdentifier returns
        // when no resource matches.
        if(context == null || TextUtils.isEmpty(resName)){
            return 0;
        }
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }




    /**
     * Any exception while reading the application context is swallowed, and null is returned,
     * which callers turn into an empty string.
     */
    private static Context  getAppContext(){

        Context context = null;
        try {
            context = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
            context = null;
        }

        return context;
    }

}
