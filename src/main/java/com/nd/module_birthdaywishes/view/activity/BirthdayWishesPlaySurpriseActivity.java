/*
 * Shows surprises in one of two modes, chosen by the launch extras. With a surprise extra,
 * showSurprise puts that surprise's wish and cover on the screen and no presenter is made.
 * Otherwise a presenter loads the received surprises for the type, year and birthday person, and
 * gotReceivedSurprises lists their wish texts. The pending callbacks are left empty, so this
 * screen shows no loading indicator. Errors reach the user as a toast.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesFile;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.presenter.SurprisesPresenter;
import com.nd.module_birthdaywishes.presenter2.SurprisesPresenterImpl;
import com.nd.module_birthdaywishes.sdk.date.ImageLoaderUtils2;
import com.nd.module_birthdaywishes.view.utils.CommonUtils;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one surprise (its wish and cover), or the wishes of the surprises of one type received
 * in a year.
 */
public class BirthdayWishesPlaySurpriseActivity extends BaseBirthdayWishesActivity implements SurprisesPresenter.SurprisesView {

    /**
     * Keys shared by the two start methods and onCreate; whether the surprise key is present
     * decides the mode.
     */
    private static final String EXTRA_SURPRISE = "surprise";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_YEAR = "year";
    private static final String EXTRA_BIRTH_UID = "birth_uid";

    private ListView mLvSurprises;
    private SurprisesPresenter mPresenter;

    /**
     * The type is passed by its string value and the year as a string, the forms in which
     * loadSurprises takes them.
     */
    public static void start(Context context, BirthdayWishesSurpriseType type, String year, String birthUid) {
        Intent intent = new Intent(context, BirthdayWishesPlaySurpriseActivity.class);
        intent.putExtra(EXTRA_TYPE, type.getStringValue());
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_BIRTH_UID, birthUid);
        context.startActivity(intent);
    }

    /**
     * The surprise is put as a Parcelable and read back in onCreate with getParcelableExtra.
     */
    public static void start(Context context, BirthdayWishesSurprise surprise) {
        Intent intent = new Intent(context, BirthdayWishesPlaySurpriseActivity.class);
        intent.putExtra(EXTRA_SURPRISE, surprise);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_play_surprise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLvSurprises = (ListView) findViewById(R.id.lv_surprises);
        BirthdayWishesSurprise surprise = getIntent().getParcelableExtra(EXTRA_SURPRISE);
        if (surprise != null) {
            showSurprise(surprise);
        } else {
            // Only this mode creates a presenter, which is why onDestroy checks it for null.
            mPresenter = new SurprisesPresenterImpl(this);
            mPresenter.loadSurprises(getIntent().getStringExtra(EXTRA_TYPE), getIntent().getStringExtra(EXTRA_YEAR),
                    null, getIntent().getStringExtra(EXTRA_BIRTH_UID), null, null);
        }
    }

    private void showSurprise(BirthdayWishesSurprise surprise) {
        // Without content nothing is filled in, and the text and cover keep their layout defaults.
        if (surprise.getContent() == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_surprise_text)).setText(surprise.getContent().getText());
        // The single image wins as the cover. For example, a photo surprise that has only an
        // images list uses its first image, and an empty list leaves no cover.
        BirthdayWishesFile cover = surprise.getContent().getImage();
        if (cover == null && surprise.getContent().getImages() != null && !surprise.getContent().getImages().isEmpty()) {
            cover = surprise.getContent().getImages().get(0);
        }
        // The image URL is built from the dentry id at the big size, so a cover with no dentry id
        // is not loaded.
        if (cover != null && cover.getDentry_id() != null) {
            ImageLoaderUtils2.displayAvatar((ImageView) findViewById(R.id.iv_surprise_cover),
                    CommonUtils.getImageNormalUrl(cover.getDentry_id(), CommonUtils.DEFAULT_BIG_SIZE));
        }
    }

    @Override
    public void gotReceivedSurprises(BirthdayWishesSurprises surprises) {
        List<String> texts = new ArrayList<>();
        if (surprises != null && surprises.getItems() != null) {
            for (BirthdayWishesSurprise item : surprises.getItems()) {
                // A missing content or text gives an empty row, so the list keeps one row per
                // surprise.
                texts.add(item.getContent() == null || item.getContent().getText() == null ? "" : item.getContent().getText());
            }
        }
        // A null result or null item list still sets an empty adapter, which clears any earlier
        // rows.
        mLvSurprises.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    /**
     * Sent surprises are not shown on this screen.
     */
    @Override
    public void gotSentSurprises(BirthdayWishesSurprises surprises) {
    }

    @Override
    public void pending() {
    }

    @Override
    public void cleanPending() {
    }

    @Override
    public void errorToast(String text) {
        ToastUtil.display(this, text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null in single-surprise mode, where nothing was loaded.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
