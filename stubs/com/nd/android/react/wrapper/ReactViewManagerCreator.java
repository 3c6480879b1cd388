// Stand-in: part of the React wrapper SDK (not served): makes a native view manager for the
// wrapper's React package.
package com.nd.android.react.wrapper;

import android.content.Context;

public interface ReactViewManagerCreator {
    Object createViewManager(Context context);
}
