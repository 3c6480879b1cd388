/*
 * Runnable that, when run, passes the wheel's current item index to the wheel's selection
 * listener.
 */
package com.nd.sdp.android.syllabus.view.widget.pick.lib;

import com.nd.sdp.imapp.fix.Hack;

final class OnItemSelectedRunnable implements Runnable {

    final WheelView loopView;

    OnItemSelectedRunnable(WheelView loopview) {
        this.loopView = loopview;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void run() {
        // The index is read when run() executes, not at construction, and the listener field must
        // be set by then.
        loopView.onItemSelectedListener.onItemSelected(loopView.getCurrentItem());
    }
}
