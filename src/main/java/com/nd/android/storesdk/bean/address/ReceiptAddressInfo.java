/*
 * Jackson bean for a delivery address: an id, consignee and mobile, the province, city and county
 * names, the remaining address text, and a default flag. Unknown JSON keys are ignored. It is
 * Serializable and is passed whole through AddressActionListener's choose and edit calls, while
 * that listener's other two calls take a String aid.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A delivery address of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptAddressInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("consignee")
    private String consignee;
    @JsonProperty("mobile")
    private String mobile;
    /**
     * Snake_case JSON keys map to camelCase fields; for example, "province_name" fills
     * provinceName.
     */
    @JsonProperty("province_name")
    private String provinceName;
    @JsonProperty("city_name")
    private String cityName;
    @JsonProperty("county_name")
    private String countyName;
    @JsonProperty("address")
    private String address;
    /**
     * An int, not a boolean; JSON without is_default leaves it 0.
     */
    @JsonProperty("is_default")
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

}
