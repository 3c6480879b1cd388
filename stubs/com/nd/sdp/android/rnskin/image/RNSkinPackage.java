// Stand-in: the React Native skin library's package (com.nd.sdp.android.rnskin, not served by a
// registry); with no script engine in this program it adds no modules.
package com.nd.sdp.android.rnskin.image;

public class RNSkinPackage {
}
