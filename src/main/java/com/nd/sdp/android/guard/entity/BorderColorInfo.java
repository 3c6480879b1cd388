/*
 * Holds one color string, mapped by Jackson from the JSON field want_buy_font_color and kept as
 * raw text, not parsed.
 */
package com.nd.sdp.android.guard.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 后台系统设置的
 * 想要围观的 颜色字体
 */
public class BorderColorInfo {
    @JsonProperty("want_buy_font_color")
    private String wantBuyFontColor;

    public String getWantBuyFontColor() {
        return wantBuyFontColor;
    }

    public void setWantBuyFontColor(String wantBuyFontColor) {
        this.wantBuyFontColor = wantBuyFontColor;
    }
}
