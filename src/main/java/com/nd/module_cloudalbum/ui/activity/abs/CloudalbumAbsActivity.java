package com.nd.module_cloudalbum.ui.activity.abs;

import android.support.v7.app.AppCompatActivity;

/**
 * The album pages' base: the album owner shown (uri and type).
 */
public abstract class CloudalbumAbsActivity extends AppCompatActivity {

    protected String mOwnerUri;
    protected String mOwnerType;
}
