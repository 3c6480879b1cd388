// Stand-in: what to upload to the content service.
package com.nd.contentService;

import org.json.JSONObject;

import java.io.File;

public class ContentServiceUploadEntity {
    public String fileName;
    public File file;
    public String session;
    public String path;
    public boolean isNeedFlashSend;
    public JSONObject metaJson;
}
