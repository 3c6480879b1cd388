/*
 * Holds one settings menu item's name, address, event and type, filled only through setters; the
 * type stays "normal" until setType is called.
 */
package com.nd.setting.models.bean;

/**
 * 设置页的一个菜单项（组件配置 appsetting / more 分组中的一项）
 */
public class ConfigItem {
    private String name;
    private String url;
    private String event;
    private String type = "normal";

    public void setName(String name) { this.name = name; }
    public void setUrl(String url) { this.url = url; }
    public void setEvent(String event) { this.event = event; }
    public void setType(String type) { this.type = type; }
}
