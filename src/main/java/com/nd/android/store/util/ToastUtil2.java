/*
 * Shows short messages in one reusable Toast that uses a custom tips layout, built lazily from the
 * application context. Text, string resources and exceptions all funnel into the four-argument
 * show(CharSequence, ...), which fills the layout's message view, sets duration and gravity, and
 * shows the toast. Exceptions show their own message or fall back to a resource. Without an
 * application context, nothing is shown.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.store.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil2 {

    private static Toast toast;
    /**
     * Default upward offset of 30dp converted to pixels, computed once at class load. It stays 0
     * if the context was not yet available then.
     */
    private static int yOffset = 0;

    static  {
        if(AppFactory.instance().getApplicationContext()!=null){
            yOffset = DensityUtil.dip2px(
                    AppFactory.instance().getApplicationContext(), 30.0F);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static Toast getToast() {
        Context context = AppFactory.instance().getApplicationContext();
        // The cached Toast is reused, so each new message replaces the text of the same toast
        // instead of stacking another.
        if (toast != null) {
            return toast;
        } else {
            if (context != null) {
                toast = new Toast(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A null parent inflates the layout without attaching it anywhere; the Toast then
                // owns the view.
                View layout =inflater.inflate(R.layout.store_view_toast_tips, null);
                toast.setView(layout);
                return toast;
            }
        }
        return null;
    }


    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, yOffset);
    }

    public static void show(Throwable e) {
        show(e, R.string.store_network_unavailable);
    }

    public static void show(Throwable e, Integer defaultResId) {
        // A null or whitespace-only message falls back to the resource; a null resource means
        // nothing is shown.
        if(e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            show(e.getMessage());
        }else if(defaultResId != null) {
            show(defaultResId);
        }
    }

    public static void show(int resId, int duration, int gravity, int pixelsOffsetUp) {
        if(AppFactory.instance().getApplicationContext() != null) {
            show(AppFactory.instance().getApplicationContext().getString(resId), duration, gravity, pixelsOffsetUp);
        }
    }

    public static void show(CharSequence text, int duration, int gravity, int pixelsOffsetUp) {

        if (text == null || text.length() <= 0) {
            return;
        }

        Toast t = getToast();
        if (t != null) {
            TextView msgView= (TextView) t.getView().findViewById(R.id.tips_msg);
            msgView.setText(text);
            t.setDuration(duration);
            if(0 != pixelsOffsetUp){
                // ORing with CENTER keeps the vertical edge given by gravity and adds horizontal
                // centring. For example, BOTTOM gives bottom-centre, raised by the offset.
                t.setGravity(gravity | Gravity.CENTER, 0, pixelsOffsetUp);
            }
            else {
                t.setGravity(gravity | Gravity.CENTER, 0, 0);
            }
            t.show();
        }
    }

    public static void show(Exception e, int resId) {
        if(e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            show(e.getMessage());
        }else if(resId != 0) {
            // A resId of 0 means no fallback, matching null in the Integer overload.
            show(resId);
        }
    }

}
