// Stand-in: React wrapper SDK (not served): the package of the engine's own modules.
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;

public class NdMainReactPackage implements ReactPackage {
}
