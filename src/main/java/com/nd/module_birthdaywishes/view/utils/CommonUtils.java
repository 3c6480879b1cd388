package com.nd.module_birthdaywishes.view.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.contentService.ContentService;
import com.nd.module_birthdaywishes.cache.CacheManager;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.sdk.date.UserUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommonUtils {
    /**
     * The avatar default stays an enum. The thumb and big defaults are pixel sizes taken from the
     * 480 and 960 entries, kept as ints because getImageNormalUrl takes an int size.
     */
    public static final CsManager.CS_FILE_SIZE DEFAULT_AVATAR_SIZE = CsManager.CS_FILE_SIZE.SIZE_320;
    public static final int DEFAULT_THUMB_SIZE = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
    public static final int DEFAULT_BIG_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    private CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive input: 10 dp at density 1.5
     * gives 15.5, which becomes 15, while 11 dp gives 16.5 + 0.5 = 17.
     */
    public static int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * Reduces the default locale's language to one of four tags, and any language other than zh,
     * in or th falls back to en. Java reports Indonesian with the old code "in", which is why it
     * maps to id.
     */
    public static String getCurrSysLanguage() {
        String lang = Locale.getDefault().getLanguage();

        // res 目录下的 value 文件夹中的文件名如 zh-rCN 的分别对应 zh-CN ，id ，th ， en
        if ("zh".equals(lang)) {
            lang = "zh-CN";
        } else if ("in".equals(lang)) {
            lang = "id";
        } else if ("th".equals(lang)) {
            lang = "th";
        } else {
            lang = "en";
        }
        return lang;
    }

    /**
     * These are the classes returned by getImageSrcType. The prefix decides the class, and
     * anything non-empty without a known prefix counts as a bare dentry id.
     */
    public static final int IMAGE_SRCTYPE_DENTRYID = 0;    //文檔型 dentryid
    public static final int IMAGE_SRCTYPE_NORMALURL = 1;    //http://  . https://
    public static final int IMAGE_SRCTYPE_PATH = 2; //客户端自定义格式 path  path://
    public static final int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3;    //直接dentryid
    public static final int IMAGE_SRCTYPE_ERROR = -1;    //非法地址

    /**
     * Defaults isNeedOrigUrl to false: a positive size gives a thumbnail URL, and 0 or less gives
     * the original.
     */
    public static String getImageNormalUrl(String src, int imageSize) {
        return getImageNormalUrl(src, imageSize, false);
    }


    /**
     * 获取正常的图片地址
     *
     * @param src           图片地址
     * @param imageSize     size <= 0 :不带缩略图. 源图
     * @param isNeedOrigUrl 是否返回源图地址
     * @return 图片下载地址
     */
    public static String getImageNormalUrl(String src, int imageSize, boolean isNeedOrigUrl) {
        // Empty or null input yields "" rather than null.
        if (TextUtils.isEmpty(src)) {
            src = "";
        } else {
            //获取对应的枚举
            CsManager.CS_FILE_SIZE fileSize = ContentService.instance.getImageSizeEnum(imageSize);
            // resolution stays null when ContentService has no enum for the size, and null is then
            // what gets passed on as the resolution.
            String resolution = fileSize == null ? null : fileSize.toString();
            int type = getImageSrcType(src);
            switch (type) {
                // A bare dentry id needs no stripping and goes straight to the URL building below.
                case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
                    break;

                case IMAGE_SRCTYPE_NORMALURL:
                    // http and https addresses are returned unchanged, ignoring both size and
                    // isNeedOrigUrl.
                    return src;

                case IMAGE_SRCTYPE_PATH:
                    // A path source goes in as the second argument of getDownCsUrlByRange, where
                    // the dentry id would be. It returns here, so it always carries the resolution
                    // and webp settings, even when isNeedOrigUrl is true.
                    if (src.indexOf("path://") >= 0) {
                        src = src.replace("path://", "");
                        return CsManager.getDownCsUrlByRange(null
                                , src
                                , null
                                , resolution
                                , null
                                , null, CacheManager.isWebpEnabled() ? "webp" : null);
                    } else {
                        src = "";
                    }
                    return src;

                case IMAGE_SRCTYPE_ERROR:
                    src = "";
                    return src;

                case IMAGE_SRCTYPE_DENTRYID:
                    if (src.indexOf("dentry://") >= 0) {
                        src = src.replace("dentry://", "");
                    }
                    break;
            }
            // Example: "abc" with imageSize 0 goes to getDownloadFileUrl("abc"). With a positive
            // size it instead becomes a range URL carrying that size's resolution.
            if (isNeedOrigUrl || imageSize <= 0) {
                //返回源图
                src = ContentService.instance.getDownloadFileUrl(src);

            } else {
                //返回缩略图规格
                src = CsManager.getDownCsUrlByRange(src
                        , null
                        , null
                        , resolution
                        , null
                        , null, CacheManager.isWebpEnabled() ? "webp" : null);
            }
        }

        return src;
    }

    public static int getImageSrcType(String src) {
        int type;
        if (TextUtils.isEmpty(src)) {
            type = IMAGE_SRCTYPE_ERROR;//非法地址
        } else {
            if (src.startsWith("dentry://")) {
                type = IMAGE_SRCTYPE_DENTRYID; //文檔型 dentryid
            } else if (src.startsWith("path://")) {
                type = IMAGE_SRCTYPE_PATH;
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                type = IMAGE_SRCTYPE_NORMALURL;
            } else {
                type = IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
            }
        }
        return type;
    }

    /**
     * Despite the name, it fills both pixel dimensions of the default display: x is the width and
     * y is the height.
     */
    public static Point getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * When the app language is left at "default", the system language decides, and only on API 17
     * or later. Otherwise a substring match for "ar" on the app setting decides.
     */
    public static boolean isArabic() {
        boolean isAr;
        String language = AppFactory.instance().getAppLanguageType();

        if (language.equals("default")) {
            // 根据系统语言判断
            String sysLanguage = Locale.getDefault().getLanguage();
            isAr = sysLanguage.contains("ar")
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
        } else {
            // 应用内设置语言
            isAr = language.contains("ar");
        }
        return isAr;
    }

    public static boolean isChineseLanguage() {
        String language = AppFactory.instance().getAppLanguageType();
        // True when the app language contains "zh", or when it is "default" and getCurrSysLanguage
        // maps the system language to zh-CN.
        return language.contains("zh") || (language.equals("default") && getCurrSysLanguage().contains("zh"));
    }

    /**
     * describe:显示用户名和头像
     */
    public static void showUserInfo(final String userId, final TextView tvName, final ImageView ivHead) {

        // Runs getUserById on the io scheduler and observes on the main thread, because views may
        // only be updated there.
        Observable.create(new Observable.OnSubscribe<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    // userId must parse as a long; Long.valueOf throws NumberFormatException for
                    // anything else.
                    User user = UCManager.getInstance().getUserById(Long.valueOf(userId), null);
                    if (user == null) {
                        // A missing user is reported as an error with an empty message. The error
                        // action below does nothing, so the views keep their current content.
                        subscriber.onError(new Throwable(""));
                        return;
                    }
                    subscriber.onNext(user);

                } catch (DaoException e) {
                    Log.e("showUserInfo", "showUserInfo: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(User user) {
                        // Either view may be null, which updates only the other one.
                        if (tvName != null) {
                            tvName.setText(UserUtils.getDisplayName(user));
                        }

                        if (ivHead != null) {
                            ImageLoaderUtils2.displayUserAvatar(userId, ivHead);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
