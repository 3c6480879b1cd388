/*
 * Shows a dialog listing the user's catalogs for a source. In "select" mode, tapping a catalog
 * files a new favorite, described by a JSON payload, into that catalog; in "move" mode, it
 * transfers a set of item ids out of a source catalog into the chosen one. Callers launch it
 * through the static starters, which pack the mode and parameters as intent extras. onCreate and
 * onNewIntent both go to showDialog, which reads the extras, builds the dialog once and reloads
 * the list through the presenter, which answers via the CatalogView callbacks. A catalog can also
 * be created inline and is then used as the target at once. Success sets RESULT_OK and finishes,
 * while back, cancel and dismissal go through onBackPressed, which reports RESULT_CANCELED unless
 * a result was already set.
 */
package com.nd.module_collections.ui.activity.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.owner.CollectionsOwner;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.sdk.util.JsonUtil;
import com.nd.module_collections.ui.presenter.catalog.CatalogPresenter;
import com.nd.module_collections.ui.presenter.catalog.CatalogPresenterImpl;
import com.nd.module_collections.ui.adapter.CollectionsDictCatalogAdapter;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ToastUtils2;
import com.nd.module_collections.ui.utils.UserUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description：分类选择和移动选择
 */

public class CollectionsSelectCatalogDialogActivity extends AppCompatActivity implements CatalogPresenter.CatalogView, CollectionsDictCatalogAdapter.OnCatalogListener {

    /**
     * Built on the first showDialog call and reused when a new intent arrives; dismissed and
     * cleared in onDestroy.
     */
    private Dialog dialog;
    private LinearLayoutManager layoutManager;
    /**
     * The mode decides which refresh layout and recycler are used: the move pair or the "2" pair
     * for select. The choice is made only when the dialog is first built.
     */
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView catalogRecycler;

    /**
     * Created with the dialog; it loads and creates catalogs and calls back into this activity as
     * its CatalogView.
     */
    private CatalogPresenter presenter;
    private CollectionsDictCatalogAdapter catalogAdapter;

    private TextView titleText;
    private TextView okButton;
    private ImageView backIcon;
    private ImageView createIcon;
    private ImageView finishIcon;
    private EditText titleInput;
    private RelativeLayout titleInputLayout;
    private RelativeLayout moveCatalogLayout;
    private RelativeLayout selectCatalogLayout;
    private RelativeLayout progressLayout;
    private RelativeLayout favoriteCatalogLayout;

    /**
     * Passed as-is to the presenter, and used as the key for the dictionary config that supplies
     * the source's default catalog name.
     */
    private String sourceName;
    /**
     * JSON describing the item to favorite in select mode; when it is empty, tapping a catalog
     * just cancels.
     */
    private String paramJson;
    private CollectionsOwner owner;
    /**
     * In move mode, the catalog the items currently sit in: it is the transfer source and is
     * removed from the list of targets.
     */
    private String catalogId;
    /**
     * Item ids to move, as decimal strings that are parsed to longs before the transfer.
     */
    private ArrayList<String> ids;
    /**
     * Set on each load to whether a full page came back, e.g. 20 catalogs gives true and 19 gives
     * false.
     */
    private boolean hasMore = false;

    private final int pageSize = 20;
    /**
     * Either "move" or "select"; readIntent falls back to "select" for anything else.
     */
    private String action = "select";
    /**
     * Set just before RESULT_OK so that the onBackPressed fired by the dialog's dismissal during
     * finish does not overwrite the result with RESULT_CANCELED.
     */
    private boolean resultSet = false;

    /**
     * Launches in select mode. Empty strings are not put at all, so readIntent keeps its current
     * values for them. With SINGLE_TOP, a launch while this activity is on top arrives through
     * onNewIntent, which re-reads the extras and shows the dialog again.
     */
    public static void startSelect(String owner, String source,
            String jsonStr, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CollectionsSelectCatalogDialogActivity.class);
        if (!TextUtils.isEmpty(owner)) {
            intent.putExtra("key_from", owner);
        }
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("key_source", source);
        }
        if (!TextUtils.isEmpty(jsonStr)) {
            intent.putExtra("key_param_json", jsonStr);
        }
        intent.putExtra("key_action", "select");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 移动到指定收藏夹
     *
     * @param owner
     * @param source
     * @param catalogId
     * @param activity
     */
    public static void startMove(String owner, String source, String catalogId, ArrayList<String> ids,
            Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CollectionsSelectCatalogDialogActivity.class);
        if (!TextUtils.isEmpty(owner)) {
            intent.putExtra("key_from", owner);
        }
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("key_source", source);
        }
        if (!TextUtils.isEmpty(catalogId)) {
            intent.putExtra("key_catalog_id", catalogId);
        }

        // Put even when null; readIntent then stores null in ids, and moveToCatalog sends an empty
        // id list.
        intent.putStringArrayListExtra("key_ids", ids);

        intent.putExtra("key_action", "move");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reports a clash when the name equals the source's default catalog name or the name of any
     * catalog now held by the adapter. Matching is exact and case-sensitive.
     */
    private boolean isCatalogNameExists(String catalogName) {
        // The default catalog name comes from the dictionary config rather than the loaded list,
        // so it is checked first; without a source or a config, only the list is checked.
        if(!TextUtils.isEmpty(sourceName) && DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(sourceName) != null &&
                TextUtils.equals(DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(sourceName).getDefaultCatalogName(), catalogName)){
            return true;
        }
        for (Catalog item : catalogAdapter.getCatalogs()) {
            if (TextUtils.equals(item.getName(), catalogName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移动到指定收藏夹，不加 SINGLE_TOP 标志
     */
    public static void startMoveDefault(String owner, String source, String catalogId, ArrayList<String> ids,
            Activity activity, int requestCode) {
        // Same extras as startMove but without SINGLE_TOP, so this launch is not redirected to
        // onNewIntent by that flag.
        Intent intent = new Intent(activity, CollectionsSelectCatalogDialogActivity.class);
        if (!TextUtils.isEmpty(owner)) {
            intent.putExtra("key_from", owner);
        }
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("key_source", source);
        }
        if (!TextUtils.isEmpty(catalogId)) {
            intent.putExtra("key_catalog_id", catalogId);
        }
        intent.putStringArrayListExtra("key_ids", ids);
        intent.putExtra("key_action", "move");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the progress overlay, then on a new thread parses paramJson and asks FavoriteOperator
     * to add it to the given catalog. The result comes back on the main thread.
     */
    private void addToFavorite(final Catalog catalog) {
        setLoading(true);
        Observable.create(new Observable.OnSubscribe<Favorite>() {

            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                Favorite favorite;
                MapScriptable mapScriptable = JsonUtil.parseObj(paramJson,
                        MapScriptable.class);
                // A payload that does not parse, or an add that throws DaoException or
                // ResourceException, falls through to onError below.
                if (mapScriptable != null) {
                    // The payload is filed under just this one catalog, e.g. catalog id "42" gives
                    // catalog_ids {42}; the id must be a decimal long.
                    mapScriptable.put("catalog_ids",
                            new long[]{Long.parseLong(catalog.getCatalog_id())});
                    try {
                        favorite = FavoriteOperator.addFavorite(mapScriptable);
                        subscriber.onNext(favorite);
                        subscriber.onCompleted();
                        // Returning here keeps a successful add from falling through to the error
                        // path.
                        return;
                    } catch (DaoException e) {
                        e.printStackTrace();
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onError(new Exception("EVENT_ADD_TO_COLLECTION_SYNC failure"));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //添加失败，提示用户，并恢复可编辑状态
                if (!isFinishing()) {
                    Toast.makeText(CollectionsSelectCatalogDialogActivity.this,R.string.collections_dict_add_to_catalog_fail, Toast.LENGTH_SHORT).show();
                }

                resetTitleInput();
                setLoading(false);
            }

            @Override
            public void onNext(Favorite favorite) {
                setLoading(false);
                if (favorite != null) {
                    //添加成功，提示用户
                    if (!isFinishing()) {
                        Toast.makeText(CollectionsSelectCatalogDialogActivity.this,
                                getString(R.string.collections_dict_add_to_catalog_success,
                                        catalog.getName()), Toast.LENGTH_SHORT).show();
                    }
                    Log.i("Robin","添加到收藏夹{" + catalog.getCatalog_id() + "} 成功 :: favoriteId-->" + favorite.getFavId());

                    Intent data = new Intent();
                    data.putExtra("fav_id", favorite.getFavId());
                    data.putExtra("source_id", favorite.getSourceId());

                    resultSet = true;
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if (!isFinishing()) {
                        Toast.makeText(CollectionsSelectCatalogDialogActivity.this,R.string.collections_dict_add_to_catalog_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Moves the ids from catalogId into the target on a new thread, without the loading overlay.
     * It counts as success only when both catalog ids are non-empty and patchCatalogTransfer does
     * not throw.
     */
    private void moveToCatalog(final Catalog target) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String sourceCatalogId = catalogId;
                String targetCatalogId = target.getCatalog_id();

                List<Long> ids_list = new ArrayList<>();
                if (ids != null && !ids.isEmpty()) {
                    // Ids that do not parse are skipped silently, e.g. ["5","x","7"] sends [5, 7].
                    for (String id : ids) {
                        try {
                            ids_list.add(Long.valueOf(Long.parseLong(id)));
                        } catch (Exception e) {

                        }
                    }
                }

                boolean success = false;
                if (!TextUtils.isEmpty(sourceCatalogId) && !TextUtils.isEmpty(targetCatalogId)) {
                    try {
                        CollectionsHttpCom.patchCatalogTransfer(sourceCatalogId, targetCatalogId, ids_list);
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (success) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("Catalog move error"));
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //移动失败，提示用户
                if (!isFinishing()) {
                    Toast.makeText(CollectionsSelectCatalogDialogActivity.this, R.string.collections_dict_move_to_catalog_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    //发出分类内容变化的事件，通知相关界面更新
                    EventBus.postEvent("EVENT_CATALOG_CONTENT_DATA_CHANGED");
                    resultSet = true;
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //移动失败，提示用户
                    if (!isFinishing()) {
                        Toast.makeText(CollectionsSelectCatalogDialogActivity.this, R.string.collections_dict_move_to_catalog_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Each field is changed only when its extra is present, so on onNewIntent values from an
     * earlier intent carry over when the new one lacks them.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra("key_source")) {
                sourceName = intent.getStringExtra("key_source");
            }

            if (intent.hasExtra("key_param_json")) {
                paramJson = intent.getStringExtra("key_param_json");
            }

            if(intent.hasExtra("key_catalog_id")) {
                catalogId = intent.getStringExtra("key_catalog_id");
            }

            if(intent.hasExtra("key_ids")) {
                ids = intent.getStringArrayListExtra("key_ids");
            }

            String action = "";
            if (intent.hasExtra("key_action")) {
                action = intent.getStringExtra("key_action");
            }

            // Unknown or missing actions become "select", e.g. "" or "delete" both give "select".
            this.action = "move".equalsIgnoreCase(action) || "select".equalsIgnoreCase(action) ? action : "select";
        }

        // Loads the source's dictionary config if needed, before isCatalogNameExists consults it.
        DictionaryHelper.INSTANCE().initDicCellLayoutConfigIfNeed(getApplicationContext(),sourceName);
    }

    /**
     * Called from onCreate and onNewIntent. Views and listeners are wired only the first time, but
     * every call re-reads the intent, shows the dialog and starts a fresh load with the spinner
     * on.
     */
    private void showDialog() {
        readIntent();

        if (dialog == null) {
            dialog = new Dialog(CollectionsSelectCatalogDialogActivity.this, R.style.collections_DialogActivity);
            dialog.setContentView(R.layout.collections_dict_dialog_create_catalog_go_page);
            titleInputLayout = (RelativeLayout) dialog.findViewById(R.id.rl_title_input);
            titleInput = (EditText) dialog.findViewById(R.id.et_title);
            titleText = (TextView) dialog.findViewById(R.id.tv_title);
            createIcon = (ImageView) dialog.findViewById(R.id.iv_create);
            finishIcon = (ImageView) dialog.findViewById(R.id.iv_finish);
            backIcon = (ImageView) dialog.findViewById(R.id.iv_back);
            moveCatalogLayout = (RelativeLayout) dialog.findViewById(R.id.rl_select_move_catalog);
            favoriteCatalogLayout = (RelativeLayout) dialog.findViewById(R.id.rl_select_favorite_catalog);
            selectCatalogLayout = (RelativeLayout) dialog.findViewById(R.id.rl_select_catalog);
            progressLayout = (RelativeLayout) dialog.findViewById(R.id.rl_progress);

            okButton = (TextView) dialog.findViewById(R.id.tv_ok);
            TextView cancelButton = (TextView) dialog.findViewById(R.id.tv_cancel);
            // OK starts disabled; updateOkButton enables it once the adapter reports a selected
            // catalog.
            okButton.setEnabled(false);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK always moves to the selected catalog, whatever the action.
                    moveToCatalog(catalogAdapter.getSelectedCatalog());
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            titleText.setText(R.string.collections_dict_select_catalog);
            backIcon.setVisibility(View.INVISIBLE);
            createIcon.setVisibility(View.VISIBLE);
            finishIcon.setVisibility(View.GONE);
            titleInputLayout.setVisibility(View.GONE);

            selectCatalogLayout.setVisibility(View.VISIBLE);

            layoutManager = new LinearLayoutManager(this);
            catalogAdapter = new CollectionsDictCatalogAdapter(this);
            catalogAdapter.setDialogMode(true);

            // Move mode makes the adapter selectable and shows the move layout; select mode shows
            // the favorite layout instead.
            if(TextUtils.equals("move",action)){
                catalogAdapter.setSelectable(true);
                moveCatalogLayout.setVisibility(View.VISIBLE);
                favoriteCatalogLayout.setVisibility(View.GONE);
                refreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.srl_refreshlayout);
                catalogRecycler = (RecyclerView) dialog.findViewById(R.id.rv_catalogs);
            }else {
                moveCatalogLayout.setVisibility(View.GONE);
                favoriteCatalogLayout.setVisibility(View.VISIBLE);
                refreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.srl_refreshlayout2);
                catalogRecycler = (RecyclerView) dialog.findViewById(R.id.rv_catalogs2);
            }

            catalogAdapter.setOnCatalogListener(this);

            catalogRecycler.setLayoutManager(layoutManager);
            catalogRecycler.setHasFixedSize(true);
            catalogRecycler.setAdapter(catalogAdapter);

            presenter = new CatalogPresenterImpl(this);

            // Pull-to-refresh repeats the same load that showDialog starts, with an empty first
            // argument.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (presenter != null) {
                        presenter.loadCatalogs("", sourceName);
                    }
                }
            });

            // Blank input is ignored. Otherwise the trimmed name is checked for a clash, and a new
            // name is sent to presenter.createCatalog, which answers through onCatalogAdded. The
            // keyboard is hidden in both cases.
            finishIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(titleInput.getText().toString().trim())) {

                        if (isCatalogNameExists(titleInput.getText().toString().trim())) {
                            ToastUtils2.show(R.string.collections_dict_catalog_same_name);
                        } else {
                            if (presenter != null) {
                                Catalog catalog = new Catalog();
                                catalog.setName(titleInput.getText().toString());
                                catalog.setSource(sourceName);
                                presenter.createCatalog(catalog);
                            }
                        }
                        CommonUtils.hideSoftInput(CollectionsSelectCatalogDialogActivity.this, titleInput);
                    }
                }
            });

            // Switches the header to new-catalog input mode and hides the list; the finish icon is
            // enabled only when the field already holds text.
            createIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleText.setText(R.string.collections_dict_new_catalog);
                    backIcon.setVisibility(View.VISIBLE);
                    finishIcon.setVisibility(View.VISIBLE);
                    createIcon.setVisibility(View.GONE);
                    finishIcon.setEnabled(titleInput.length() > 0);
                    titleInputLayout.setVisibility(View.VISIBLE);
                    titleInput.setFocusable(true);
                    titleInput.requestFocus();
                    CommonUtils.showSoftInput(CollectionsSelectCatalogDialogActivity.this, titleInput);

                    selectCatalogLayout.setVisibility(View.GONE);
                }
            });

            // Returns from input mode to the catalog list.
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetTitleInput();
                }
            });

            // Keeps the finish icon enabled only while the field is non-empty; whitespace-only
            // text enables it, but the finish click ignores it.
            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    finishIcon.setEnabled(s.length() > 0);
                }
            });

            // Dismissal by touch outside, by cancel, or by onDestroy hides the keyboard and goes
            // through onBackPressed. The activity therefore finishes with RESULT_CANCELED unless
            // resultSet is already true.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (titleInput != null) {
                        titleInput.clearFocus();
                        CommonUtils.hideSoftInput(CollectionsSelectCatalogDialogActivity.this, titleInput);
                    }
                    onBackPressed();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        // Runs on every call, so a new intent shows the dialog again and reloads the list.
        dialog.show();
        refreshLayout.setRefreshing(true);
        presenter.loadCatalogs("", sourceName);
    }

    /**
     * Acts only in input mode, detected by a visible finish icon, so it is harmless to call from
     * the list; it restores the header, icons and list and hides the keyboard.
     */
    private void resetTitleInput() {
        if (finishIcon.getVisibility() == View.VISIBLE) {
            titleText.setText(R.string.collections_dict_select_catalog);
            backIcon.setVisibility(View.INVISIBLE);
            finishIcon.setVisibility(View.GONE);
            createIcon.setVisibility(View.VISIBLE);
            titleInputLayout.setVisibility(View.GONE);
            CommonUtils.hideSoftInput(this, titleInput);

            selectCatalogLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The owner string is mapped from the key_from extra by getMatchedOwnerStr, and the uid comes
     * from key_uid, or from the current user when that extra is absent or empty.
     */
    private void initOwner() {

        Intent intent = getIntent();

        String from = "";
        String uid = "";
        if (intent != null) {
            if (intent.hasExtra("key_from")) {
                from = intent.getStringExtra("key_from");
            }

            if (intent.hasExtra("key_uid")) {
                uid = intent.getStringExtra("key_uid");
            }
        }

        String owner = CollectionsOwner.getMatchedOwnerStr(from);
        if (TextUtils.isEmpty(uid)) {
            uid = UserUtils.getUid();
        }

        this.owner = new CollectionsOwner();

        this.owner.setOwner(owner);
        this.owner.setUid(uid);
    }

    @Override
    public void onCatalogLongClicked(Catalog catalog) {

    }

    /**
     * Dispatches a tap on the current action; a null catalog is ignored.
     */
    @Override
    public void onCatalogClicked(Catalog catalog) {
        //目标收藏夹
        final Catalog target = catalog;
        if (target != null) {
            switch (action) {
                case "move": {
                    moveToCatalog(target);
                }
                break;
                case "select": {
                    // Without a JSON payload there is nothing to add, so the tap closes the
                    // activity with RESULT_CANCELED.
                    if (TextUtils.isEmpty(paramJson)) {
                        onBackPressed();
                    } else {
                        addToFavorite(target);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * These presenter callbacks have no effect on the dialog.
     */
    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onCatalogsCleared() {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onListEnd() {

    }

    @Override
    public void setLoading(boolean isLoading) {
        refreshLayout.setRefreshing(false);
        progressLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateOkButton() {
        if (okButton != null && catalogAdapter != null) {
            okButton.setEnabled(catalogAdapter.getSelectedCatalog() != null);
        }
    }

    @Override
    public void onEmptyList() {

    }

    @Override
    public void showMessage(int resId) {
        if (!isFinishing()) {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCatalogsLoaded(List<Catalog> data) {
        //移动操作时，移除自己作为目标
        hasMore = data.size() >= pageSize;
        if (catalogAdapter != null) {
            if (TextUtils.equals("move",action)) {
                for (Catalog item : data) {
                    if (TextUtils.equals(catalogId, item.getCatalog_id())) {
                        data.remove(item);
                        break;
                    }
                }
            }

            catalogAdapter.setCatalogs(data);
        }
    }

    @Override
    public void onCatalogIdsLoaded(List<String> data) {

    }

    @Override
    public void onCatalogAdded(Catalog catalog) {
        if (catalogAdapter != null) {
            catalogAdapter.addCatalog(catalog);
        }

        if(TextUtils.equals("move",action)){
            moveToCatalog(catalog);
        }else {
            addToFavorite(catalog);
        }
    }

    @Override
    public void onCatalogRemoved(Catalog catalog) {

    }

    @Override
    public void onBackPressed() {
        if (!resultSet) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOwner();
        showDialog();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (presenter != null) {
            presenter.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
