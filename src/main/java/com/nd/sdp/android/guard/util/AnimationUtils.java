/*
 * Single-instance enum of animation helpers. tada builds a 700 ms combined scale-and-rotate wiggle
 * and nope a 350 ms sideways shake. The two path helpers build locations under external storage
 * from Constant.ANIM_FILE_DIR. The animators are returned without being started, so the caller
 * must call start() and can change settings first.
 */
package com.nd.sdp.android.guard.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Environment;
import android.view.View;

import com.nd.sdp.android.guard.Constant;
import com.nd.sdp.android.guard.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 动画工具类
 */
public enum AnimationUtils {

	instance;

	AnimationUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ObjectAnimator tada(View view) {
		// A factor of 1 gives the base swing of plus or minus 3 degrees.
		return tada(view, 1f);
	}

	/**
	 * Scale drops to 85% from 10% to 40% of the run, holds at 90% from 50% to 90%, then returns to
	 * 1. Rotation alternates between -3 and +3 degrees times shakeFactor, so a factor of 2 swings
	 * 6 degrees each way, and it ends at 0 so the view settles upright.
	 */
	public ObjectAnimator tada(View view, float shakeFactor) {

		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, .85f), Keyframe.ofFloat(.2f, .85f), Keyframe.ofFloat(.3f, .85f),
				Keyframe.ofFloat(.4f, .85f), Keyframe.ofFloat(.5f, .9f), Keyframe.ofFloat(.6f, .9f),
				Keyframe.ofFloat(.7f, .9f), Keyframe.ofFloat(.8f, .9f), Keyframe.ofFloat(.9f, .9f),
				Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, .85f), Keyframe.ofFloat(.2f, .85f), Keyframe.ofFloat(.3f, .85f),
				Keyframe.ofFloat(.4f, .85f), Keyframe.ofFloat(.5f, .9f), Keyframe.ofFloat(.6f, .9f),
				Keyframe.ofFloat(.7f, .9f), Keyframe.ofFloat(.8f, .9f), Keyframe.ofFloat(.9f, .9f),
				Keyframe.ofFloat(1f, 1f));
		PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(.1f, -3f * shakeFactor), Keyframe.ofFloat(.2f, -3f * shakeFactor),
				Keyframe.ofFloat(.3f, 3f * shakeFactor), Keyframe.ofFloat(.4f, -3f * shakeFactor),
				Keyframe.ofFloat(.5f, 3f * shakeFactor), Keyframe.ofFloat(.6f, -3f * shakeFactor),
				Keyframe.ofFloat(.7f, 3f * shakeFactor), Keyframe.ofFloat(.8f, -3f * shakeFactor),
				Keyframe.ofFloat(.9f, 3f * shakeFactor), Keyframe.ofFloat(1f, 0f));

		return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(700);
	}

	/**
	 * 吐槽动画
	 */
	public ObjectAnimator nope(View view) {
		// Pixel size of the spacing_medium dimension, used as the shake distance to each side.
		int delta = view.getResources().getDimensionPixelOffset(R.dimen.spacing_medium);

		// Alternates -delta and +delta at even 16% steps from 10% to 90%, then returns to 0. With
		// a delta of 16 px the view swings between -16 and 16 px and ends where it started.
		PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
				Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.10f, -delta), Keyframe.ofFloat(0.26f, delta),
				Keyframe.ofFloat(0.42f, -delta), Keyframe.ofFloat(0.58f, delta), Keyframe.ofFloat(0.74f, -delta),
				Keyframe.ofFloat(0.90f, delta), Keyframe.ofFloat(1f, 0f));

		return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(350);
	}

	/**
	 * 获取文件的保存路径
	 * 
	 * @param fileName
	 * @return
	 */
	public String getAnimFilePath(String fileName){
		// No separator is inserted, so the result is the storage root, ANIM_FILE_DIR and fileName
		// joined exactly as given.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.ANIM_FILE_DIR + fileName;
	}

	
	/**
	 * 获取动画文件保存目录
	 * 
	 * @return
	 */
	public String getAnimFileOutPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()+ Constant.ANIM_FILE_DIR;
	}
	
}
