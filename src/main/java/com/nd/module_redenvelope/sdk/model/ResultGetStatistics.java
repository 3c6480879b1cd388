/*
 * Holds one month's red envelope totals as the server's JSON gives them. Jackson fills each field
 * through its snake_case setter, so the keys must read stat_time, sent_count and so on, and
 * ignoreUnknown drops any other key.
 */
package com.nd.module_redenvelope.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The red envelopes sent and received in a month.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetStatistics {
    /**
     * The month the totals cover, kept as the server's text.
     */
    private String stat_time;
    private int sent_count;
    private long sent_amount;
    private int received_count;
    private long received_amount;

    public String getStat_time() { return stat_time; }
    public void setStat_time(String stat_time) { this.stat_time = stat_time; }
    public int getSent_count() { return sent_count; }
    public void setSent_count(int sent_count) { this.sent_count = sent_count; }
    public long getSent_amount() { return sent_amount; }
    public void setSent_amount(long sent_amount) { this.sent_amount = sent_amount; }
    public int getReceived_count() { return received_count; }
    public void setReceived_count(int received_count) { this.received_count = received_count; }
    public long getReceived_amount() { return received_amount; }
    public void setReceived_amount(long received_amount) { this.received_amount = received_amount; }
}
