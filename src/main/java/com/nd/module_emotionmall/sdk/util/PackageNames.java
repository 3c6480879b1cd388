/*
 * Chooses the display name of an emotion package for the current UI language. findLanguage maps
 * the language code to a package language tag, then scans the package's entries, falling back to
 * the "def" entry. getPackageDisplayName uses that entry's name, then the package's own name, and
 * finally "".
 */
package com.nd.module_emotionmall.sdk.util;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;

public final class PackageNames {
    /**
     * 获取当前语言下合适的表情包名称
     *
     * @param pkg  表情包
     * @param lang 当前语言
     * @return 获取到的名称
     */
    public static final String getPackageDisplayName(PackageWrap pkg, String lang) {
        String name = "";
        if (null == pkg) {
            return name;
        }
        PackageLanguage usedLang = findLanguage(pkg, lang);

        // An entry with an empty name falls through to the package's own name.
        if (usedLang != null && !TextUtils.isEmpty(usedLang.getName())) {
            name = usedLang.getName();
        } else if (!TextUtils.isEmpty(pkg.getPkgName())) {
            name = pkg.getPkgName();
        } else {
            name = "";
        }

        return name;
    }

    /**
     * Mapping, ignoring case: "zh" becomes "cn" and "zh-tw" becomes "tw". Anything else, including
     * null, becomes "en". Example: "ZH-TW" gives "tw".
     */
    public static PackageLanguage findLanguage(PackageWrap pkg, String lang) {
        if (pkg == null || pkg.getLanguages() == null || pkg.getLanguages().isEmpty()) {
            return null;
        }

        String targetLanguage = "";
        if ("zh".equalsIgnoreCase(lang)) {
            targetLanguage = "cn";
        } else if ("zh-tw".equalsIgnoreCase(lang)) {
            targetLanguage = "tw";
        } else {
            targetLanguage = "en";
        }

        PackageLanguage usedLang = null;
        PackageLanguage defLanguage = null;

        // Each entry's getLanguage() is dereferenced, so every entry needs a non-null language.
        // The scan stops at the first entry that matches the target.
        for (PackageLanguage language : pkg.getLanguages()) {
            if (language.getLanguage().equals("def")) {
                defLanguage = language;
            }

            if (language.getLanguage().equals(targetLanguage)) {
                usedLang = language;
                break;
            }
        }

        // With no match, the last "def" entry seen is used, or null if there is none.
        if (usedLang == null) {
            usedLang = defLanguage;
        }
        return usedLang;
    }
}
