/*
 * A JSON bean of the server's red envelope limits, read by Jackson with unknown keys ignored.
 */
package com.nd.module_redenvelope.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's limits for a red envelope: amount per envelope and number of parts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RedEnvelopeSetting {
    /**
     * An absent limit reads as 0, so a missing max looks like a limit of zero.
     */
    private long min_amount;
    private long max_amount;
    private int max_bonus_count;

    public long getMin_amount() { return min_amount; }
    public void setMin_amount(long min_amount) { this.min_amount = min_amount; }
    public long getMax_amount() { return max_amount; }
    public void setMax_amount(long max_amount) { this.max_amount = max_amount; }
    public int getMax_bonus_count() { return max_bonus_count; }
    public void setMax_bonus_count(int max_bonus_count) { this.max_bonus_count = max_bonus_count; }
}
