// Stand-in: a native module that the platform's JS bridges expose under its entry name.
package com.nd.smartcan.frame.js;

public interface IJsModule {
    String getEntryName();
}
