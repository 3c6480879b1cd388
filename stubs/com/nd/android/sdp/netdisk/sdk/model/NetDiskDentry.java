// Stand-in: a file entry of the netdisk SDK (not served): id, name and extension.
package com.nd.android.sdp.netdisk.sdk.model;

import java.util.UUID;

public class NetDiskDentry {
    private UUID dentryId;
    private String name;
    private String ext;

    public NetDiskDentry() {
    }

    public NetDiskDentry(UUID dentryId, String name, String ext) {
        this.dentryId = dentryId;
        this.name = name;
        this.ext = ext;
    }

    public UUID getDentryId() {
        return dentryId;
    }

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }
}
