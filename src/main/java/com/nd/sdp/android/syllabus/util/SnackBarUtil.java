/*
 * Builds long-duration Snackbars from plain text or a string resource and turns their message text
 * white. The show overloads display the bar at once. The make overloads return it unshown, so the
 * caller can attach an action or callback before calling show itself.
 */
package com.nd.sdp.android.syllabus.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.syllabus.R;
import com.nd.sdp.imapp.fix.Hack;


public class SnackBarUtil {
    public SnackBarUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(View view,String content){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The message view is found by the R.id.snackbar_text id inside the bar's view. If that
        // lookup returns null, the following setTextColor call throws.
        TextView tv = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }
    public static void show(View view,int content){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView tv = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#ffffff"));
        snackbar.show();
    }
    public static Snackbar make(View view,int content){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView tv = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#ffffff"));
        return snackbar;
    }
    public static Snackbar make(View view,String content){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView tv = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.parseColor("#ffffff"));
        return snackbar;
    }
}
