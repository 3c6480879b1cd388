/*
 * Jackson bean for a goods item's detail page: names and texts, thumbnail, SKUs, VIP and sale
 * rules, self-pickup ids, shipping fee, ticket data, VIP discount, rebate and pickup settings, and
 * gift and virtual flags. Unknown keys are ignored, and missing ones leave null, zero or false.
 * FoShiDetailInfo extends it, so these fields are also filled from that subclass's JSON.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SaleStrategy;
import com.nd.android.storesdk.bean.common.SkuInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods item with all it shows on its detail page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsDetailInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    @JsonProperty("detail")
    private String detail;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * One SkuInfo per buyable variant; null when the JSON has no sku array.
     */
    @JsonProperty("sku")
    private ArrayList<SkuInfo> sku;
    /**
     * is_vip_only is an int while is_giftable and is_virtual are booleans; Jackson maps each key
     * to its declared type.
     */
    @JsonProperty("is_vip_only")
    private int isVipOnly;
    /**
     * Null when the JSON has no sale_strategy object, so callers can't rely on SaleStrategy's
     * pattern-0 default without a null check.
     */
    @JsonProperty("sale_strategy")
    private SaleStrategy saleStrategy;
    /**
     * Ids as strings; null, not empty, when the key is absent.
     */
    @JsonProperty("selftakes_id_list")
    private ArrayList<String> selftakesIdList;
    @JsonProperty("ship_fee")
    private double shipFee;
    /**
     * ticket_deduction and ticket_pack_id are ints, and the two ticket URLs are separate strings
     * with no fallback between them.
     */
    @JsonProperty("ticket_deduction")
    private int ticketDeduction;
    @JsonProperty("ticket_pack_id")
    private int ticketPackId;
    @JsonProperty("ticket_url_cmp")
    private String ticketUrlCmp;
    @JsonProperty("ticket_url_web")
    private String ticketUrlWeb;
    @JsonProperty("vip_discount")
    private double vipDiscount;
    @JsonProperty("rebate_amount")
    private int rebateAmount;
    /**
     * A string. ServiceConstants.getRebateType turns "exp" or "gold", in any letter case, into an
     * enum value, and turns anything else, null included, into null.
     */
    @JsonProperty("rebate_type")
    private String rebateType;
    /**
     * An int; nothing here limits its range.
     */
    @JsonProperty("pickup_type")
    private int pickupType;
    /**
     * The JSON keys keep the "is_" prefix but the field names drop it, and isGiftable and
     * isVirtual read them.
     */
    @JsonProperty("is_giftable")
    private boolean giftable;
    @JsonProperty("is_virtual")
    private boolean virtual;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ArrayList<SkuInfo> getSku() {
        return sku;
    }

    public void setSku(ArrayList<SkuInfo> sku) {
        this.sku = sku;
    }

    /**
     * Returns the raw int rather than a boolean.
     */
    public int getIsVipOnly() {
        return isVipOnly;
    }

    public SaleStrategy getSaleStrategy() {
        return saleStrategy;
    }

    public ArrayList<String> getSelftakesIdList() {
        return selftakesIdList;
    }

    /**
     * A missing ship_fee leaves 0.0.
     */
    public double getShipFee() {
        return shipFee;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public int getTicketDeduction() {
        return ticketDeduction;
    }

    public int getTicketPackId() {
        return ticketPackId;
    }

    public String getTicketUrlCmp() {
        return ticketUrlCmp;
    }

    public String getTicketUrlWeb() {
        return ticketUrlWeb;
    }

    public double getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public int getRebateAmount() {
        return rebateAmount;
    }

    public String getRebateType() {
        return rebateType;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public boolean isGiftable() {
        return giftable;
    }

    public boolean isVirtual() {
        return virtual;
    }
}
