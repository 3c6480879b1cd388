/*
 * Shows one pickup place: its title in the toolbar, its address in text, and its map picture
 * loaded at the 960 size into mLocateIv. The place arrives as a Serializable extra. The screen
 * takes its loading lock just before asking for the image and hands the load a
 * LocateImageLoadingListener built on this screen.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.smartcan.content.CsManager;

/**
 * A pickup place on its map picture.
 */
public class SelfTakeLocateActivity extends NewStoreBaseActivity {

    /**
     * Target of the map image load.
     */
    ImageView mLocateIv;

    public static void start(Context context, SelfTakesInfo place) {
        Intent intent = new Intent(context, SelfTakeLocateActivity.class);
        // Read back with getSerializableExtra under the same key.
        intent.putExtra("self_take", place);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_self_take_locate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SelfTakesInfo place = (SelfTakesInfo) getIntent().getSerializableExtra("self_take");
        // Assumes the extra is present; without it this call throws.
        getSupportActionBar().setTitle(place.getTitle());
        ((TextView) findViewById(R.id.tv_self_take_locate_address)).setText(place.getAddress());
        mLocateIv = (ImageView) findViewById(R.id.iv_self_take_locate);
        // The lock is taken before the image request is made.
        lockLoadData();
        StoreUtils.loadImageWithListener(this, place.getMapImg(), CsManager.CS_FILE_SIZE.SIZE_960, mLocateIv,
                new LocateImageLoadingListener(this));
    }
}
