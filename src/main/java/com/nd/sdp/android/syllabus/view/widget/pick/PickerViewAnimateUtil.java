/*
 * Maps a popup gravity and an in/out flag to the matching slide animation resource id for the
 * picker view.
 */
package com.nd.sdp.android.syllabus.view.widget.pick;

import android.view.Gravity;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.imapp.fix.Hack;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public PickerViewAnimateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据参数值填充动画资源对象
     *
     * @param gravity 动画状态
     * @param isInAnimation 是否为进入的动画
     * @return 动画资源id
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animationResource = INVALID;

        // Only Gravity.BOTTOM is handled: any other gravity, such as Gravity.TOP, takes the
        // default branch and returns INVALID (-1), so callers must check for -1 before using the
        // id.
        switch (gravity) {
            case Gravity.BOTTOM:
                animationResource = isInAnimation ? R.anim.syllabus_slide_in_bottom : R.anim.syllabus_slide_out_bottom;
                break;
            default:
                break;
        }

        return animationResource;
    }
}
