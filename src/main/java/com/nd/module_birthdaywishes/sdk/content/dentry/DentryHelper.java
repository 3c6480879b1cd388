/*
 * Uploads one local file to the content service on the calling thread and turns the id it returns
 * into a Dentry. The upload listeners store their results in one-element arrays, which the method
 * reads once doUpload returns. An interrupted thread ends in InterruptedException, and a missing
 * id ends in DaoException.
 */
package com.nd.module_birthdaywishes.sdk.content.dentry;

import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

/**
 * Uploads a surprise's file to the content service and gives back its dentry.
 */
public final class DentryHelper {

    private DentryHelper() {
    }

    /** Uploads the file on the calling thread; a failed upload throws DaoException. */
    public static Dentry upload(String path) throws InterruptedException, DaoException {
        File file = new File(path);
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = file;
        entity.fileName = file.getName();
        // One-element arrays let the anonymous listeners, which can capture only effectively final
        // locals, hand back the id and the failure text.
        final String[] dentryId = new String[1];
        final String[] failure = new String[1];
        new ContentService_Upload().doUpload(AppFactory.instance().getApplicationContext(), entity,
                new ContentServiceExceptionListener() {
                    @Override
                    public void onException(String fileName, String filePath, boolean isUpload, Exception e) {
                        // String.valueOf turns a null message into the text "null", so this
                        // listener never stores a null reference.
                        failure[0] = String.valueOf(e.getMessage());
                    }

                    @Override
                    public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
                    }
                },
                new ContentServiceTransmitListener() {
                    @Override
                    public void onProgressed(String fileName, long done, long total) {
                    }

                    @Override
                    public void onSuccess(String fileName, String id, String url) {
                        dentryId[0] = id;
                    }

                    @Override
                    public void onFail(String fileName, String message, int code) {
                        failure[0] = message;
                    }

                    @Override
                    public boolean isCancelled(String fileName) {
                        // Reads the interrupt flag of whichever thread calls it and does not clear
                        // it. When that is the calling thread, the check after doUpload can still
                        // see the flag.
                        return Thread.currentThread().isInterrupted();
                    }
                });
        // Thread.interrupted also clears the flag, so an interrupt is reported once, as
        // InterruptedException, and is checked before any success or failure.
        if (Thread.interrupted()) {
            throw new InterruptedException("upload of " + path + " interrupted");
        }
        // No id means success was never reported. failure[0] may still be null, and then the
        // message ends in "null".
        if (dentryId[0] == null) {
            throw new DaoException(1000, "upload of " + path + " failed: " + failure[0]);
        }
        // UUID.fromString throws IllegalArgumentException if the returned id is not in UUID form.
        return new Dentry.DentryBuilder().setDentryId(UUID.fromString(dentryId[0])).build();
    }
}
