// Stand-in: a content-service file entry. download() fetches its bytes from the server stand-in
// (CsManager's dentry URL) into a local file on a worker thread, reporting to the listener.
package com.nd.smartcan.content.model;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.stub.Background;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class Dentry {

    private UUID mDentryId;

    public UUID getDentryId() {
        return mDentryId;
    }

    public static class DentryBuilder {
        private UUID mDentryId;

        public DentryBuilder setDentryId(UUID dentryId) {
            mDentryId = dentryId;
            return this;
        }

        public Dentry build() {
            Dentry d = new Dentry();
            d.mDentryId = mDentryId;
            return d;
        }
    }

    /** Starts the download of the dentry into localPath; returns its task id. */
    public static String download(final String localPath, Dentry dentry, int size, boolean attachment,
                                  Object extra, final IDataProcessListener listener, boolean override)
            throws DaoException {
        if (dentry == null || dentry.getDentryId() == null || localPath == null) {
            throw new DaoException(400, "no dentry or local path");
        }
        final String url = CsManager.getDownCsUrlByRange(dentry.getDentryId().toString(), null, null,
                size > 0 ? String.valueOf(size) : null, null, null, null);
        final String taskId = UUID.randomUUID().toString();
        Background.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNotifyBeginExecute(url, localPath, true);
                }
                File result;
                try {
                    File file = new File(localPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() != 200) {
                            throw new IOException("download " + url + ": " + conn.getResponseCode());
                        }
                        long total = conn.getContentLengthLong();
                        long got = 0;
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                                got += n;
                                if (listener != null) {
                                    listener.onNotifyProgress(url, localPath, true, got, total);
                                }
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    result = file;
                } catch (IOException | RuntimeException e) {
                    new File(localPath).delete();
                    if (listener != null) {
                        listener.onNotifyPostFail(url, localPath, true, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onNotifyPostExecute(url, localPath, true, result);
                }
            }
        });
        return taskId;
    }
}
