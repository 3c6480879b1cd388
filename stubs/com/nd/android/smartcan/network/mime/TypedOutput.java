// Stand-in: request body of the platform network library (not served).
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
