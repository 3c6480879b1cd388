/*
 * Holds one year's blessing tally as Jackson reads it from the server, skipping any JSON fields
 * the class does not declare.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The number of blessings received in one year.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesBlessCount implements Serializable {
    private int bless_year;
    /**
     * Held as a long, so tallies beyond the int range still fit.
     */
    private long bless_count;

    public int getBless_year() { return bless_year; }
    public void setBless_year(int bless_year) { this.bless_year = bless_year; }
    public long getBless_count() { return bless_count; }
    public void setBless_count(long bless_count) { this.bless_count = bless_count; }
}
