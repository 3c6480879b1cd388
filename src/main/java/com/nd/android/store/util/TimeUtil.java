/*
 * Formats timestamps for display. It supports fixed or caller-supplied SimpleDateFormat patterns
 * in the default locale, and a relative "minutes/hours ago" text from string resources for times
 * within the last day. It also converts logistic timestamps that carry millis and a zone offset
 * into "yyyy-MM-dd HH:mm:ss", and maps numbers to Chinese uppercase numerals. Formatting
 * exceptions and parse errors are logged and return an empty string.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String TAG = TimeUtil.class.getSimpleName();
	/**
	 * Each index equals the value it spells, covering 0 to 31, so lookups serve both single digits
	 * and day-of-month values.
	 */
	private final static String[] CHINESE_NUMERALS = { "零", "壹", "贰", "叁",
			"肆", "伍", "陆", "柒", "捌", "玖", "拾", "拾壹", "拾贰", "拾叁", "拾肆",
			"拾伍", "拾陆", "拾柒", "拾捌", "拾玖", "贰拾", "贰拾壹", "贰拾贰", "贰拾叁",
			"贰拾肆", "贰拾伍", "贰拾陆", "贰拾柒", "贰拾捌", "贰拾玖", "叁拾", "叁拾壹" };
	
	public TimeUtil(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 格式化时间戳，格式为"yyyy-MM-dd HH:mm"
	 * 
	 * @param timeMillis
	 *            时间戳
	 * @return
	 */
    /**@see {@link #formatTime(long, String)}*/
	public static String formatTime(long timeMillis) {
		return formatTime(timeMillis, "yyyy-MM-dd HH:mm");
	}
	
	/**格式化日期对象，格式为"yyyy-MM-dd HH:mm"*/
    /**@see {@link #formatTime(long, String)}*/
	public static String formatTime(Date time) {
		// A null Date throws NullPointerException here, before any of the checks below run.
		return formatTime(time.getTime(), "yyyy-MM-dd HH:mm");
	}

	/**
	 * 格式化时间戳<br/>
	 * 
	 * <pre>
	 * <b>eg:对应格式:</b> &nbsp;
	 *      yyyy-MM-dd HH:mm 2012-11-02 12:22 </br>
	 *      HH:mm            12:22</br>
	 *      yyyy-MM-dd       2012-11-02
	 * </pre>
	 * 
	 * @param timeMillis
	 *  <br/> &nbsp;
	 *      时间戳</br>
     *      
	 * @param pattern
	 * <br/>&nbsp;
	 *  时间戳对应格式</br>
    *   <b>NOTE:</b> 
    *       1. 默认格式为"yyyy-MM-dd HH:mm"</br>
    *       2. pattern的更多格式可参考java的{@link SimpleDateFormat}
	 * @return
	 *          根据时间戳和格式转换所得时间的字符串</br>
	 */
	public static String formatTime(long timeMillis, String pattern) {
		String time = "";
		// Zero and negative timestamps, including any instant before 1970, are rejected with a
		// warning and an empty string.
		if(timeMillis <= 0) {
            LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
			return time;
		}
		
		try {
		    SimpleDateFormat sdf = null;
		    // An empty or null pattern falls back to "yyyy-MM-dd HH:mm". An invalid pattern makes
		    // the constructor throw, and the catch turns that into an empty result.
		    if (TextUtils.isEmpty(pattern)) {
		        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
	                    Locale.getDefault());
            }else {
                sdf = new SimpleDateFormat(pattern,
                        Locale.getDefault());
            }
			time = sdf.format(new Date(timeMillis));
		} catch (Exception e) {
            LogHandler.e(TAG, "时间戳转换出错，原因：e = " + e.getLocalizedMessage());
		}
		
		return time;
	}

    /**
     * 格式化时间戳为相对时间
     *
     * <pre>
     * <b>NOTE:</b>      1天以内的时间按照相对时间来格式化输出，
     *          更早的时间按"yyyy-MM-dd HH:mm"格式输出
     * </pre>
     *
     * @param timeMillis
     *            时间戳
     * @return
     *          相对于时间戳的相对时间字符串
     */
	public static String formatRelativeTime(Context context, long timeMillis) {
		// Negative stamps return empty here; zero passes this check, but formatTime then also
		// returns empty for it.
		if (timeMillis < 0) {
			return "";
		}
		
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(timeMillis);
		StringBuilder relativeTime = new StringBuilder();
		// A future time gets only the "from future" text, with no amount attached.
		if(time.after(now)) {
		    relativeTime.append(context.getResources().getString(R.string.store_from_future));
		}else {
			// Integer division gives whole days elapsed, so this branch covers gaps under 24
			// hours. For example, 23h59m gives 0, while 24h gives 1 and takes the absolute-date
			// branch.
			if((now.getTimeInMillis() - time.getTimeInMillis())/1000/60/60/24 == 0) {
				long diffTime = now.getTimeInMillis() - time.getTimeInMillis();
				diffTime = Math.max(0, diffTime/1000);
                if (diffTime < 60) {
                    // A gap under one minute is shown as within one minute, with 1 filling the
                    // resource's format argument.
                    return relativeTime.append(context.getResources().getString(R.string.store_minutes_inner, 1)).toString();
                }else if(diffTime < 60 * 60) {
					// For example, 125 seconds gives 125/60 = 2, followed by the minutes-before
					// text.
					relativeTime.append(diffTime/60);
					
                    relativeTime.append(context.getResources().getString(R.string.store_minutes_before));
					return relativeTime.toString();
				}else if(diffTime < 60 * 60 * 24) {
					// For example, 7300 seconds gives 7300/3600 = 2, followed by the hours-before
					// text.
					relativeTime.append(diffTime/60/60);
                    relativeTime.append(context.getResources().getString(R.string.store_hours_before));
					return relativeTime.toString();
				}
			}else {
				// Gaps of a day or more use the absolute "yyyy-MM-dd HH:mm" form.
				relativeTime.append(formatTime(timeMillis));
			}
		}
		return relativeTime.toString();
	}
    	

	public static String convertLogisticTime(String date){
		Date dateObj;
		String time = "";
		try {
			// The input needs a literal T, three-digit milliseconds and a numeric offset such as
			// +0800. The parsed instant is reprinted in the default time zone, without millis or
			// offset.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
			dateObj = dateFormat.parse(date);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			return 		formatter.format(dateObj);
		} catch (ParseException e) {
			Logger.e("TimeUtil-convertLogisticTime", e.getMessage());
			return time;
		}
	}
	
	public static String toChineseNumber(int number, int flag) {
		String chineseStr = "";
		switch (flag) {
		// Flag 0 splits the number into thousands, hundreds, tens and units and maps each digit,
		// zeros included. For example, 2015 gives digits 2, 0, 1, 5. Each position stays a single
		// digit only for 0 to 9999.
		case 0:// 四位数0-9999的转换
			int n4 = number / 1000;
			int n3 = (number - n4 * 1000) / 100;
			int n2 = (number - n4 * 1000 - n3 * 100) / 10;
			int n1 = number - n4 * 1000 - n3 * 100 - n2 * 10;
			chineseStr = CHINESE_NUMERALS[n4] + CHINESE_NUMERALS[n3]
					+ CHINESE_NUMERALS[n2] + CHINESE_NUMERALS[n1];
			break;
		case 1:
		case 2:// 0-31的转换
		    // Flags 1 and 2 map the whole number directly, so it must be 0 to 31. Any other flag
		    // returns the empty string.
		    chineseStr = CHINESE_NUMERALS[number];
			break;
		}
		return chineseStr;
	}
	
}
