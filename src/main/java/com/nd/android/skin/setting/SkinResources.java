/*
 * Enum singleton caching Resources by path so each is loaded once. put keeps the first Resources
 * stored for a path; the WeakHashMap drops an entry once its path string has no other strong
 * reference, after which get returns null.
 */
package com.nd.android.skin.setting;

import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

import java.util.WeakHashMap;

/**
 * 资源加载类，避免重复加载
 *
 * <p>使用单例
 */

public enum SkinResources {
    INSTANCE;
    private WeakHashMap<String,Resources> mResourceCache=new WeakHashMap<>();
    SkinResources(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void put(String path,Resources resources){
        if(!mResourceCache.containsKey(path)){
            mResourceCache.put(path,resources);
        }

    }

    public Resources get(String path){
       return mResourceCache.get(path);
    }
}
