/*
 * Base activity for the exam-player container: onCreate sets the subclass's layout and only then
 * calls afterCreate, so afterCreate can already look up views. Screens reach the exam api through
 * getDataLayer and show short toasts with showMessage.
 */
package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * The exam-player container's screens: shows getLayoutId(), then afterCreate; gives the data
 * layer and short messages.
 */
public abstract class ContainerBaseCompatActivity extends AppCompatActivity {
    /**
     * Static, so every container activity gets the same DataLayer and therefore the same
     * ExamService.
     */
    private static final DataLayer DATA_LAYER = new DataLayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    public DataLayer getDataLayer() {
        return DATA_LAYER;
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
