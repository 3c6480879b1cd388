/*
 * Base screen for activity lists. onCreate sets the title and an ArrayAdapter of titles, then a
 * RequestCommand calls the subclass's load with a new ActDao. Subclasses supply titleRes and load.
 * The result fills mItems and the adapter in the same order, so a tapped row's position indexes
 * straight into mItems.
 */
package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of activities loaded in the background; a tap opens the activity's detail page. Each
 * loaded id is offered to ActiveComponent as the newest one seen.
 */
abstract class ActListActivity extends AppCompatActivity {

    /**
     * Kept in step with the adapter's rows, index for index, so the click handler's position finds
     * the tapped activity.
     */
    private final List<ActDao.Activity> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_activity);
        setTitle(titleRes());
        mEmpty = (TextView) findViewById(R.id.act_list_empty);
        ListView list = (ListView) findViewById(R.id.act_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppFactory.instance().goPage(ActListActivity.this, "cmp://" + ActiveComponent.COMPONENT_ID + "/"
                        + ActiveComponent.PAGE_NAME_ACT_DETAIL + "?" + ActiveComponent.PARAM_ACT_ID + "="
                        + mItems.get(position).id);
            }
        });
        new RequestCommand<List<ActDao.Activity>>() {
            @Override
            public List<ActDao.Activity> execute() throws Exception {
                return load(new ActDao());
            }
        }.post(new CommandCallback<List<ActDao.Activity>>() {
            @Override
            public void onSuccess(List<ActDao.Activity> items) {
                // mItems is replaced before the adapter is refilled, which keeps row positions and
                // list indexes matched.
                mItems.clear();
                mItems.addAll(items);
                mAdapter.clear();
                for (ActDao.Activity item : items) {
                    mAdapter.add(item.title);
                    ActiveComponent.compareMaxActivityId(item.id);
                }
                // The empty view is visible only when the service returned no items, and it is
                // hidden otherwise.
                mEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(Exception e) {
                // On failure the empty view doubles as the error message, and the list keeps the
                // rows it already had.
                mEmpty.setText(R.string.act_load_error);
                mEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    protected abstract int titleRes();

    protected abstract List<ActDao.Activity> load(ActDao dao) throws Exception;
}
