/*
 * Creates an overlay ImageView for an activity and moves it in and out of that activity's window
 * through WindowManager. All state lives in three view tags set by getFlowView: a weak reference
 * to the activity, the shared LayoutParams, and a show status from IShowStatus. setVisibility is
 * the entry point: on the UI handler it reads the tags and chooses showFloatView or hideFloatView.
 * Those post again, either add the view the first time or update its layout after that, and record
 * the new status. A view given to setVisibility must therefore come from getFlowView.
 */
package com.nd.sdp.android.floatingbtn.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.floatingbtn.R;
import com.nd.sdp.android.floatingbtn.widget.FloatGifImageView;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

public final class FloatingBtnUtils {
    private static final String TAG = "FloatingBtnUtils";
    private FloatingBtnUtils(){

    }

    /**
     * don't use {@link ImageView#setVisibility(int)} to show or hide float view
     * use {@link #setVisibility(View, int)} to show or hide float view
     * returns null if the activity is finishing
     * @param activity activity
     * @return float view
     */
    public static ImageView getFlowView(@NonNull Activity activity) {
        // A finishing activity gets no view, so callers must handle a null return.
        if (activity.isFinishing()) {
            return null;
        }
        Context context = activity.getApplicationContext();
        WindowManager.LayoutParams windowManagerParams = getFlowViewParam();

        // The view is built on the application context, while the activity is kept only through a
        // weak reference tag, so the overlay does not keep the activity alive.
        ImageView view = new FloatGifImageView(context, windowManagerParams);
        // These 80dp sizes replace the WRAP_CONTENT set in getFlowViewParam; on a density-3 screen
        // both become 240px.
        windowManagerParams.width = DisplayUtil.dip2px(context, 80);
        windowManagerParams.height = DisplayUtil.dip2px(context, 80);

        view.setTag(R.id.floating_btn_float_view_activity, new WeakReference<>(activity));
        view.setTag(R.id.floating_btn_float_view_params, windowManagerParams);
        //initial status of float view is not added
        view.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_NOT_ADD);

        return view;
    }

    private static WindowManager.LayoutParams getFlowViewParam() {
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
        //设置window type
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //设置图片格式，效果为背景透明
        windowManagerParams.format = 1;
        // Starts untouchable; showFloatView and hideFloatView overwrite the flags on this same
        // object each time.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        //调整悬浮窗口至左上角
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        DisplayMetrics dm = new DisplayMetrics();
        Context context = AppContextUtils.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Places the left edge 85dp in from the right and the top at mid-height. On a 1080x1920
        // screen at density 3, x = 1080 - 255 = 825 and y = 960, so an 80dp (240px) view ends 15px
        // from the right. If the display reports no size, the view starts at the top-left corner.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            windowManagerParams.x = dm.widthPixels - DisplayUtil.dip2px(context, 85);
            windowManagerParams.y = (dm.heightPixels) / 2;
        } else {
            windowManagerParams.x = 0;
            windowManagerParams.y = 0;
        }
        //设置悬浮窗口长宽数据
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return windowManagerParams;
    }

    private static void showFloatView(final Context currentAcContext, final View floatView, final WindowManager.LayoutParams windowManagerParams) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // These checks run when the posted runnable runs, not when it was posted, so an
                // activity that began finishing in between is skipped.
                if (currentAcContext != null && currentAcContext instanceof Activity) {
                    Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                    if (activity == null || activity.isFinishing() || floatView == null) {
                        return;
                    }
                    WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                    // Not-touch-modal with not-focusable lets the shown button take touches inside
                    // its own bounds, while touches elsewhere and key focus stay with the
                    // activity.
                    try {
                        //if view was added, can only call update
                        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                        if (IShowStatus.STATUS_NOT_ADD == (int) floatView.getTag(R.id.floating_btn_float_view_show_status)) {
                            windowManager.addView(floatView, windowManagerParams);
                        } else {
                            windowManager.updateViewLayout(floatView, windowManagerParams);
                        }

                        // Status becomes SHOW only after add or update returns. On an exception it
                        // keeps its old value, so a later setVisibility call can take the show
                        // path again.
                        floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_SHOW);

                    } catch (Exception e) {
                        Logger.w("FloatViewUtils", "增加除悬浮窗失败" + e.getMessage());
                    }


                } else {
                    Logger.w("FloatViewUtils", "currentAcContext 是null或者不是一个Activity");
                }

            }
        });
    }

    private static void hideFloatView(final Context currentAcContext, final View floatView, final WindowManager.LayoutParams windowManagerParams) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (currentAcContext != null && currentAcContext instanceof Activity) {

                    if (floatView == null) {
                        return;
                    }

                    Activity activity = StyleUtils.contextWrapperToActivity(currentAcContext);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    WindowManager windowManager = (WindowManager) currentAcContext.getSystemService(Context.WINDOW_SERVICE);
                    // Making the window untouchable stops the hidden button from intercepting
                    // touches at its position.
                    try {

                        //if view was added, can only call update
                        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

                        // A view never added is still added here, only untouchable, so afterwards
                        // it is tracked as GONE like one that was shown.
                        if (IShowStatus.STATUS_NOT_ADD == (int) floatView.getTag(R.id.floating_btn_float_view_show_status)) {
                            windowManager.addView(floatView, windowManagerParams);
                        } else {
                            windowManager.updateViewLayout(floatView, windowManagerParams);
                        }

                        // 设置默认状态
                        ((ImageView) floatView).setImageResource(R.drawable.floating_btn_def_color);

                        floatView.setTag(R.id.floating_btn_float_view_show_status, IShowStatus.STATUS_GONE);

                    } catch (Exception e) {
                        Logger.w("FloatViewUtils", "移除悬浮窗失败" + e.getMessage());
                    }

                } else {
                    Logger.w("FloatViewUtils", "currentAcContext 是null或者不是一个Activity");
                }

            }
        });
    }

    /**
     * The view and its tags are touched only inside the posted runnable. The show or hide it
     * chooses is posted again and runs in a later message.
     */
    public static void setVisibility(final View floatView, final int visibility) {
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (floatView == null) {
                    return;
                }
                WeakReference<Activity> activityWeakReference = (WeakReference<Activity>) floatView.getTag(R.id.floating_btn_float_view_activity);
                // If the activity was collected or is finishing, nothing happens, not even the
                // visibility change.
                Activity activity = activityWeakReference == null ? null : activityWeakReference.get();
                if (activity != null && !activity.isFinishing()) {
                    floatView.setVisibility(visibility);

                    WindowManager.LayoutParams windowManagerParams = (WindowManager.LayoutParams) floatView.getTag(R.id.floating_btn_float_view_params);
                    int iShowStatus = (int) floatView.getTag(R.id.floating_btn_float_view_show_status);
                    if (windowManagerParams != null) {
                        // A view never added always takes the show path, whatever the visibility,
                        // so the first call puts it in the window. After that, VISIBLE on a GONE
                        // view shows it and GONE on a shown view hides it. VISIBLE on a shown
                        // view, GONE on a hidden one, and INVISIBLE change only the view's own
                        // visibility.
                        if (iShowStatus == IShowStatus.STATUS_NOT_ADD || (visibility == View.VISIBLE
                                && iShowStatus == IShowStatus.STATUS_GONE)) {
                            Logger.i(TAG, "showFloatView");
                            showFloatView(activity, floatView, windowManagerParams);

                        } else if (iShowStatus == IShowStatus.STATUS_NOT_ADD || (visibility == View.GONE
                                && iShowStatus == IShowStatus.STATUS_SHOW)) {
                            Logger.i(TAG, "hideFloatView");
                            hideFloatView(activity, floatView, windowManagerParams);
                        }

                    }
                }
            }
        });
    }

    /**
     * Values kept in the show-status tag: -1 before the view has been added to the window, 0 when
     * added but hidden and untouchable, 1 when shown.
     */
    public interface IShowStatus {
        int STATUS_NOT_ADD = -1;
        int STATUS_GONE = 0;
        int STATUS_SHOW = 1;
    }
}
