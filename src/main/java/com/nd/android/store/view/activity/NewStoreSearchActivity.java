/*
 * Search screen with a search field that takes focus, opens the keyboard shortly after resume, and
 * shows a list of past keywords with a footer button to clear them. iniView wires the search
 * field, the list and the footer. iniData reads the shop id from the intent, loads the keyword
 * history stored for the current user and shop, and fills the adapter. saveRecord writes the
 * current list back under the same key. onResume starts a timer that onPause cancels.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.android.store.R;
import com.nd.android.store.util.EventStatistics;
import com.nd.android.store.util.PreferenceStore;
import com.nd.android.store.view.adapter.KeywordsAdapterHolder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 搜索的main activity
 */
public class NewStoreSearchActivity extends NewStoreBaseActivity {
    private final static String RECORD_KEY = "SEARCH_RECORD";
    private Toolbar mToolbar;
    SkinSearchView mSearchView;
    ArrayList<String> mSearchWordsList;
    KeywordsAdapterHolder mKeywordsAdapter;
    View mFootClearView;
    private Button mBtnClear;
    private ListView mLvKeywords;
    private String mRecordKey;
    private Timer mTimer;
    int shopId = 0;
    /**
     * Created at field initialisation with this activity, before onCreate runs.
     */
    private KeywordsAdapterHolder.KeywordDeleteListener mDeleteListener = new SearchKeywordListener(this);

    public NewStoreSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_goods_search_activity);
        EventStatistics.getInstance().recordEvent(NewStoreSearchActivity.this, "social_shop_goodsSearch_view");
        iniView();
        iniData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is made on each resume because onPause cancels the old one, and a cancelled
        // Timer cannot schedule again. The keyboard task runs after 200 ms.
        mTimer = new Timer();
        mTimer.schedule(new ShowKeyboardTask(this), 200);
        mSearchView.setFocusable(true);
        mSearchView.requestFocus();

    }

    @Override
    protected void onPause() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onPause();
    }

    private void iniData() {
        // shopId must be read before iniSearchRecord builds the key from it; when the extra is
        // missing it stays 0.
        shopId = getIntent().getIntExtra("shop_id", 0);
        iniSearchRecord();
        mKeywordsAdapter = new KeywordsAdapterHolder(this, mDeleteListener);
        mKeywordsAdapter.setKeywords(mSearchWordsList);
        mLvKeywords.setAdapter(mKeywordsAdapter);
        // With no history the clear footer is hidden.
        if (mSearchWordsList.size() == 0) {
            mFootClearView.setVisibility(View.GONE);
        }
    }

    private void iniSearchRecord() {
        if (!UCManager.getInstance().isGuest()) {
            // Example: uid 123 and shop 0 give "SEARCH_RECORD1230"; a guest in shop 0 gets
            // "SEARCH_RECORD00", so all guests share one history.
            mRecordKey = RECORD_KEY + UCManager.getInstance().getCurrentUser().getUser().getUid() + shopId;
        } else {
            mRecordKey = RECORD_KEY + 0 + shopId;
        }
        mSearchWordsList = PreferenceStore.getInstance(this).getList(mRecordKey);
        if (mSearchWordsList == null) {
            mSearchWordsList = new ArrayList<String>();
        }
    }

    private void iniView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLvKeywords = (ListView) findViewById(R.id.lv_store_keywords);
        setSupportActionBar(mToolbar);
        mSearchView = (SkinSearchView) findViewById(R.id.store_search);
        //隐藏关闭按钮
        mSearchView.findViewById(R.id.search_close_btn).getLayoutParams().width = 0;
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchQueryListener(NewStoreSearchActivity.this));
        mFootClearView = View.inflate(this, R.layout.store_search_keyword_foot, null);
        mBtnClear = (Button) mFootClearView.findViewById(R.id.btn_clear);
        // The footer is added here, before iniData calls setAdapter, which older Android versions
        // require.
        mLvKeywords.addFooterView(mFootClearView);
        mBtnClear.setOnClickListener(new ClearHistoryClickListener(NewStoreSearchActivity.this));
        mLvKeywords.setOnItemClickListener(new SearchWordItemClickListener(NewStoreSearchActivity.this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Writes the whole current list under mRecordKey, replacing the stored history for this user
     * and shop.
     */
    final void saveRecord() {
        PreferenceStore.getInstance(this).saveList(mRecordKey, mSearchWordsList);
    }
}
