package com.nd.social.crush.module.org.view;

/**
 * 成员子项接口
 */

public interface IMemberItemView {

	/**显示加载进度*/
	public void showProgress(String msg);
	
	/**隐藏加载进度*/
	public void hideProgress();
	
	/**显示提示信息*/
	public void showMsg(String msg);
	
	/**显示姓名*/
	public void showUserName(String userName);
	
	/**显示头像url*/
	public void showPhotoUrl(String photoUrl,boolean circle);
	
	/**显示爱心状态*/
	public void showCrushStatus(boolean already);
}
