/*
 * Shows one album's photos as a list of photo ids with tick boxes and wires its buttons to the
 * photo list presenter. onCreate reads the owner uri and album id from the intent and asks for the
 * first load. The presenter answers through the View methods, which replace the whole list and
 * show state text, dialogs and toasts. Ticked rows map back to photos by position, so the adapter
 * rows and mPhotoExts must stay in the same order.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.activity.abs.CloudalbumAbsActivity;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumPhotoListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.CloudalbumPhotoListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The album page (cloudalbum_album_page?u=&lt;owner&gt;&amp;album_id=): the album's photos, a page
 * more, and the album and photo actions of its presenter (rename, delete album, delete or
 * download the ticked photos).
 */
public class CloudalbumPhotoListActivity extends CloudalbumAbsActivity implements CloudalbumPhotoListPresenter.View {

    private CloudalbumPhotoListPresenter mPresenter;
    private String mAlbumId;
    /**
     * The photos shown, in adapter order; checked() and the album delete read it.
     */
    private final List<PhotoExt> mPhotoExts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mList;
    private Button mMore;
    private TextView mState;
    private EditText mTitle;
    /**
     * The dialog from the latest pending call, or null when none is shown.
     */
    private ProgressDialog mPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_photo_list);
        mOwnerUri = getIntent().getStringExtra("u");
        // The match ignores case, so "G:7" gives "group"; any other uri, or none, gives "user".
        mOwnerType = mOwnerUri != null && mOwnerUri.toLowerCase().startsWith("g:") ? "group" : "user";
        mAlbumId = getIntent().getStringExtra("album_id");

        mList = (ListView) findViewById(R.id.cloudalbum_lv_photos);
        // Multiple choice lets several rows be ticked for delete or download; the rows show only
        // photo ids.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        mMore = (Button) findViewById(R.id.cloudalbum_btn_more);
        mState = (TextView) findViewById(R.id.cloudalbum_tv_state);
        mTitle = (EditText) findViewById(R.id.cloudalbum_et_title);

        mPresenter = new CloudalbumPhotoListPresenterImpl(this);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(2);
            }
        });
        findViewById(R.id.cloudalbum_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(1);
            }
        });
        findViewById(R.id.cloudalbum_btn_delete_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number of photos currently shown, not a count from the server.
                mPresenter.deleteAlbum(mAlbumId, mPhotoExts.size());
            }
        });
        findViewById(R.id.cloudalbum_btn_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited title with an Album built from the id alone and no new cover.
                mPresenter.editAlbum(new Album(mAlbumId), mTitle.getText().toString(), null);
            }
        });
        findViewById(R.id.cloudalbum_btn_delete_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is passed on as well when nothing is ticked.
                mPresenter.multiDeletePhoto(checked());
            }
        });
        findViewById(R.id.cloudalbum_btn_download_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.multiDownloadPhoto(checked());
            }
        });
        // The first load runs only after the presenter and every listener are set up.
        load(0);
    }

    /**
     * Load mode 0 is the first load, 1 is refresh and the reload after a bulk delete, and 2 is the
     * More button; only the presenter decides what each mode does.
     */
    private void load(int loadMode) {
        mPresenter.getPhotoExtList(loadMode, false, mAlbumId, OrderTypePhotos.PhotosType.ALL, OrderTypePhotos.OrderType.DESC);
    }

    /**
     * Collects the photos of ticked rows by index: row i is mPhotoExts at i, which setPhotoExtList
     * keeps in step.
     */
    private List<PhotoExt> checked() {
        List<PhotoExt> out = new ArrayList<>();
        for (int i = 0; i < mPhotoExts.size(); i++) {
            if (mList.isItemChecked(i)) {
                out.add(mPhotoExts.get(i));
            }
        }
        return out;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // Builds a new owner from the fields set in onCreate on each call.
        return new AlbumOwner(mOwnerUri, mOwnerType);
    }

    @Override
    public void loading(boolean show) {
        // An empty text clears the state line.
        mState.setText(show ? getString(R.string.cloudalbum_loading) : "");
    }

    @Override
    public void pending(int resId) {
        // Each call shows a new dialog and keeps only that one, so cleanPending dismisses just the
        // latest.
        mPending = ProgressDialog.show(this, null, getString(resId));
    }

    @Override
    public void cleanPending() {
        // With no dialog shown this does nothing, so extra calls have no effect.
        if (mPending != null) {
            mPending.dismiss();
            mPending = null;
        }
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void errorToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setErrorView(String message, boolean isLoadMore) {
        // The message goes to the state line whether or not the failed load was a load of more.
        mState.setText(message);
    }

    @Override
    public void setPhotoExtList(List<PhotoExt> photoExts, boolean hasMore, boolean isLoadMore) {
        // The list is replaced, not appended to: both the photos and the rows are cleared and
        // refilled from photoExts, so the caller must pass every photo to show.
        mPhotoExts.clear();
        mAdapter.clear();
        if (photoExts != null) {
            mPhotoExts.addAll(photoExts);
            for (PhotoExt photoExt : photoExts) {
                // Each item needs a photo, since the photo's id is the row text.
                mAdapter.add(photoExt.getPhoto().getPhotoId());
            }
        }
        // Ticks are cleared, because the rows they stood on may now hold other photos.
        mList.clearChoices();
        // hasMore alone decides whether the More button shows.
        mMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteAlbum() {
        // The page closes once its album is deleted.
        finish();
    }

    @Override
    public void setDownloadDone(PhotoExt photoExt) {
    }

    @Override
    public void setEditAlbumErrTip(String message) {
        // Shows the error on the title field.
        mTitle.setError(message);
    }

    @Override
    public void updateAlbum(Album album) {
        // The screen title takes the title of the album the presenter hands back.
        setTitle(album.getTitle());
    }

    @Override
    public void getErpSelfiesSuccess(ResultGetTaskStatus status) {
    }

    @Override
    public void setMultDeleteDone(boolean success) {
        // After a successful delete the list reloads in mode 1, the same as refresh; a failure
        // only shows a toast and keeps the ticks.
        if (success) {
            load(1);
        } else {
            toast(R.string.cloudalbum_delete_photo_failed);
        }
    }

    @Override
    public void setMultDownloadDone(boolean success) {
        toast(success ? R.string.cloudalbum_save_complete : R.string.cloudalbum_save_image_failed);
    }

    @Override
    public void setAlbumInteractions(AlbumInteraction interaction) {
    }
}
