/*
 * Bottom popup hosting a payment-channel selector from the pay-channel view library next to a
 * cancel button. The constructor inflates the layout and creates the selector and the PopupWindow.
 * show stores the goods id, starting channel and ND-coin price, dims the activity window, shows
 * the popup and then pushes those values into the selector. When the selector reports a new
 * channel, the goods id and channel go to the PayChannelCallback and the popup closes; any
 * dismissal restores full alpha through PayChannelDismissListener.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.util.pay.PayChannelCallback;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含智能支付视图的对话框
 */
public class PayChannelDialog implements android.view.View.OnClickListener, PayChannelChangeListener {

	/**
	 * 对话框所属activity
	 */
	private Activity activity;
	/**
	 * 对话框本身
	 */
	private PopupWindow popupWindow;
	/**
	 * 父布局，装载支付通道
	 */
	private LinearLayout contentView;
	/**
	 * 智能支付通道控件
	 */
	private PayChannelSelector channelSelector;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 回调对象
	 */
	private PayChannelCallback callback;
	/**
	 * 商品的id
	 */
	private String goodsId;
	/**
	 * 选中的支付通道
	 */
	private String paymentChannel;
	/**
	 * 商品价格（ND币）
	 */
	private int ndCoinPrice;

	/**
	 * 以上下文、回调对象创建对话框
	 * 
	 * @param activity
	 * @param callback
	 */
	public PayChannelDialog(Activity activity, PayChannelCallback callback) {
		super();
		this.activity = activity;
		this.callback = callback;
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 实例化弹射窗口内的控件
	 */
	private void initView() {
		// 实例化布局
		contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.store_layout_paychannel_dialog, null);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		// 实例化智能支付通道
		channelSelector = PayChannelHelper.createSelector(activity, 1);
		channelSelector.setPayChannelChangeListener(this);
		// Inserted at index 0 so the selector view comes before the inflated children, including
		// the cancel button.
		contentView.addView(channelSelector.getView(), 0);
		// 实例化popupwindow
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.store_popwindow_anim_style);
		// Dismissal from cancel, a channel choice or an outside touch all pass through this
		// listener.
		popupWindow.setOnDismissListener(new PayChannelDismissListener(this));
	}

	/**
	 * 展示对话框
	 * 
	 * @param id
	 * @param initialPayChannel
	 * @param ndCoinPrice
	 */
	public void show(String id, String initialPayChannel, int ndCoinPrice) {
		// 获取所需数据
		this.goodsId = id;
		this.paymentChannel = initialPayChannel;
		this.ndCoinPrice = ndCoinPrice;
		// 将背景置灰
		setWindowAlpha(0.5f);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 对智能支付通道进行初始化
		applyPayParams();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Logger.e(PayChannelDialog.class, e.getMessage());
		}
	}

	/**
	 * 初始化智能支付通道对象
	 */
	private void applyPayParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source_component_id", "com.nd.social.socialshop");
		params.put("payment_channel", paymentChannel);
		channelSelector.setPayChannelParam(params);
		channelSelector.setPriceNdCoin(ndCoinPrice);
	}

	/**
	 * Package-private so PayChannelDismissListener can restore alpha 1 after show set 0.5.
	 */
	final void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	// 智能支付通道监听
	@Override
	public void onPayChannelChange(String channel) {
		// The callback runs before dismiss, so it is notified while the popup is still open.
		callback.onPayChannelSelected(goodsId, channel);
		popupWindow.dismiss();
	}

	// 取消按钮
	@Override
	public void onClick(android.view.View v) {
		// Only the cancel button is registered with this listener.
		if (v == cancelButton) {
			popupWindow.dismiss();
		}

	}
}
