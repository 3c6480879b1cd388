// Stand-in: progress and result of a content-service upload.
package com.nd.contentService;

public interface ContentServiceTransmitListener {

    void onProgressed(String fileName, long done, long total);

    /** fileName, the new dentry id, its download URL. */
    void onSuccess(String fileName, String dentryId, String url);

    void onFail(String fileName, String message, int code);

    boolean isCancelled(String fileName);
}
