package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;

import java.util.List;

/**
 * Reads a course's module settings.
 */
public class MapPlatformUtil {
    /** Whether the module named key is switched on; a module the course does not list is off. */
    public static boolean isEnabled(List<ModulSettingVo> modulSettings, String key) {
        if (modulSettings != null) {
            for (ModulSettingVo setting : modulSettings) {
                if (setting != null && key.equals(setting.getKey())) {
                    return setting.isEnabled();
                }
            }
        }
        return false;
    }
}
