/*
 * Wraps a MapScriptable so it can be passed around as a plain object and read back later with
 * getScriptable.
 */
package com.nd.android.playingreward.view.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * MapScriptable 对象持有类
 */
public class ScriptableHolder {
    /**
     * Set only by the constructor; it may hold null if null was passed.
     */
    private MapScriptable scriptable = null;
    /**
     * 接收 MapScriptable 对象
     * @param scriptable
     */
    public ScriptableHolder(MapScriptable scriptable) {
        this.scriptable = scriptable;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable getScriptable() {
        return this.scriptable;
    }
}
