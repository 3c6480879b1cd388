// Stand-in: failure side of a content-service upload.
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceExceptionListener {

    void onException(String fileName, String filePath, boolean isUpload, Exception e);

    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
