/*
 * Turns order action and status codes into localized text and formats prices per pay channel,
 * taking units and prefixes from WalletConfigManager. Loads images through ImageLoader: each load
 * first gets a sized download URL from CsManager, then rebuilds it with getImageUrl. Posts
 * commands behind a network check, and builds navigation URLs for chat, avatar and logistics
 * pages. Each list formatter calls formatPrice once per entry, and formatPrice picks the
 * per-channel formatter. The image display options live in static fields shared by every caller,
 * and they are created lazily inside static synchronized getters.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.social.advert.entity.AdvertClickActionBean;
import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.command.AsyncCallback;
import com.nd.android.store.command.AsyncTaskBase;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.exception.CmdException;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderPriceInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.ContentUtils;
import utils.UrlUtils;

public final class StoreUtils {

	/**
	 * Built on the first getDefaultOptions call and reused after that. Nothing resets it.
	 */
	private static DisplayImageOptions defaultOptions;
	/**
	 * Built on the first getDetailOptions call and reused after that.
	 */
	private static DisplayImageOptions detailOptions;

	private StoreUtils() {}
	

	/**
	 * Action 0 gives the cancel label, 1 the return-goods label and 2 the exchange-goods label.
	 * Any other value gives an empty string.
	 */
	public static String getOrderActionLabel(Context context, int action) {
		String label = "";
		switch (action) {
		case 0:
			label = context.getString(R.string.store_cancel_order);
			break;
		case 1:
			label = context.getString(R.string.store_request_return_goods);
			break;
		case 2:
			label = context.getString(R.string.store_request_exchange_goods);
			break;

		default:
			break;
		}
		return label;
	}

    /**
     * The raw status is first mapped by ServiceConstants.getOrderStatus. Only WAIT_RECEIVE and
     * FINISH_RECEIVE also look at the shipping type, and only FINISH_RECEIVE looks at the goods
     * type and receiver. Some FINISH_RECEIVE branches leave the result as an empty string.
     */
    public static String getOrderStatusText(Context context, int goodsType, String virtualRecvId, Map<Long, User> recvUsers, int orderStatus, int orderShippingType) {
        ServiceConstants.ORDER_STATUS status = ServiceConstants.getOrderStatus(orderStatus);
        ServiceConstants.GOODS_TYPE type = ServiceConstants.getGoodsType(goodsType);
        String text = "";
        switch (status) {
        case WAIT_PAY:
            text = context.getString(R.string.store_wait_pay);
            break;
        case WAIT_SEND:
            text = context.getString(R.string.store_wait_send);
            break;
        case WAIT_RECEIVE:
            // Shipping type 1 selects the self-take wording whatever the goods type.
            if (1 == orderShippingType) {
                //自提
                text = context.getString(R.string.store_self_take_wait_receive);
            } else {
                text = context.getString(R.string.store_wait_receive);
            }
            break;
        case FINISH_RECEIVE:
            // Real goods show one of two finished texts, chosen by the shipping type. Other goods
            // instead show who received them.
            if (type == ServiceConstants.GOODS_TYPE.REAL && 1 == orderShippingType){
                //自提
                text = context.getString(R.string.store_self_take_finish_receive);
            } else if (type == ServiceConstants.GOODS_TYPE.REAL) {
                text = context.getString(R.string.store_finish_receive);
            } else if (TextUtils.isEmpty(virtualRecvId)) {
                text = context.getString(R.string.store_virtual_your_recv_tip);
            } else {
                // parseUid returns -1 for an unparsable id, and getCurrentUid returns 0 when the
                // user can't be read. These two fallbacks therefore never count as a match.
                long recvUid = StoreUtils.parseUid(virtualRecvId);
                if (recvUid == StoreUtils.getCurrentUid()) {
                    text = context.getString(R.string.store_virtual_your_recv_tip);
                } else if (recvUsers != null) {
                    User recvUser = recvUsers.get(recvUid);
                    if (recvUser != null) {
                        text = context.getString(R.string.store_virtual_recv_tip, StoreUtils.getUserName(recvUser));
                    }
                }
            }
            break;
        case RETURN:
            text = context.getString(R.string.store_return);
            break;
        case CLOSE:
            text = context.getString(R.string.store_closed);
            break;
        // Any status without its own case reads as closed, the same as CLOSE.
        default:
            text = context.getString(R.string.store_closed);
        }
        return text;
    }

    /**
     * A null user gives "". An empty display name falls back to the uid as text; for example, uid
     * 1001 gives "1001".
     */
    public static String getUserName(User user) {
        if (user == null) {
            return "";
        } else {
            String name = UserHelper.getUserDisplayName(user);
            if (TextUtils.isEmpty(name)) {
                return String.valueOf(user.getUid());
            }
            return name;
        }
    }

    /**
     * Any exception while reading the current user leaves the result at 0.
     */
    public static long getCurrentUid() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception ignore) {
        }

        return uid;
    }

    /**
     * Cash is the only channel that puts its text in front of the number: the channel prefix, then
     * a space, then the formatted price. The other formatters append a unit after the number.
     */
    private static String formatCashPrice(Context context, double price) {

        return WalletConfigManager.getInstance().getPrefix("CHANNEL_CASH") + " " + String.format(context.getString(R.string.store_price_format), price);
    }

    /**
     * Experience gets a fixed localized suffix rather than a unit from WalletConfigManager.
     */
    public static String formatExperiencePrice(Context context, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price) + context.getString(R.string.store_experience);
    }

	public static String formatGoldPrice(Context context, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price) +  WalletConfigManager.getInstance().getUnit("CHANNEL_GOLD");
	}

	public static String formatEmoneyPrice(Context context, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price) +  WalletConfigManager.getInstance().getUnit("CHANNEL_EMONEY");
	}
	
	/**
	 * Handles any pay channel that has no formatter of its own. The unit is looked up in
	 * WalletConfigManager by that channel id.
	 */
	public static String formatPriceWithUnit(Context context, String payId, double price) {
        return String.format(context.getString(R.string.store_gold_price_format), price) + WalletConfigManager.getInstance().getUnit(payId);
    }

	/**
	 * The three loaders differ only in their display options: the usual placeholders, the detail
	 * placeholders, or rounded corners.
	 */
	public static void loadImage(final Context context, String downUrl, CsManager.CS_FILE_SIZE size, ImageView cover) {
		String url = CsManager.getDownCsUrlByRangeDen(downUrl, size);
		// getImageUrl rebuilds the sized URL through ImageUrlFactory. If that throws
		// IllegalArgumentException, the URL becomes "".
		url = getImageUrl(url);
		ImageLoader.getInstance().displayImage(url, cover, getDefaultOptions(context));

	}

    public static void loadDetailImage(final Context context, String downUrl, CsManager.CS_FILE_SIZE size, ImageView cover) {
        String url = CsManager.getDownCsUrlByRangeDen(downUrl, size);
        url = getImageUrl(url);
        ImageLoader.getInstance().displayImage(url, cover, getDetailOptions(context));

    }

    /**
     * radius is in dp. getRoundedOptions converts it to pixels when it builds the options.
     */
    public static void loadRoundedImage(final Context context, String downUrl, CsManager.CS_FILE_SIZE size, ImageView cover, int radius) {
		String url = CsManager.getDownCsUrlByRangeDen(downUrl, size);
        url = getImageUrl(url);
        ImageLoader.getInstance().displayImage(url, cover, getRoundedOptions(context, radius));
	}

    /**
     * Holds the last rounded options and the radius they were built for. Only one radius is cached
     * at a time, so calls with radii 4, 8 and 4 build the options three times.
     */
    private static DisplayImageOptions roundedOptions;
    private static int roundedRadius;

	/**
	 * The options are built under the class lock and rebuilt when the radius differs from the
	 * last one. Callers with the same radius share the context of the call that built them.
	 */
	private static synchronized DisplayImageOptions getRoundedOptions(Context context, int radius) {

        if (roundedOptions == null || roundedRadius != radius) {
            roundedRadius = radius;
            roundedOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.social_mall_picture_default_usual)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
                    .showImageOnFail(R.drawable.social_mall_picture_default_usual)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(context, radius)))
                    .build();
        }
        return roundedOptions;
    }

	public static synchronized DisplayImageOptions getDefaultOptions(Context context) {

        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.social_mall_picture_default_usual)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_usual).showImageOnFail(R.drawable.social_mall_picture_default_usual)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true).build();
        }
        return defaultOptions;
    }

    /**
     * Same settings as the default options, but the loading, empty-URI and failure images are the
     * detail placeholder.
     */
    public static synchronized DisplayImageOptions getDetailOptions(Context context) {

        if (detailOptions == null) {
            detailOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.social_mall_picture_default_details)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_details)
                    .showImageOnFail(R.drawable.social_mall_picture_default_details)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true).build();
        }
        return detailOptions;
    }

	/**
	 * Uses options that enable disk caching but not memory caching, and hands the loading events
	 * to cb.
	 */
	public static void loadImageWithListener(final Context context, String downUrl, CsManager.CS_FILE_SIZE size, ImageView cover, ImageLoadingListener cb) {
		String url = CsManager.getDownCsUrlByRangeDen(downUrl, size);
        url = getImageUrl(url);
		ImageLoader.getInstance().displayImage(url, cover, getDiskOnlyOptions(context), cb);
	}

    /**
     * Built on the first getDiskOnlyOptions call and reused after that.
     */
    private static DisplayImageOptions diskOnlyOptions;

    public static synchronized DisplayImageOptions getDiskOnlyOptions(Context context) {

        if (diskOnlyOptions == null) {
            // Unlike the other option sets, this builder does not call cacheInMemory, so the
            // library's default is kept.
            diskOnlyOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.social_mall_picture_default_usual)
                    .showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
                    .showImageOnFail(R.drawable.social_mall_picture_default_usual)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true).build();
        }
        return diskOnlyOptions;
    }
	
	/**
	 * Dispatches on the currency id. CHANNEL_EMONEY, CHANNEL_GOLD and CHANNEL_CASH have their own
	 * formatters. Any other id is treated as a pay id whose unit comes from WalletConfigManager.
	 * The currency must be non-null because equals is called on it.
	 */
	public static String formatPrice(final Context context, String currency, double price) {
		String priceRes = "";
		if( currency.equals("CHANNEL_EMONEY") ){
			priceRes += formatEmoneyPrice(context, price);
		}else if( currency.equals("CHANNEL_GOLD") ){
            priceRes += formatGoldPrice(context, price);
		}else if( currency.equals("CHANNEL_CASH") ) {
			priceRes +=  formatCashPrice(context, price);
        }else {
            priceRes += formatPriceWithUnit(context, currency, price);
        }
		return priceRes;
	}

	/**
	 * Each entry gets the divider appended, and then the trailing divider is deleted. With divider
	 * "/", entries A and B give "A/B/" and then "A/B". An empty list gives "" and a null list
	 * throws.
	 */
	public static String formatPriceList(final Context context, List<OrderPriceInfo> priceList, String divider) {
		StringBuffer priceBuffer = new StringBuffer();
        for (OrderPriceInfo priceInfo : priceList) {
            String tmpPrice = formatPrice(context, priceInfo.getCurrency(), priceInfo.getNewPrice());
            priceBuffer.append(tmpPrice).append(divider);
        }
        if( priceBuffer.length() > 0 ){
        	priceBuffer.delete(priceBuffer.length() - divider.length(), priceBuffer.length());
        }
        return priceBuffer.toString();
	}	
	
	/**
	 * Joins entries the same way as formatPriceList, using each entry's amount. A null list
	 * throws.
	 */
	public static String formatAmountList(final Context context, List<OrderAmountInfo> amountList, String divider) {
		StringBuffer sb = new StringBuffer();
        for (OrderAmountInfo goldInfo : amountList) {
        	String amountText = formatPrice(context, goldInfo.getCurrency(), goldInfo.getAmount());
            sb.append(amountText).append(divider);
        }
        if( sb.length() > 0 ){
        	sb.delete(sb.length() - divider.length(), sb.length());
        }
        return sb.toString();
	}
	
	/**
	 * Unlike the other list formatters, a null list gives "" instead of throwing. Each entry
	 * contributes its new-goods amount.
	 */
	public static String formatNewGoodsAmountList(final Context context, List<OrderAmountInfo> amountList, String divider) {
		String priceList = "";
        if (amountList != null) {
            StringBuffer priceBuffer = new StringBuffer();
            for (OrderAmountInfo priceInfo : amountList) {
                priceBuffer.append(formatPrice(context, priceInfo.getCurrency(), priceInfo.getNewGoodsAmount())).append(divider);
            }
            if (priceBuffer.length() > 0) {
            	priceBuffer.delete(priceBuffer.length() - divider.length(), priceBuffer.length());
            }
            priceList = priceBuffer.toString();
        }
        return priceList;
	}
	
	/**
	 * Joins entries the same way as formatPriceList, using each entry's saved amount. A null list
	 * throws.
	 */
	public static String formatSaveAmountList(final Context context, List<OrderAmountInfo> amountList, String divider) {
		StringBuffer sb = new StringBuffer();
        for (OrderAmountInfo goldInfo : amountList) {
        	String amountText = formatPrice(context, goldInfo.getCurrency(), goldInfo.getSaveAmount());
            sb.append(amountText).append(divider);
        }
        if( sb.length() > 0 ){
        	sb.delete(sb.length() - divider.length(), sb.length());
        }
        return sb.toString();
	}	
	
	/**
	 * With no network, the task is never posted. The callback fails at once, on the calling
	 * thread, with a CmdException holding the localized network-unavailable message, even if the
	 * activity is already finishing. With a network, results go through ActivityAwareCallback, so
	 * nothing is delivered once the activity is finishing.
	 */
	public static <T> void executeWithCallback(Activity activity, AsyncTaskBase<T> task, AsyncCallback<T> callback) {
		if (NetworkUtil2.isNetworkAvailable(activity.getApplicationContext())) {
			CommandHandler.postCommand(task, new ActivityAwareCallback(activity, callback));
		} else {
			final CmdException e = new CmdException(activity.getString(R.string.store_network_unavailable), null, null, null);
			callback.onFail(e);
		}
	}	
	
	/**
	 * Null or non-numeric input returns -1. For example, "42" gives 42 and "abc" gives -1.
	 */
	public static long parseUid(String uidString) {
        long ret = -1;
        try {
            ret = Long.parseLong(uidString);
        } catch (Exception ignore) {
        }
        return ret;
    }
	
	/**
	 * An empty or null uid only logs an error, and no page is opened.
	 */
	public static void openChat(Context ctx, String uid) {
		 if( TextUtils.isEmpty(uid) ){
		    	Logger.e("ToolUtils", "uid is empty");
		    }else{
		    	AppFactory.instance().goPage(ctx, "cmp://com.nd.social.im/chat?id=" + uid);
		    }
	}	
	
	/**
	 * Uses the store's confirm text for the positive button and its cancel text for the negative
	 * button.
	 */
	public static MaterialDialog createConfirmDialog(final Context context, String message, MaterialDialog.ButtonCallback callback){
	    return createDialog(context, message, R.string.store_confirm, R.string.store_cancel, callback);
	}

    /**
     * Builds the dialog but does not show it, so the caller must call show(). Colors are read from
     * resources each time a dialog is built.
     */
    public static MaterialDialog createDialog(final Context context, String message, int okTipId, int cancelTipId, MaterialDialog.ButtonCallback callback){
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(message)
                .contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
                .positiveText(okTipId)
                .positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
                .negativeText(cancelTipId)
                .negativeColor(context.getResources().getColor(R.color.store_textColorPrimary))
                .callback(callback).build();
        return dialog;
    }

    /**
     * Has only a positive button. Like createDialog, it is returned without being shown, and
     * cancelable is passed straight to the builder.
     */
    public static MaterialDialog createCancelableDialog(final Context context, String message, int okTipId, MaterialDialog.ButtonCallback callback, boolean cancelable) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .content(message)
                .contentColor(context.getResources().getColor(R.color.store_materialdialog_cotent))
                .positiveText(okTipId)
                .positiveColor(context.getResources().getColor(R.color.store_textColorConfirm))
                .cancelable(cancelable)
                .callback(callback).build();
        return dialog;
    }


	/**
	 * The first matching rule places the uid. A ${uid} or #uid# placeholder is replaced; otherwise
	 * uid is appended as a query parameter, using & if the URL already has a ?. For example,
	 * "page?a=1" with uid 7 becomes "page?a=1&uid=7", and "page" becomes "page?uid=7".
	 */
	public static void openAvatarPage(final Context context, long uid) {
        String clickAvatorUrl = StoreComponent.URL_ON_CLICK_AVATOR;
        if ( clickAvatorUrl.contains("${uid}") ) {
            clickAvatorUrl = clickAvatorUrl.replace("${uid}", String.valueOf(uid));
        } else if ( clickAvatorUrl.contains("#uid#") ) {
            clickAvatorUrl = clickAvatorUrl.replace("#uid#", String.valueOf(uid));
        } else if ( clickAvatorUrl.contains("?") ) {
            clickAvatorUrl = clickAvatorUrl + "&uid=" + uid;
        } else {
            clickAvatorUrl = clickAvatorUrl + "?uid=" + uid;
        }
		AppFactory.instance().goPage(context, clickAvatorUrl);
	}

	/**
	 * Within the limit, the text shows the word count and the limit in normalColor. With limit 100
	 * and 103 counted words, delta is -3, so the over-limit text gets "3" in overColor.
	 */
	public static void setLimitedText(final Context context, final String event, final int maxLimit, final int normalColor, final int overColor, TextView mTxtContentCount){
		int wordCount = countWords(event, maxLimit);
        int delta = maxLimit - wordCount;
        if(delta >= 0){
        	mTxtContentCount.setTextColor(normalColor);
        	mTxtContentCount.setText(context.getString(R.string.store_edit_count_number_format, wordCount , maxLimit));
        }else{
        	mTxtContentCount.setTextColor(overColor);
        	mTxtContentCount.setText(context.getString(R.string.store_words_limit, "" + (-delta)));
        }
	}

    public static int countWords(String content, int maxLimit) {
    	// Takes the first element of the array that ContentUtils.getWordCount returns and rounds
    	// it to an int.
    	int wordCount = Math.round(ContentUtils.getWordCount(content, false, maxLimit)[0]);
    	return wordCount;
    }

    /**
     * Rounds a numeric size up to the next CsManager size bucket. For example, "80" gives SIZE_80,
     * "100" gives SIZE_120, and anything above 640 gives SIZE_960. Zero or negative numbers give
     * SIZE_80. A null or non-numeric string is logged and gives SIZE_480.
     */
    public static CsManager.CS_FILE_SIZE toCsFileSize(String size) {
        CsManager.CS_FILE_SIZE cSize;
        int s;
        try {
            s = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            Logger.e(StoreUtils.class, e.getMessage());
            return CsManager.CS_FILE_SIZE.SIZE_480;
        }
        if (s <= 80) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_80;
        } else if (s <= 120) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_120;
        } else if (s <= 160) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_160;
        } else if (s <= 240) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_240;
        } else if (s <= 320) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_320;
        } else if (s <= 480) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_480;
        } else if (s <= 640) {
            cSize = CsManager.CS_FILE_SIZE.SIZE_640;
        } else {
            cSize = CsManager.CS_FILE_SIZE.SIZE_960;
        }
        return cSize;
    }

    /**
     * True only when the default language code contains "ar" and the platform is JELLY_BEAN_MR1 or
     * later, the level that added right-to-left layout support.
     */
    public static boolean isArabicLocale() {
        String language = Locale.getDefault().getLanguage();
        if(language == null || !language.contains("ar")) {
            return false;
        }
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        return true;
    }

    /**
     * Returns null, not an empty array, when either argument is empty. String.split reads
     * splitWord as a regular expression, so characters such as "." or "|" split differently than
     * their literal text.
     */
    public static String[] splitString(String str, String splitWord) {
        if(TextUtils.isEmpty(str) || TextUtils.isEmpty(splitWord)) {
            return null;
        } else {
            return str.split(splitWord);
        }
    }

    /**
     * A size of 0 tells getImageUrlWithSize not to add a size segment.
     */
    public static String getImageUrl(String sUrl) {
        return getImageUrlWithSize(sUrl, 0);
    }

    /**
     * Appends the size segment (when iSize is nonzero) and the ext segment through
     * ImageUrlFactory. If ImageUrlFactory throws IllegalArgumentException, the message is logged
     * as a warning and "" is returned.
     */
    public static String getImageUrlWithSize(String sUrl, int iSize) {
		String url = "";
		try {
			if(iSize==0){
				url = ImageUrlFactory.appendUpon(sUrl).ext().url();
			}else{
				url = ImageUrlFactory.appendUpon(sUrl).size(iSize).ext().url();
				
			}
		} catch (IllegalArgumentException e) {
			Logger.w("AppUtils", e.getMessage());
		}
		return url;
	}

    /*
     * 物流H5使用vorg+orgname构建url
     */
    public static String getLogisticsUrl(OrderDetail orderDetail) {
        // A null order gives "". A non-empty new delivery trace URL is returned as it is.
        // Otherwise, the URL is built from the template with the order id and the first goods
        // item's thumbnail, or an empty thumbnail if there are no goods.
        if(orderDetail == null) return "";

        if(orderDetail.getDelivery() != null && !TextUtils.isEmpty(orderDetail.getDelivery().getDeliveryTraceNew())) {
            return orderDetail.getDelivery().getDeliveryTraceNew();
        } else {
            String sThumbnailUrl = "";
            List<OrderGoodsInfo> listGoodsInfo = orderDetail.getGoodsList();
            if(listGoodsInfo != null && !listGoodsInfo.isEmpty()) {
                sThumbnailUrl = listGoodsInfo.get(0).getThumbnail();
            }
            return buildLogisticsUrl(orderDetail.getOrderId(), sThumbnailUrl);
        }
    }

    /**
     * Follows the same rules as the OrderDetail overload, applied to an order summary.
     */
    public static String getLogisticsUrl(OrderSummary orderSummary) {
        if(orderSummary == null) return "";

        if(orderSummary.getDelivery() != null && !TextUtils.isEmpty(orderSummary.getDelivery().getDeliveryTraceNew())) {
            return orderSummary.getDelivery().getDeliveryTraceNew();
        } else {
            String sThumbnailUrl = "";
            List<OrderGoodsInfo> listGoodsInfo = orderSummary.getGoodsList();
            if(listGoodsInfo != null && !listGoodsInfo.isEmpty()) {
                sThumbnailUrl = listGoodsInfo.get(0).getThumbnail();
            }
            return buildLogisticsUrl(orderSummary.getOrderId(), sThumbnailUrl);
        }
    }

    /**
     * An unset template gives "". Otherwise ${vorg}, ${orgname}, ${id} and ${thumbnail} are filled
     * in, with "" for any empty value, and _maf_menu_ids=none is appended after ? or &. For
     * example, template "h/${id}" with order id 9 gives "h/9?_maf_menu_ids=none".
     */
    public static String buildLogisticsUrl(String sOrderId, String sThumbnailUrl) {
        String sLogisticsUrlTemplate = StoreComponent.LOGISTICS_WEBURL;
        if(TextUtils.isEmpty(sLogisticsUrlTemplate)) {
            Logger.i("getLogisticsUrl", "物流详情H5 url 未配置");
            return "";
        } else {
            String sVorg = VORGManager.getInstance().getVORGName();
            String sOrgname = UrlUtils.getOrgName();

            String sLogisticsUrl = sLogisticsUrlTemplate
                    .replace("${vorg}", TextUtils.isEmpty(sVorg) ? "" : sVorg)
                    .replace("${orgname}", TextUtils.isEmpty(sOrgname) ? "" : sOrgname)
                    .replace("${id}", TextUtils.isEmpty(sOrderId) ? "" : sOrderId)
                    .replace("${thumbnail}", TextUtils.isEmpty(sThumbnailUrl) ? "" : sThumbnailUrl);

            // 去掉底部导航栏
            sLogisticsUrl = sLogisticsUrl + (sLogisticsUrl.contains("?") ? "&" : "?") + "_maf_menu_ids=none";

            return sLogisticsUrl;
        }
    }

    /**
     * The result code passed to onFinish when an advert has a URL.
     */
    public static final int STATUS_FINISH_SUCCESS = 0;

    /** Told whether an advert's action can go ahead. */
    public interface OnStatusListener {
        void onFinish(int result);

        void onException(Exception ex);
    }

    /** An advert with somewhere to go finishes with STATUS_FINISH_SUCCESS. */
    public static void onClick(AdvertClickActionBean bean, OnStatusListener listener) {
        // A null bean or an empty url reaches onException with an IllegalArgumentException
        // instead. The listener must be non-null in both cases.
        if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
            listener.onFinish(STATUS_FINISH_SUCCESS);
        } else {
            listener.onException(new IllegalArgumentException("advert has no url"));
        }
    }
}
