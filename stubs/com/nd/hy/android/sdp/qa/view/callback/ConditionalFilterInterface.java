// Stand-in: the QA component's check, asked before the user replies, set by the course that shows
// the QA list.
package com.nd.hy.android.sdp.qa.view.callback;

import android.content.Context;

public interface ConditionalFilterInterface {
    boolean isUserCanReply(Context context);
}
