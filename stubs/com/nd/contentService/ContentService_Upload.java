// Stand-in: uploads a file to the content service: the server stand-in keeps its bytes at
// <cs>/dentries/<new id> (PUT), and the listener gets the id. Runs on the calling thread.
package com.nd.contentService;

import android.content.Context;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.stub.StandInSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

public class ContentService_Upload {

    public void doUpload(Context context, ContentServiceUploadEntity entity,
                         ContentServiceExceptionListener exceptionListener,
                         ContentServiceTransmitListener transmitListener) {
        String name = entity == null ? null : entity.fileName;
        try {
            if (entity == null || entity.file == null || !entity.file.isFile()) {
                throw new IOException("no file to upload");
            }
            if (transmitListener != null && transmitListener.isCancelled(name)) {
                return;
            }
            byte[] bytes = Files.readAllBytes(entity.file.toPath());
            String dentryId = UUID.randomUUID().toString();
            String target = StandInSettings.route(CsManager.CS_BASE + "/dentries/" + dentryId);
            if (target == null) {
                throw new IOException("no server for the content service");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            try {
                conn.setRequestMethod("PUT");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    if (transmitListener != null) {
                        transmitListener.onFail(name, "upload answered " + code, code);
                    }
                    return;
                }
            } finally {
                conn.disconnect();
            }
            if (transmitListener != null) {
                transmitListener.onProgressed(name, bytes.length, bytes.length);
                transmitListener.onSuccess(name, dentryId, CsManager.getDownCsUrlByRangeDen(dentryId));
            }
        } catch (IOException | RuntimeException e) {
            if (exceptionListener != null) {
                exceptionListener.onException(name, entity == null || entity.file == null ? null
                        : entity.file.getPath(), true, e);
            }
        }
    }
}
