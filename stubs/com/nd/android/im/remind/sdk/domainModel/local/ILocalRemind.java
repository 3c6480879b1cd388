// Stand-in: a local reminder of the IM remind SDK (not served): a business's alarm on a cron rule.
package com.nd.android.im.remind.sdk.domainModel.local;

public interface ILocalRemind {
    String getBusinessName();

    /** Quartz-style rule "sec min hour day month week", e.g. "0 0 0 * * ?" for every midnight. */
    String getCron();

    long getStartTime();
}
