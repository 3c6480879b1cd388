/*
 * Bottom-anchored purchase confirmation popup showing a product name, its SKU prices and a list of
 * payment channels. The constructor builds the PopupWindow and binds views and clicks. showDetail
 * dims the window, shows the popup, stores the VIP flag and balance, and asks a key-value payment
 * provider for channels. The channels arrive through a PayChannelObserver calling
 * handlePaymentResult, which refills the adapter and flags whether the balance covers the e-money
 * price. The pay button hands the adapter and its selected position to the event bus.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.store.R;
import com.nd.android.store.util.PriceCalculator;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.android.store.view.activity.view.ListViewForScrollView;
import com.nd.android.store.view.adapter.PayChannelAdapter;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 佛事平板版本，购买确认页
 */
public class FoShiOrderConfirmDialog implements android.view.View.OnClickListener {
	private Activity activity;
	private android.view.View backgroundView;
	private PopupWindow popupWindow;
	private TextView productNameView;
	private ListViewForScrollView payTypeList;
	private ImageView closeImage;
	private StorePriceView priceView;
	private Button payButton;
	private PayChannelAdapter payTypeAdapter;
	private FoShiDetailInfo goodsDetail;
	private SkuInfo sku;
	private String paymentChannel;
	private boolean isVip;
	private double balance;
	private double payPrice;

	/**
	 * Package-level bridge so ConfirmDialogDismissListener can reach the private setWindowAlpha.
	 */
	static void applyWindowAlpha(FoShiOrderConfirmDialog dialog, float alpha) {
		dialog.setWindowAlpha(alpha);
	}

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public FoShiOrderConfirmDialog(Activity activity) {
		this.activity = activity;
		initPopup();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 初始化弹出窗口
	 */
	public void initPopup() {
		// 主体布局
		android.view.View contentPanel = LayoutInflater.from(activity).inflate(R.layout.foshi_store_layout_arguments_dialog, null);
		// 宽度填满，高度自适应
		popupWindow = new PopupWindow(contentPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
		// Every dismissal, whichever view triggers it, restores full window alpha through this
		// listener.
		popupWindow.setOnDismissListener(new ConfirmDialogDismissListener(this));
		bindViews(contentPanel);
	}

	/**
	 * 绑定所有控件的引用
	 * 
	 * @param contentPanel
	 */
	public void bindViews(android.view.View contentPanel) {
		backgroundView = contentPanel.findViewById(R.id.tablet_transparent_bg);
		closeImage = (ImageView) contentPanel.findViewById(R.id.iv_foshi_order_confirm_close);
		productNameView = (TextView) contentPanel.findViewById(R.id.tv_foshi_order_confirm_product_name);
		priceView = (StorePriceView) contentPanel.findViewById(R.id.spv_order_price);
		payTypeList = (ListViewForScrollView) contentPanel.findViewById(R.id.lv_paytype);
		payButton = (Button) contentPanel.findViewById(R.id.btn_foshi_tablet_go_pay);
		// The adapter starts with null as its data and is filled later by handlePaymentResult
		// through clear and addAll.
		payTypeAdapter = new PayChannelAdapter(activity, null);
		payTypeList.setAdapter(payTypeAdapter);
		bindClickListeners();
	}

	/**
	 * 绑定必要的点击事件
	 */
	public void bindClickListeners() {
		backgroundView.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/**
	 * 展示弹出框
	 */
	public void showPopup() {
		// 将背景置灰
		setWindowAlpha(0.5f);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 展示弹出框并填充数据
	 * 
	 * @param detail
	 * @param sku
	 */
	public void showDetail(final FoShiDetailInfo detail, SkuInfo sku, boolean isVip, String paymentChannel, double payPrice, double balance) {
		// 界面展示出来
		showPopup();
		// 数据初始化
		goodsDetail = detail;
		this.sku = sku;
		String name = detail.getName();
		productNameView.setText(name);
		priceView.useOrangePriceColor();
		// The price view gets the whole SKU price list, while the balance check later looks only
		// at the CHANNEL_EMONEY entry.
		priceView.setPrice(sku.getPrice());
		this.isVip = isVip;
		this.payPrice = payPrice;
		this.balance = balance;
		this.paymentChannel = paymentChannel;
		// Must run after the fields above are set, because the asynchronous result reads sku,
		// isVip and balance.
		loadPaymentChannels(this.paymentChannel);
	}

	/**
	 * 加载支付渠道
	 */
	private void loadPaymentChannels(String paymentChannel) {
		// For channel X the key is JSON text such as
		// {"source_component_id":"com.nd.social.socialshop","payment_channel":"X"}.
		String key = buildChannelKey(paymentChannel);
		Logger.i(PayChannelCallback.PayListener, "获取支付列表key为：" + key);
		// 获取IKvDataProvider对象
		try {
			IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
			if (provider == null) {
				Logger.i(PayChannelCallback.PayListener, "IKvDataProvider为空");
				return;
			}
			// The observer is added before the synchronous read so a later change is not missed;
			// the synchronous value is only logged, and the list is filled from the observer
			// callback.
			provider.addObserver(key, new PayChannelObserver(this, provider));
			String ret = provider.getString(key);
			Logger.i(PayChannelCallback.PayListener, "获取支付列表同步结果:" + ret);
		} catch (NumberFormatException e) {
			Logger.e(FoShiOrderConfirmDialog.class, e.getMessage());
		}
	}

	/**
	 * Expects a JSON object whose data member holds the channel array; an empty or null value is
	 * ignored and the previous list stays.
	 */
	final void handlePaymentResult(String json) {
		if (!TextUtils.isEmpty(json)) {
			JsonParser parser = new JsonParser();
			JsonObject obj = parser.parse(json).getAsJsonObject();
			String data = obj.get("data").toString();
			if (!TextUtils.isEmpty(data)) {
				try {
					List<PayChannelAdapter.PayTypeItem> result = JsonUtils.json2list(data, PayChannelAdapter.PayTypeItem.class);
					// Clearing first keeps repeated results from stacking duplicate channels.
					payTypeAdapter.clear();
					payTypeAdapter.addAll(result);
					for (PriceInfo price : sku.getPrice()) {
						// VIP buyers are checked against the VIP price and others against the new
						// price; e.g. VIP price 8 and new price 10 with isVip true gives 8.
						double orignialPrice = isVip ? price.getVipPrice() : price.getNewPrice();
						double itemPrice = PriceCalculator.calculate(orignialPrice, 1);
						// Only the CHANNEL_EMONEY currency affects the balance flag; other
						// currencies are skipped.
						if (price.getCurrency().equals("CHANNEL_EMONEY")) {
							updateBalanceState(itemPrice);
						}
					}
				} catch (Exception e) {
					// Failures are only logged; a failure inside json2list happens before clear,
					// so the old list stays.
					Logger.e(FoShiOrderConfirmDialog.class, e.getMessage());
				}
			}
		}
	}

	/**
	 * Equality counts as enough: balance 50 against need 50 marks sufficient, while balance 30
	 * against 50 marks insufficient.
	 */
	private void updateBalanceState(double need) {
		if (balance < need) {
			payTypeAdapter.markBalanceInsufficient();
		} else {
			payTypeAdapter.markBalanceSufficient();
		}
	}

	private String buildChannelKey(String paymentChannel) {
		JsonObject obj = new JsonObject();
		obj.addProperty("source_component_id", "com.nd.social.socialshop");
		obj.addProperty("payment_channel", paymentChannel);
		return obj.toString();
	}

	/**
	 * Changes the alpha of the whole activity window, not the popup; setAttributes is needed for
	 * the change to take effect.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(android.view.View v) {
		// Tapping the backdrop view or the close icon dismisses the popup, which restores alpha
		// through the dismiss listener.
		if (v == backgroundView) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} else if (v == payButton) {
			// The pay button leaves the popup open; it posts the adapter itself and its selected
			// position for the event receiver to read the choice.
			MapScriptable ms = new MapScriptable<>();
			ms.put("selected_payChannel", payTypeAdapter);
			ms.put("selected_payChannel_position", payTypeAdapter.getSelectedPosition());
			EventBus.postEvent("social_shop_eventbus_key_gotopay", ms);
		} else if (v == closeImage) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	}
}
