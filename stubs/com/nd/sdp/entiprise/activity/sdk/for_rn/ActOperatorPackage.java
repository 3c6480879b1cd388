// Stand-in: the activity SDK's React Native package (com.nd.sdp.entiprise.activity.sdk, not served
// by a registry); with no script engine in this program it adds no modules.
package com.nd.sdp.entiprise.activity.sdk.for_rn;

public class ActOperatorPackage {
}
