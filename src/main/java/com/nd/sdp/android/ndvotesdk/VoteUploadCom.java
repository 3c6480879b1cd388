/*
 * Uploads an image or file through ContentService_Upload and blocks the calling thread until the
 * upload reports back. Each upload gets a session that all instances share for an org pair, starts
 * doUpload with this object as listener, then waits on oWait until onSuccess or onLoadFail marks
 * it finished. Non-GIF images are first scaled into a temporary copy, which is measured, sent with
 * width and height metadata, and deleted afterwards. mFid and the finish flag belong to the
 * instance, so overlapping uploads on one instance would share them.
 */
package com.nd.sdp.android.ndvotesdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.android.ndvotesdk.bean.session.VoteSession;
import com.nd.sdp.android.ndvotesdk.dao.session.VoteSessionDao;
import com.nd.sdp.android.ndvotesdk.util.SDCardUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票SDK上传文件类
 */
public class VoteUploadCom implements ContentServiceExceptionListener,ContentServiceTransmitListener {

	private static final String TAG = "VoteUploadCom";
	/**
	 * Each wait times out after this many milliseconds and rechecks isUploadFinish, so the loop
	 * ends even without a notify.
	 */
	private static final int WAIT_DURATION = 3000;
	/**
	 * One session is shared by every instance. It is fetched for the requested org pair and reused
	 * until clearSession or until another org pair is requested.
	 */
	private static VoteSession mSessionInfo = null;
	private static long mSessionOrgId;
	private static long mSessionVirtualOrgId;
	/**
	 * Holds the id reported by onSuccess; empty means the upload failed or has not finished.
	 */
	private String mFid = "";
	private long mOrgId;
	private long mVirtualOrgId;
	private Object oWait = new Object();
	/**
	 * Set to a new object as each upload starts and nulled once its wait ends; onSuccess writes
	 * mFid only while it is non-null, so a success arriving after the wait leaves mFid alone.
	 */
	private Object oWaitValue = new Object();
	/**
	 * Set by onSuccess or onLoadFail and reset when each upload starts.
	 */
	private boolean isUploadFinish = false;

	/**
	 * Reuses the cached session unless none exists or the org pair differs: with a session cached
	 * for (1, 2), a call for (1, 3) fetches a new one. A missing or empty session throws
	 * DaoException 400 and leaves the cache untouched.
	 */
	public static synchronized VoteSession getImageSession(long orgId, long virtualOrgId) throws DaoException {
			if (null == mSessionInfo || mSessionOrgId != orgId || mSessionVirtualOrgId != virtualOrgId) {
				VoteSessionDao dao = new VoteSessionDao();
				VoteSession session = dao.getImageSession(orgId, virtualOrgId);
				if(session == null || TextUtils.isEmpty(session.getSession())) {
					throw new DaoException(400, "uploadSid is empty");
					}
				mSessionInfo = session;
				mSessionOrgId = orgId;
				mSessionVirtualOrgId = virtualOrgId;
			}
			return mSessionInfo;
	}
	
	public static synchronized void clearSession() {
		mSessionInfo = null;
	}

	private String getUploadTempDirPath(Context ctx){
		StringBuilder cacheDirPath = new StringBuilder();
		// Prefers the external cache directory when an SD card is present and that directory is
		// available, otherwise uses the internal cache.
		if(SDCardUtils.isSdCardExist() && ctx.getExternalCacheDir()!=null) {
			cacheDirPath.append(ctx.getExternalCacheDir().getAbsolutePath());
		}else {
			cacheDirPath.append(ctx.getCacheDir().getAbsolutePath());
		}
		if(TextUtils.isEmpty(cacheDirPath.toString())){
			return null;
		}
		cacheDirPath.append("/uploadTemp");
		File cacheDir = new File(cacheDirPath.toString());
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		return cacheDir.getAbsolutePath();
	}
	/**
	 * 上传图片
	 * @param imagePath 图片路径
	 * @return 0：fid，1：width，2：height
	 */
	public String[] uploadImage(String imagePath, long orgId, long virtualOrgId) throws DaoException {
		// Stores the org pair so that onRefreshSession can fetch a replacement session for it.
		mOrgId = orgId;
		mVirtualOrgId = virtualOrgId;
		VoteSession voteSession = getImageSession(orgId, virtualOrgId);
		return uploadImage(imagePath, voteSession);
	}
    /**
     * 图片上传
     * @param imagePath 图片路径
     * @param session 从服务器上获取的session
     * @return 0：fid，1：width，2：height
     */
    public String[] uploadImage(String imagePath, long orgId, long virtualOrgId, VoteSession session) throws DaoException {
        mOrgId = orgId;
        mVirtualOrgId = virtualOrgId;
        return uploadImage(imagePath,session);
    }

    private String[] uploadImage(String imagePath, VoteSession session) {
        if(TextUtils.isEmpty(imagePath)){
            return null;
        }
        File file = new File(imagePath);
        Context ctx = SdkManager.sharedManager().getApp();
        // GIFs are uploaded as the original file; other images go through a scaled copy in the
        // temp directory that keeps the original file name.
        boolean isGifImg = file.getName().toLowerCase().endsWith("gif");
        String[] fidWidthHeight = null;
        if (!isGifImg) {
            //gif文件不压缩
            String cacheDirPath = getUploadTempDirPath(ctx);
            if (TextUtils.isEmpty(cacheDirPath)) {
                return null;
            }
            file = new File(cacheDirPath + File.separator + file.getName());
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger.w("文件创建异常", e.getMessage());
                    return null;
                }
            }
            try {
                // A scaling failure deletes the temporary copy and returns null without uploading.
                Utils.scaleImage(ctx, imagePath, file.getAbsolutePath());
            } catch (ScaleException e) {
                file.delete();
                return null;
            }
        }
        ContentService_Upload uploader = new ContentService_Upload();
        ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
        uploadEntity.fileName = file.getName();
        uploadEntity.file = file;
        uploadEntity.session = session.getSession();
        uploadEntity.path = session.getPath();
        uploadEntity.isNeedFlashSend = false;
        //获取图片的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so width and height are read without loading pixels; for
        // non-GIFs these are the scaled copy's dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), options);

        fidWidthHeight = new String[3];
        try {
            JSONObject oMetaData = new JSONObject();
            oMetaData.put("width",options.outWidth);
            fidWidthHeight[1] = String.valueOf((options.outWidth));
            oMetaData.put("height",options.outHeight);
            fidWidthHeight[2] = String.valueOf((options.outHeight));
            uploadEntity.metaJson = oMetaData;
        } catch (JSONException e) {
            Logger.w("JSON解析异常", e.getMessage());
        }

        try {
            // Reset before starting, so a previous upload's result or finish flag cannot end this
            // wait early.
            isUploadFinish = false;
            oWaitValue = new Object();
            mFid = "";
            uploader.doUpload(ctx, uploadEntity, this, this);
        } catch (Exception e) {
            Logger.w("文件上传异常", e.getMessage());
            if (!isGifImg) {
                file.delete();
            }
            return null;
        }

        synchronized (oWait) {
            try {
                // An interrupt ends the wait early; mFid may then still be empty, and the method
                // returns null.
                while(!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
            } catch (InterruptedException e) {
                Logger.w("线程中断异常", e.getMessage());
            }
            oWaitValue = null;
        }
        // Only the temporary scaled copy is removed; the caller's original image is not deleted
        // here.
        if (!isGifImg) {
            file.delete();
        }

        if(TextUtils.isEmpty(mFid)){
            return null;
        }
        fidWidthHeight[0] = mFid;
        return fidWidthHeight;
    }
	
	/**
	 * 文件上传
	 */
	public String uploadFile(String filePath, JSONObject metaJson, long orgId, long virtualOrgId, boolean isRecycle) throws DaoException {
		// An empty path returns null, whereas a failed upload returns the empty string left in
		// mFid.
		if(TextUtils.isEmpty(filePath)){
			return null;
		}
		mOrgId = orgId;
		mVirtualOrgId = virtualOrgId;
		VoteSession voteSession = getImageSession(orgId, virtualOrgId);
		File originalImageFile = new File(filePath);
		Context ctx = SdkManager.sharedManager().getApp();
		ContentService_Upload uploader = new ContentService_Upload();
		ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();

		uploadEntity.fileName = originalImageFile.getName();
		uploadEntity.file = originalImageFile;
		uploadEntity.session = voteSession.getSession();
		uploadEntity.path = voteSession.getPath();
		uploadEntity.metaJson = metaJson;
		isUploadFinish = false;
		oWaitValue = new Object();
		mFid = "";
		// Unlike uploadImage, nothing here catches an exception thrown by doUpload, so it reaches
		// the caller.
		uploader.doUpload(ctx, uploadEntity, this, this);
		
		synchronized (oWait) {
			try {
				while(!isUploadFinish) {
					oWait.wait(WAIT_DURATION);
				}
			} catch (InterruptedException e) {
				Logger.w("线程中断异常", e.getMessage());
			}
			oWaitValue = null;
		}
		
		// With isRecycle set, the original file is deleted only after a successful upload, so a
		// failed upload keeps it.
		if (isRecycle && !TextUtils.isEmpty(mFid)) {
			originalImageFile.delete();
		}
		
		return mFid;
	}

	@Override
	public void onException(String fileName, String filePath, boolean isUpload,
			Exception e) {
		// Both failure callbacks go through onLoadFail, which ends the wait with an empty mFid.
		onLoadFail();
	}

	@Override
	public void onFail(String fileName, String message, int code) {
		onLoadFail();
	}

	@Override
	public void onProgressed(String fileName, long done, long total) {
		
	}

    @Override
    public void onRefreshSession(ContentServiceUploadEntity entity)
            throws ResourceException {

        // Drops the cached session and fetches a new one for the org pair of the last call on this
        // instance; if that fails, the error is logged and entity.session keeps its old value.
        try {
            clearSession();
            entity.session = getImageSession(mOrgId, mVirtualOrgId).getSession();
        } catch (DaoException e) {
            Logger.w("异常", e.getMessage());
        } catch (Exception e) {
            Logger.w("异常", e.getMessage());
        }
    }

    @Override
    public boolean isCancelled(String fileName) {
        // Uploads cannot be cancelled through this listener.
        return false;
    }

    @Override
	public void onSuccess(String fileName, String dentryId, String url) {
		// Set before the lock and the null check, so the waiting loop ends at its next check even
		// when mFid is not written.
		isUploadFinish = true;
		if(oWaitValue != null) {
			synchronized (oWait) {
				mFid = dentryId;
				oWait.notify();
			}
		}
	}


	private void onLoadFail() {
		isUploadFinish = true;
		if(oWait != null) {
			synchronized (oWait) {
				mFid = "";
				// Clearing the shared session makes the next upload in any instance fetch a fresh
				// one.
				clearSession();
				oWait.notify();
			}
		}
	}
}
