// Stand-in: names the file a recording goes to.
package com.nd.android.common.widget.recorder.library;

public interface IFileNameGenerator {

    /** The full path of the next recording. */
    String getFileName();
}
