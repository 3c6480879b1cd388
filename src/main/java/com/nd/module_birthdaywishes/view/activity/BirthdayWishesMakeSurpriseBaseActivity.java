/*
 * Builds a surprise from the screen and posts it for the birthday person named in the launch
 * extras. Subclasses supply the kind of surprise and fill the attached media into the content.
 * onCreate reads the extras, finds the shared views, creates the presenter and wires the send
 * button to send. The presenter reports back through pending, cleanPending, errorToast and
 * postResult, and is unsubscribed in onDestroy. Subclasses call super.onCreate before touching
 * mLlAttach, which is only set there.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_birthdaywishes.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.presenter.PostSurprisePresenter;
import com.nd.module_birthdaywishes.presenter2.SurpriseSendPresenter;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

/**
 * What the photo, voice and video surprise screens share: the birthday person and year from the
 * extras, a wish text, the attached files shown in a row, and the send through
 * {@link SurpriseSendPresenter}; a sent surprise ends the screen with RESULT_OK.
 */
public abstract class BirthdayWishesMakeSurpriseBaseActivity extends BaseBirthdayWishesActivity
        implements PostSurprisePresenter.PostSurpriseView {

    /**
     * Extra keys written by makeIntent and read back in onCreate; both sides must use these same
     * constants.
     */
    protected static final String EXTRA_BIRTH_UID = "birth_uid";
    protected static final String EXTRA_YEAR = "year";
    protected static final String EXTRA_BIRTHDAY = "birthday";

    protected String mBirthUid;
    protected int mYear;
    protected String mBirthday;
    protected LinearLayout mLlAttach;
    private EditText mEtText;
    private PostSurprisePresenter mPresenter;
    private MaterialDialog mPendingDialog;

    /**
     * Each subclass's start method uses this, so the three shared extras are always put the same
     * way; the subclass then adds its own media extra.
     */
    protected static Intent makeIntent(Activity activity, Class<?> cls, String birthUid, int year, String birthday) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_BIRTH_UID, birthUid);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_BIRTHDAY, birthday);
        return intent;
    }

    protected abstract BirthdayWishesSurpriseType getSurpriseType();

    /** Puts the attached files into the content; false when nothing is attached yet. */
    protected abstract boolean fillContent(BirthdayWishesSurpriseContent content);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_make_surprise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.birthdaywishes_surprise_make_btn_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBirthUid = getIntent().getStringExtra(EXTRA_BIRTH_UID);
        // A launch without the year extra gives 0, and that 0 is then sent as the surprise's year.
        mYear = getIntent().getIntExtra(EXTRA_YEAR, 0);
        mBirthday = getIntent().getStringExtra(EXTRA_BIRTHDAY);
        mLlAttach = (LinearLayout) findViewById(R.id.ll_attach);
        mEtText = (EditText) findViewById(R.id.et_surprise_text);
        // This screen is the presenter's view, so the presenter calls back into pending,
        // postResult and the other view methods.
        mPresenter = new SurpriseSendPresenter(this);
        findViewById(R.id.btn_send_surprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The content is built first so that fillContent can stop the send; the surprise is assembled
     * and posted only when fillContent returns true.
     */
    private void send() {
        BirthdayWishesSurpriseContent content = new BirthdayWishesSurpriseContent();
        // Leading and trailing spaces are dropped; an empty wish is still sent when media is
        // attached.
        content.setText(mEtText.getText().toString().trim());
        if (!fillContent(content)) {
            ToastUtil.display(this, R.string.birthdaywishes_surprise_nothing_attached);
            return;
        }
        BirthdayWishesSurprise surprise = new BirthdayWishesSurprise();
        surprise.setType(getSurpriseType());
        surprise.setContent(content);
        surprise.setBirth_user_id(mBirthUid);
        surprise.setYear(mYear);
        surprise.setBirthday(mBirthday);
        mPresenter.postSurprise(surprise);
    }

    @Override
    public void postResult(BirthdayWishesSurprise birthdayWishesSurprise) {
        // A null result leaves the screen open so the user can try again; only a returned surprise
        // sets RESULT_OK for the caller's onActivityResult.
        if (birthdayWishesSurprise != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void pending() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while the post is in
        // flight; cleanPending closes it.
        mPendingDialog = new MaterialDialog.Builder(this).content(R.string.birthdaywishes_surprise_sending)
                .progress(true, 0).cancelable(false).show();
    }

    @Override
    public void cleanPending() {
        if (mPendingDialog != null && mPendingDialog.isShowing()) {
            mPendingDialog.dismiss();
        }
        // Cleared so that a later pending call starts from a fresh dialog and a second
        // cleanPending does nothing.
        mPendingDialog = null;
    }

    @Override
    public void errorToast(String msg) {
        ToastUtil.display(this, msg);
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
        // Stops the presenter's pending work so that no callback reaches this finished screen.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}
