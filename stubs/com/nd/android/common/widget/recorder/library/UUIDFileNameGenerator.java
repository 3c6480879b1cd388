// Stand-in: recordings named by a random UUID (.amr) in a folder.
package com.nd.android.common.widget.recorder.library;

import java.io.File;
import java.util.UUID;

public class UUIDFileNameGenerator implements IFileNameGenerator {

    private final String mParentPath;

    public UUIDFileNameGenerator(String parentPath) {
        mParentPath = parentPath;
    }

    @Override
    public String getFileName() {
        new File(mParentPath).mkdirs();
        return new File(mParentPath, UUID.randomUUID().toString() + ".amr").getPath();
    }
}
