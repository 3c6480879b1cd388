/*
 * A short toast centred on screen, with an image and one text line from a custom layout. The
 * static show method keeps one instance in a weak reference and reuses it while it is still
 * reachable. It builds a new one only after the old one has been collected, then sets the tip text
 * and shows it. Instances can also be made directly and changed through the getters.
 */
package com.nd.pbl.vipcomponent.upgrade.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.pbl.vipcomponent.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * 该Toast为单例模式，多次调用时通过复用保证Toast单例
 */
public class VipCommonTipToast extends Toast {

    private ImageView firstItem;
    private TextView secondItem;

    /**
     * Weak, so this static field does not keep the toast, or the context it was built with, alive;
     * once it is collected, get() returns null.
     */
    private static WeakReference<VipCommonTipToast> mToast = new WeakReference<VipCommonTipToast>(null);

    public VipCommonTipToast(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.vip_common_tip_layout, null);
        initView(v);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
        setView(v);
    }

    private void initView(View v) {
        firstItem = (ImageView) v.findViewById(R.id.iv_frist_item);
        secondItem = (TextView) v.findViewById(R.id.tv_second_item_text);
    }

    public void setSecondItemText(String text) {
        secondItem.setText(text);
    }

    public ImageView getFirstItem() {
        return firstItem;
    }

    public TextView getSecondItem() {
        return secondItem;
    }

    /**
     * 该show方法复用同一个toast实例进行展示。
     */
    public static void show(Context context, String tip) {
        VipCommonTipToast toast;
        // Locking on the class stops two threads from both seeing null and building two toasts;
        // setting the text and showing run outside the lock.
        synchronized (VipCommonTipToast.class) {
            toast = mToast.get();
            if (toast == null) {
                // A reused toast keeps the context it was first built with; the context passed to
                // later calls is ignored while the cache holds a toast.
                toast = new VipCommonTipToast(context);
                mToast = new WeakReference<VipCommonTipToast>(toast);
            }
        }
        toast.getSecondItem().setText(tip);
        toast.show();
    }

}
