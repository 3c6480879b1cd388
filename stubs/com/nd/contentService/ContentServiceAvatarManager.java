// Stand-in: shows user avatars with Universal Image Loader. A user's avatar is the content-service
// file at path /avatar/<uid>/<uid>.jpg (on the server stand-in; see CsManager).
package com.nd.contentService;

import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class ContentServiceAvatarManager {

    private ContentServiceAvatarManager() {
    }

    public static String getAvatarPath(long uid) {
        return "/avatar/" + uid + "/" + uid + ".jpg";
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        return CsManager.getRealUrl(null, getAvatarPath(uid), null, size == null ? null : size.toString(),
                null, null, null);
    }

    public static DisplayImageOptions getDisplayOptions(boolean cacheOnDisk, int defaultImgId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgId)
                .showImageForEmptyUri(defaultImgId)
                .showImageOnFail(defaultImgId)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .build();
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        displayAvatar(uid, imageView, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        if (imageView == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(
                    imageView.getContext() != null ? imageView.getContext() : AppContextUtils.getContext()));
        }
        loader.displayImage(getDisplayUri(uid, size), imageView, getDisplayOptions(false, 0));
    }
}
