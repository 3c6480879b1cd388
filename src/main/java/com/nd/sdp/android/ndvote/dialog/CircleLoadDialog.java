/*
 * Shows a modal loading dialog built from a fixed layout, with an optional message, background and
 * progress drawable. Builder collects the settings. build then loads the layout into a new dialog,
 * applies each setting through the dialog's private setters, and sizes the window. The setters
 * look views up by id, so they work only after the content view is set, which build does first.
 * Zero, and in some places any non-positive id, means "not set" and leaves the layout's own
 * default in place.
 */
package com.nd.sdp.android.ndvote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.ndvote.R;

public class CircleLoadDialog extends Dialog {

	public CircleLoadDialog(Context context, int theme) {
		super(context, theme);
	}
	public CircleLoadDialog(Context context) {
		super(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}


	/**
	 * An empty or null message leaves whatever text the view already shows, so a reused dialog
	 * keeps its earlier message.
	 */
	public void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			setMessage(msg);
		}
		show();
	}

	/**
	 * Only positive resource ids are applied; zero or negative ids show the dialog with its
	 * current text.
	 */
	public void show(int msg) {
		if (msg > 0) {
			setMessage(msg);
		}
		show();
	}

	/**
	 * Forces the text view visible before setting the text, and ignores a zero id. The id lookup
	 * relies on the content view being set first; otherwise findViewById returns null.
	 */
	public void setMessage(int textId) {
		if(textId != 0){
			TextView txt = (TextView) this.findViewById(R.id.progressDialog_text);
			txt.setVisibility(View.VISIBLE);
			txt.setText(textId);
			txt.invalidate();
		}
	}

	public void setMessage(String text) {
		if(!TextUtils.isEmpty(text)){
			TextView txt = (TextView) findViewById(R.id.progressDialog_text);
			txt.setVisibility(View.VISIBLE);
			txt.setText(text);
			txt.invalidate();
		}
	}
	
	/**
	 * A zero id keeps the background the layout defines.
	 */
	private void setDialogBg(int id){
		View dialogBg = findViewById(R.id.progressDialog_bg);
		if(id != 0){
			dialogBg.setBackgroundResource(id);
		}
	}
	
	/**
	 * A null drawable leaves the progress bar as the layout defines it; otherwise the bar is made
	 * visible with the given indeterminate drawable.
	 */
	private void setProgressBar(Drawable indeterminateDrawable){
		if(indeterminateDrawable != null){
			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressDialog_bar);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminateDrawable(indeterminateDrawable);
		}
	}
	
	/**
	 * Collects settings for a CircleLoadDialog; the defaults are cancelable, centred, wrap-content
	 * size and the no-background style.
	 */
	public static class Builder{
		private Context mContext;
		private boolean cancelable = true;
		private DialogInterface.OnCancelListener cancelListener = null;
		private int dialogStyle = 0;
		private int gravity = Gravity.CENTER;
		private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		private int dialogBgId = 0;
		private int drawableId = 0;
		private int textColor;
		private int msgId = 0;
		private String msgString = null;

		public Builder() {
			dialogStyle = R.style.NdVote_CommonDialogNobgStyle;
		}

		/**
		 * Each call creates a new dialog, so one builder can produce several. The id message is
		 * applied before the string message, so when both are set the string wins.
		 */
		public CircleLoadDialog build(Context context){
			mContext = context;
			CircleLoadDialog dialog = new CircleLoadDialog(mContext, dialogStyle);
			dialog.setContentView(R.layout.ndvote_common_load_circledialog);
			dialog.setTitle("");
			dialog.setMessage(msgId);
			dialog.setMessage(msgString);
			dialog.setDialogBg(dialogBgId);
			// Drawable ids must be positive to be loaded.
			if(drawableId > 0){
				dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
			}
			// A color of 0 counts as unset, so fully transparent black cannot be chosen here.
			if(textColor != 0){
				TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
				txt.setTextColor(textColor);
			}
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(cancelListener);
			// Touches outside never dismiss the dialog, even when it is cancelable; only the back
			// key follows the cancelable flag.
			dialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = dialog.getWindow();
			WindowManager m = dialogWindow.getWindowManager();
			dialogWindow.setGravity(gravity);
			dialogWindow.setLayout(width, height);
			
	        // The width given to setLayout is replaced here, so the final width is always 45% of
	        // the display width, e.g. 486 px on a 1080 px wide display. The height from
	        // setDialogDimen is kept.
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
	        lp.width = (int) (d.getWidth() * 0.45); //宽度为屏幕宽度的0.45
	        dialogWindow.setAttributes(lp);
			return dialog;
		}

		/**
		 * Zero is ignored, so the default style stays.
		 */
		public Builder setDialogStyle(int dialogStyle) {
			if(dialogStyle != 0){
				this.dialogStyle = dialogStyle;
			}
			return this;
		}
		
		/**
		 * 设置Dialog的尺寸
		 */
		public Builder setDialogDimen(int width, int height){
			// Zero keeps the current value; WRAP_CONTENT and MATCH_PARENT are negative constants
			// and pass through. The width is overridden in build in any case.
			if(width != 0){
				this.width = width;
			}
			if(height != 0){
				this.height = height;
			}
			return this;
		}

		/**
		 * @param centerVertical default true
		 */
		public Builder setCenterVertical(boolean centerVertical) {
			// Passing true does nothing, so once this builder is set to false the top placement
			// cannot be undone.
			if (!centerVertical) {
				this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			}
			return this;
		}

		public Builder setCanceable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(
				DialogInterface.OnCancelListener onCancelListener) {
			this.cancelListener = onCancelListener;
			return this;
		}

		public Builder setMessage(String message) {
			this.msgString = message;
			return this;
		}

		public Builder setMessage(int msg) {
			this.msgId = msg;
			return this;
		}

		public Builder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}
		
		public Builder setDialogBg(int id){
			dialogBgId = id;
			return this;
		}
		
		public Builder setProgressBar(int id){
			drawableId = id;
			return this;
		}
		
	}
}
