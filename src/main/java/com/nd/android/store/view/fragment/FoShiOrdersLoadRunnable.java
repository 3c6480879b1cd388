/*
 * Starts a FoShi order load: it marks the fragment as loading, then posts a
 * FoShiOrdersRetrieveCommand paired with a FoShiOrdersCallback whose done() clears the flag.
 */
package com.nd.android.store.view.fragment;

import com.nd.sdp.imapp.fix.Hack;

class FoShiOrdersLoadRunnable implements Runnable{
    final FoShiOrdersFragment fragment;

    FoShiOrdersLoadRunnable(FoShiOrdersFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Set before posting, so the flag is already raised while the request runs.
        fragment.mbGettingMore = true;
        FoShiOrdersCallback foShiOrdersCallback = new FoShiOrdersCallback(this, fragment.getActivity());
        fragment.postCommand(new FoShiOrdersRetrieveCommand(this), foShiOrdersCallback, null, true);
    }
}
