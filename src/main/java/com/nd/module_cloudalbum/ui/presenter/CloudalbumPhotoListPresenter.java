/*
 * Declares what a photo list screen can ask of its presenter and what the presenter calls back on
 * that screen. The screen starts loads, album edits and deletes, downloads and praises through the
 * outer interface. Results come back through View, which supplies the album owner and takes lists,
 * progress, errors and done signals.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

/**
 * An album's photo list: loading and paging, album and photo actions.
 */
public interface CloudalbumPhotoListPresenter {

    /**
     * loadMode and isFilter are passed on as given; the activity shown sends 0, 1 or 2 with false.
     */
    void getPhotoExtList(int loadMode, boolean isFilter, String albumId, OrderTypePhotos.PhotosType type,
            OrderTypePhotos.OrderType orderType);

    /**
     * photoCount is the caller's count of the photos it shows.
     */
    void deleteAlbum(String albumId, int photoCount);

    void downloadPhoto(PhotoExt photoExt);

    void editAlbum(Album album, String title, Image coverPhoto);

    void getErpSelfiesStatus();

    void multiDeletePhoto(List<PhotoExt> photoExts);

    void multiDownloadPhoto(List<PhotoExt> photoExts);

    void onDestroy();

    void patchAlbumInteractions(String albumId);

    void postPraise(String photoId, PraiseAction action, PhotoExt photoExt, String currentPhotoId);

    interface View {
        AlbumOwner getAlbumOwner();

        void loading(boolean show);

        void pending(int resId);

        void cleanPending();

        void toast(int resId);

        void errorToast(String message);

        void setErrorView(String message, boolean isLoadMore);

        /**
         * The activity shown treats photoExts as the whole list to display and hasMore as whether
         * to offer its More button.
         */
        void setPhotoExtList(List<PhotoExt> photoExts, boolean hasMore, boolean isLoadMore);

        void setDeleteAlbum();

        void setDownloadDone(PhotoExt photoExt);

        void setEditAlbumErrTip(String message);

        void updateAlbum(Album album);

        void getErpSelfiesSuccess(ResultGetTaskStatus status);

        void setMultDeleteDone(boolean success);

        void setMultDownloadDone(boolean success);

        void setAlbumInteractions(AlbumInteraction interaction);
    }
}
