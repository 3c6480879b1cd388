/*
 * Download callback that, once a border resource has finished downloading, draws that border's
 * small frame image into the given ImageView. It keeps the border id and view from construction
 * and passes both to BorderUpgradeUtil.setSmallIvFrameBg, which draws only if the small frame file
 * now exists.
 */
package com.nd.sdp.android.guard.progress;

import android.widget.ImageView;

import com.nd.sdp.android.guard.util.BorderUpgradeUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
* @Description 徽章下载完成的监听事件
*/
public class BorderCompleteListener implements DownCompletedListener{
	
	private ImageView mImageView;
	private String mBorderId;
	public BorderCompleteListener(String borderId, ImageView ivFrame){
		this.mBorderId = borderId;
		this.mImageView = ivFrame;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onDownloadCompleted() {
        //下载完后设置徽章小框图片
		BorderUpgradeUtil.getInstance().setSmallIvFrameBg(mImageView, mBorderId);
	}
	
	

}
