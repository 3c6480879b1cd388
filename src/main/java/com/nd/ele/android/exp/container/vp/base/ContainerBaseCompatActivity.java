package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.exp.data.DataLayer;

/**
 * The exam container's screen: its layout, then afterCreate; its services from the data layer.
 */
public abstract class ContainerBaseCompatActivity extends AppCompatActivity {
    private final DataLayer mDataLayer = new DataLayer();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
