/*
 * Static helpers for the album UI. The date helpers convert between the server's timestamp format,
 * a SQL-style format and epoch millis, and render an age as readable text. Other helpers classify
 * the active network, read image dimensions from file headers, and turn an image reference into a
 * URL the image loader can use. getImageNormalUrl first calls getImageSrcType to choose a branch
 * by prefix, then strips the prefix and asks ContentService or CsManager for a download URL. Each
 * date method builds its own SimpleDateFormat, so formatter state is not shared between calls.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.util.WebpSupportUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * Not instantiable; every member is static.
 */
public class CommonUtils {

    /**
     * Tolerance used by equalDouble and equalFloat. For example, 1.0000004 and 1.0 count as equal,
     * while 1.000002 and 1.0 do not.
     */
    private static final double FLOATMINIMUM = 0.000001;
	public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * The trailing Z parses and prints an RFC 822 offset such as +0800.
	 */
	public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Values returned by getNetworkType. NETTYPE_NO also covers a mobile network whose extra info
     * is empty.
     */
    public static final int NETTYPE_NO = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_CMWAP = 2;
    public static final int NETTYPE_CMNET = 3;

    /**
     * Values returned by getImageSrcType, chosen by the prefix of the image reference; both
     * getImageNormalUrl overloads switch on them.
     */
    public static final int IMAGE_SRCTYPE_ERROR = -1;
    public static final int IMAGE_SRCTYPE_DENTRYID = 0;
    public static final int IMAGE_SRCTYPE_NORMALURL = 1;
    public static final int IMAGE_SRCTYPE_PATH = 2;
    public static final int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3;
    public static final int IMAGE_SRCTYPE_DRAWABLE = 4;

    /**
     * 时间轴缩略图大小
     */
    public static final int TIMELINE_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
    /**
     * 一般的小图大小
     */
    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
    /**
     * 一般的大图大小
     */
    public static final int DEFAULT_BIG_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    /**
     * Private so the class cannot be instantiated. The condition unboxes to false, so its body
     * never runs.
     */
    private CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parses with SERVER_DATE_FORMAT and prints with SQL_DATE_FORMAT in the default time zone.
     * When the parse yields null, the input string comes back unchanged.
     */
    public static String convertServerTimeToSQLTime(final String date) {
        final SimpleDateFormat oldFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
        final SimpleDateFormat newFormat = new SimpleDateFormat(SQL_DATE_FORMAT);
        final Date data = DateUtil.stringToDate(date, oldFormat);
        return data != null ? newFormat.format(data) : date;
    }

    /**
     * Returns true only when v1 lies strictly inside the range v2 ± 0.000001. A difference of
     * exactly the tolerance counts as unequal.
     */
    public static boolean equalDouble(double v1, double v2) {
        if (v1 >= v2 + FLOATMINIMUM) {
            return false;
        }
        if (v1 <= v2 - FLOATMINIMUM) {
            return false;
        }
        return true;
    }

    /**
     * Same open-interval test as equalDouble; the bounds v2 ± FLOATMINIMUM are computed in double.
     */
    public static boolean equalFloat(float v1, float v2) {
        if (v1 >= v2 + FLOATMINIMUM) {
            return false;
        }
        if (v1 <= v2 - FLOATMINIMUM) {
            return false;
        }
        return true;
    }

    /**
     * Chooses a form by age. Under one hour it gives minutes ago, or just now under one minute. A
     * different calendar year gives the full date and time, the same day of year gives the today
     * string, and the previous day of year gives the yesterday string. Anything else gives
     * month-day and time. Example: 90 s ago gives mins = 1 and returns "1" followed by the
     * minutes-ago string.
     */
    public static String format2HumanTime(final Context context, final long time) {
        long diff = System.currentTimeMillis() - time;

        // A time in the future is clamped to zero age, so it lands in the just-now case.
        if (diff <= 0) {
            diff = 0;
        }

        String result = "";
        /** 1小时 */
        final long hour = 60 * 60 * 1000;
        if (diff < hour) {
            /** 1分钟 */
            final long minute = 60 * 1000;
            final long mins = diff / minute;

            if (mins == 0) {
                result = context.getString(R.string.cloudalbum_just_now);
            } else {
                // The number is put directly before the localized suffix, so any space must come
                // from the suffix string.
                result = mins + context.getString(R.string.cloudalbum_minutes_ago);
            }
            return result;
        }

        final StringBuilder dateFormat = new StringBuilder();

        final Calendar currCalendar = Calendar.getInstance();
        final Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);

        // Compares calendar fields in the default zone, not elapsed time. A moment late last year
        // counts as a different year even if only a few hours have passed.
        final int yearDiff = currCalendar.get(Calendar.YEAR) - timeCal.get(Calendar.YEAR);
        if (yearDiff > 0) {
            // FastDateFormat.getInstance with a null zone and locale falls back to the default
            // time zone and locale.
            dateFormat.append(FastDateFormat.getInstance("yyyy-MM-dd HH:mm", null, null).format(time));
            return dateFormat.toString();
        }

        // 0 means the same calendar date and 1 the previous date, whatever the hours. For example,
        // 23:30 yesterday seen at 00:40 today gives 1 and the yesterday string.
        final int dayOfYearDiff = currCalendar.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearDiff == 0) {
            result = context.getString(R.string.cloudalbum_today);
        } else if (dayOfYearDiff == 1) {
            result = context.getString(R.string.cloudalbum_yesterday);
        } else {
            // Older dates within the same year drop the year.
            dateFormat.append(FastDateFormat.getInstance("MM-dd HH:mm", null, null).format(time));
            result = dateFormat.toString();
        }

        return result;
    }

    /**
     * @param dateStr 日期字符串
     * @param format  日期字符串的格式
     */
    public static String format2HumanTime(final Context context, final String dateStr, final String format) {
        String result;

        // Parses dateStr with the caller's pattern in the default time zone, then delegates to the
        // millisecond overload. A ParseException is logged and yields an empty string.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        try {
            long time = dateFormat.parse(dateStr).getTime();
            result = format2HumanTime(context, time);
        } catch (ParseException e) {
            Log.e("CommonUtils", "Exception: ", e);
            result = "";
        }
        return result;
    }

    /**
     * An empty dateStr formats the current time instead. Otherwise the server string is parsed and
     * rendered with newFormat. An IllegalArgumentException is logged and leaves the result empty.
     */
    public static String formatServerTime(final String dateStr, final SimpleDateFormat newFormat) {
        String result = "";

        try {
            if (TextUtils.isEmpty(dateStr)) {
                result = DateUtil.getDateStringFromMillisecond(System.currentTimeMillis(), newFormat);

            } else {
                final SimpleDateFormat oldFormat = new SimpleDateFormat(SERVER_DATE_FORMAT);
                final Date date = DateUtil.stringToDate(dateStr, oldFormat);
                // This changes the caller's formatter, so later uses of it also render in GMT+8.
                // The empty-input branch above runs first and uses whatever zone newFormat already
                // had.
                newFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                result = DateUtil.getDateString(date, newFormat);
            }
        } catch (IllegalArgumentException e) {
            Log.e("CommonUtils", "Exception: ", e);
        }
        return result;
    }

	/*
     * 获得网络类型，包括 NETTYPE_NO，NETTYPE_CMWAP，NETTYPE_CMNET，NETTYPE_WIFI
	 */
    public static int getNetworkType(final Context context) {
        // Stays NETTYPE_NO when there is no active network, when the network is neither mobile nor
        // Wi-Fi, or when a mobile network reports empty extra info.
        int netType = NETTYPE_NO;
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null) {
            final int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                final String extraInfo = info.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    // Mobile networks are told apart only by their extra info. The value cmnet in
                    // any letter case gives NETTYPE_CMNET; any other non-empty value gives
                    // NETTYPE_CMWAP.
                    if (extraInfo.toLowerCase().equals("cmnet")) {
                        netType = NETTYPE_CMNET;
                    } else {
                        netType = NETTYPE_CMWAP;
                    }
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = NETTYPE_WIFI;
            }
        }
        return netType;
    }

    public static long getTimeFromSQLTime(final String dateStr) throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat(SQL_DATE_FORMAT);
        // Parses in the default time zone. A string that does not start with the SQL pattern
        // throws ParseException to the caller.
        return format.parse(dateStr).getTime();
    }

    /**
     * 判断网络是否连接
     *
     * @return true:网络连接
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * Returns the first and last dates of the previous month as yyyy-MM-dd strings. For a 30-day
     * month, dates[1] ends in -30.
     */
    public static String[] getFirstAndLastDatesOfLastMonth() {
        String[] dates = new String[2];
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        //定义一个日历类
        Calendar c = Calendar.getInstance();
        // The zone is set before add and getActualMaximum, so the month shift and the month length
        // use Shanghai calendar fields.
        c.setTimeZone(tz);
        //设置月份为上个月
        c.add(Calendar.MONTH, -1);
        //格式化上个月的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        String frontDay = sdf.format(c.getTime());

        //获取上个月的最后一天
        int lastDay = c.getActualMaximum(Calendar.DATE);
        // Day 1 is written as 01, while lastDay is not padded; it is at least 28, so it always has
        // two digits.
        dates[0] = frontDay + "-01";
        dates[1] = frontDay + "-" + lastDay;
        return dates;
    }

    /**
     * 设置文本，并将其中的表情解析为图片
     */
    public static void setTextWithEmotion(TextView textview, String message) {
        // A null or empty message clears the view instead of leaving the old text.
        if (TextUtils.isEmpty(message)) {
            textview.setText("");
            return;
        }
        SpannableString span = new SpannableString(message);
        // The text's pixel size, truncated to int, is passed as both size arguments of the emotion
        // decode.
        int textSize = (int) textview.getTextSize();
        EmotionManager.getInstance().decode(span, textSize, textSize);
        textview.setText(span);
    }

    public static String valueOf(Object obj) {
        // null becomes an empty string, not the text "null" that String.valueOf would give.
        return obj != null ? obj.toString() : "";
    }

    /**
     * Maps the default locale's language to a code: zh gives zh-CN, in gives id, th stays th, and
     * everything else gives en. Java's Locale reports Indonesian as in, which is why in is mapped.
     */
    public static String getCurrSysLanguage() {
        String result;
        final Locale locale = Locale.getDefault();
        final String language = locale.getLanguage();
        switch (language) {
            //简体中文
            case "zh":
                result = "zh-CN";
                break;
            //印尼语
            case "in":
                result = "id";
                break;
            //泰语
            case "th":
                result = "th";
                break;
            default:
                result = "en";
                break;
        }
        return result;
    }

    /**
     * 从磁盘读取大小
     */
    public static int getImageSize(final String filePath) {
        // Pixel count, width times height. Each side decodes the file header separately, and a
        // missing file gives 0.
        return getImageWidth(filePath) * getImageHeight(filePath);
    }

    /**
     * 从磁盘读取宽度
     */
    public static int getImageWidth(final String filePath) {
        if (!LocalFileUtil.isExistFile(filePath)) {
            return 0;
        }

        // 获得图片的宽高
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and fills only outWidth/outHeight. If decoding
        // fails, Android sets them to -1.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opts);

        return opts.outWidth;
    }

    /**
     * 从本地读取高度
     */
    public static int getImageHeight(final String filePath) {
        if (!LocalFileUtil.isExistFile(filePath)) {
            return 0;
        }

        // 获得图片的宽高
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        return opts.outHeight;
    }

    /**
     * 获取图片的来源类型
     */
    public static int getImageSrcType(final String url) {
        // Prefix checks are case-sensitive and run in order. Any non-empty string without a listed
        // prefix, such as a bare id, is classed as a dentry id without head.
        int result;
        if (TextUtils.isEmpty(url)) {
            result = IMAGE_SRCTYPE_ERROR;
        } else if (url.startsWith("dentry://")) {
            result = IMAGE_SRCTYPE_DENTRYID;
        } else if (url.startsWith("path://")) {
            result = IMAGE_SRCTYPE_PATH;
        } else if (url.startsWith("drawable://")) {
            result = IMAGE_SRCTYPE_DRAWABLE;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            result = IMAGE_SRCTYPE_NORMALURL;
        } else {
            result = IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
        }
        return result;
    }

    /**
     * 获取适合 Image loader 使用的加载URL
     */
    public static String getImageNormalUrl(String url) {
        String result;
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            String imgUrl = null;
            switch (getImageSrcType(url)) {
                case IMAGE_SRCTYPE_DENTRYID:
                    imgUrl = url;
                    if (imgUrl.indexOf("dentry://") >= 0) {
                        imgUrl = imgUrl.replace("dentry://", "");
                    }

                    // 下载原图
                    imgUrl = ContentService.instance.getDownloadFileUrl(imgUrl);
                    break;
                case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
                    // 下载原图
                    imgUrl = ContentService.instance.getDownloadFileUrl(url);
                    break;
                case IMAGE_SRCTYPE_NORMALURL:
                    imgUrl = url;
                    break;
                case IMAGE_SRCTYPE_PATH:
                    imgUrl = url;
                    if (imgUrl.indexOf("path://") >= 0) {
                        imgUrl = imgUrl.replace("path://", "");
                        // A path reference goes in as CsManager's second argument with every other
                        // option null, so no size or format is requested.
                        imgUrl = CsManager.getDownCsUrlByRange(null, imgUrl, null, null, null, null, null);
                    } else {
                        imgUrl = "";
                    }
                    break;
                case IMAGE_SRCTYPE_DRAWABLE:
                    // Drawable references keep their prefix so the image loader can resolve them.
                    imgUrl = url;
                    if (imgUrl.indexOf("drawable://") < 0) {
                        imgUrl = "";
                    }
                    break;
            }

            // For a non-empty url getImageSrcType never returns IMAGE_SRCTYPE_ERROR, so every
            // reachable case assigns imgUrl.
            result = imgUrl;
        }
        return result;
    }

    /**
     * Branches like the one-argument overload, but asks CsManager for a resized copy of dentry and
     * path references. size is mapped through ContentService.getImageSizeEnum and passed as the
     * enum's string name, plus webp when WebpSupportUtil reports support. http(s) URLs pass
     * through unchanged, so size is ignored for them.
     */
    public static String getImageNormalUrl(String url, int size) {
        String result;
        if (TextUtils.isEmpty(url)) {
            result = "";
        } else {
            CsManager.CS_FILE_SIZE imageSize = ContentService.instance.getImageSizeEnum(size);
            // A size with no matching enum gives a null size string, which is passed on as it is.
            String sizeStr = imageSize == null ? null : imageSize.toString();

            String imgUrl = null;
            switch (getImageSrcType(url)) {
                case IMAGE_SRCTYPE_DENTRYID:
                    imgUrl = url;
                    if (imgUrl.indexOf("dentry://") >= 0) {
                        imgUrl = imgUrl.replace("dentry://", "");
                    }

                    // Dentry ids fall back to the original download when size is 0 or negative.
                    // The path branch always asks for a sized URL, even with a null size string.
                    if (size > 0) {
                        imgUrl = CsManager.getDownCsUrlByRange(imgUrl, null, null, sizeStr, null, null,
                                WebpSupportUtil.isWebpSupported() ? "webp" : null);
                    } else {
                        // 下载原图
                        imgUrl = ContentService.instance.getDownloadFileUrl(imgUrl);
                    }
                    break;
                case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
                    if (size > 0) {
                        imgUrl = CsManager.getDownCsUrlByRange(url, null, null, sizeStr, null, null,
                                WebpSupportUtil.isWebpSupported() ? "webp" : null);
                    } else {
                        // 下载原图
                        imgUrl = ContentService.instance.getDownloadFileUrl(url);
                    }
                    break;
                case IMAGE_SRCTYPE_NORMALURL:
                    // 外部图片url直接使用
                    imgUrl = url;
                    break;
                case IMAGE_SRCTYPE_PATH:
                    imgUrl = url;
                    if (imgUrl.indexOf("path://") >= 0) {
                        imgUrl = imgUrl.replace("path://", "");
                        imgUrl = CsManager.getDownCsUrlByRange(null, imgUrl, null, sizeStr, null, null,
                                WebpSupportUtil.isWebpSupported() ? "webp" : null);
                    } else {
                        imgUrl = "";
                    }
                    break;
                case IMAGE_SRCTYPE_DRAWABLE:
                    imgUrl = url;
                    if (imgUrl.indexOf("drawable://") < 0) {
                        imgUrl = "";
                    }
                    break;
            }

            result = imgUrl;
        }
        return result;
    }
}
