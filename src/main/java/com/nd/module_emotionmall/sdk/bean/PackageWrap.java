/*
 * Jackson bean for an installed package. The id, name, label, intro and translations come from
 * named JSON properties. The create and modify times, folder path and position are set through
 * plain setters.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * An installed package as read from its folder's descriptor, with what its install record adds
 * (path, position, times).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackageWrap {

    @JsonProperty("pkg_id")
    private String pkgId;
    @JsonProperty("pkg_name")
    private String pkgName;
    @JsonProperty("label")
    private String label;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("languages")
    private List<PackageLanguage> languages;
    /**
     * createTime, modifyTime and position have setters but no getters or annotations, so Jackson
     * reads them from keys of those names but never writes them.
     */
    private long createTime;
    private long modifyTime;
    private String path;
    private int position;

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<PackageLanguage> getLanguages() {
        return languages;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
