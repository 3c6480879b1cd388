/*
 * Grid cell for one member, which inflates a photo, a name label and a crush button into itself.
 * Each bound MemberInfo goes to a MemberItemPresenter, and so does each click on the photo or
 * button; the presenter is built with this view as its IMemberItemView. The display methods below
 * turn plain values into widget state: whether the name is visible, which image-loader options the
 * photo uses, and the button's enabled state and label. Progress goes through a GeneralLoadDialog
 * built from the inflating Context, and messages go through a toast.
 */
package com.nd.social.crush.module.org.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.crush.R;
import com.nd.social.crush.util.ToastUtil2;
import com.nd.social.crush.util.ValueParser;
import com.nd.social.crush.cache.ImageLoaderHelper;
import com.nd.social.crush.model.entity.MemberInfo;
import com.nd.social.crush.module.DataItemView;
import com.nd.social.crush.module.org.presenter.MemberItemPresenter;
import com.nd.social.crush.widget.dialog.GeneralLoadDialog;
import com.nd.social.crush.widget.view.CustomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像墙成员子项视图
 */
public class MemberItemView extends LinearLayout implements DataItemView<MemberInfo>,IMemberItemView{

	/**
	 * Created in init before the click listeners are attached, so every click reaches a presenter;
	 * the same presenter serves each member bound to this cell when the adapter recycles it.
	 */
	private MemberItemPresenter mPresenter;
	
	/**头像视图*/
	private CustomImageView mPhotoIv;
	
	/**姓名视图*/
	private TextView mNameTv;
	
	/**爱心按钮*/
	private Button mCrushBtn;
	
	/**
	 * Both option sets are fetched once per cell, and showPhotoUrl picks one of them on each call.
	 */
	private DisplayImageOptions mDisplayImageOptions; //普通用户头像显示参数
	private DisplayImageOptions mCurUserDisplayImageOptions; //当前用户的头像不进行缓存
	
	/**打开加载框*/
	private GeneralLoadDialog mDialog;
	
	
	/**
	 * The one- and two-argument constructors chain down to the three-argument one, so init runs
	 * exactly once however the view is created.
	 */
	public MemberItemView(Context context) {
		this(context,null);
	}

	public MemberItemView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MemberItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**初始化*/
	private void init(Context context){
		initDisplayImageOptions();
		
		mPresenter = new MemberItemPresenter(this);
		
		// attachToRoot is true, so the layout's children sit directly under this LinearLayout and
		// the findViewById calls below search only this cell.
		LayoutInflater.from(context).inflate(R.layout.crush_member_grid_item, this,true);
		mPhotoIv = (CustomImageView)findViewById(R.id.member_item_photo_iv);
		mNameTv = (TextView)findViewById(R.id.member_item_name_tv);
		mCrushBtn = (Button)findViewById(R.id.member_item_crush_btn);
		
		mDialog = new GeneralLoadDialog.Builder().
				build(context);
		
		mPhotoIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//打开个人页
				mPresenter.openPersonPage(getContext());
			}
		});
		
		mCrushBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.doCrush();
			}
		});
	}
	
	/**初始化显示参数*/
	private void initDisplayImageOptions(){
		mDisplayImageOptions = ImageLoaderHelper.getCachedDisplayOptions();
		mCurUserDisplayImageOptions = ImageLoaderHelper.getNoCacheDisplayOptions();
	}
	
	@Override
	public View getView() {
		return this;
	}
	

	@Override
	public void setData(MemberInfo data, int position, int count, Object extra) {
		// A null member leaves the cell showing whatever it was bound to before.
		if(data != null){
			mPresenter.bindMember(data);
		}
	}
	
	

	@Override
	public void showProgress(String msg) {
		mDialog.show(msg);
	}

	@Override
	public void hideProgress() {
		mDialog.dismiss();
	}

	@Override
	public void showMsg(String msg) {
		ToastUtil2.showToastMessage(getContext(), msg);
	}

	@Override
	public void showUserName(String userName) {
		// INVISIBLE rather than GONE keeps the space the name takes in the layout when there is no
		// name.
		if(TextUtils.isEmpty(userName)){
			mNameTv.setVisibility(View.INVISIBLE);
		}else{
			mNameTv.setVisibility(View.VISIBLE);
			mNameTv.setText(userName);
		}
	}

	@Override
	public void showPhotoUrl(String photoUrl, boolean isCurrentUser) {
		// The current user's photo loads with the no-cache options, while every other member uses
		// the cached ones; both paths normalise the URL first.
		if(isCurrentUser){
			ImageLoader.getInstance().displayImage(ValueParser.normalizeUrl(photoUrl), mPhotoIv, mCurUserDisplayImageOptions);
		}else{
			ImageLoader.getInstance().displayImage(ValueParser.normalizeUrl(photoUrl), mPhotoIv, mDisplayImageOptions);
		}
	}

	@Override
	public void showCrushStatus(boolean already) {
		// Once crushed, the button is disabled as well as relabelled, so it cannot trigger doCrush
		// again until a false status re-enables it.
		if(already){
			mCrushBtn.setEnabled(false);
			mCrushBtn.setText(R.string.crush_already_crushed);
		}else{
			mCrushBtn.setEnabled(true);
			mCrushBtn.setText(R.string.crush_to_crush_other_people);
		}
	}
}
