/*
 * Empty serializable parameter type for Jackson; unknown JSON fields are skipped when binding.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointRequestParam implements Serializable {
}
