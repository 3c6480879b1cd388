/*
 * Holds the syllabus service base URL that SyllabusComponent sets in afterInit and other code
 * reads later.
 */
package com.nd.sdp.android.syllabus;

import com.nd.sdp.imapp.fix.Hack;

public class SyllabusUrlCfg {
    private final String TAG = SyllabusUrlCfg.class.getSimpleName();

    private static SyllabusUrlCfg syllabusCfg = new SyllabusUrlCfg();

    /**
     * Static and null until setSyllabusUrl runs, so every instance sees the same value.
     */
    private static String url = null;

    private SyllabusUrlCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SyllabusUrlCfg getInstance() {
        return syllabusCfg;
    }

    /**
     * 获取课程的接口
     *
     * @return url
     */
    public String getSyllabusUrl() {
        return url;
    }

    public void setSyllabusUrl(String url) {
        SyllabusUrlCfg.url = url;
    }
}
