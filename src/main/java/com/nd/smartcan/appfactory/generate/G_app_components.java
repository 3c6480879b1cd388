/*
 * Builds the component settings list the app reads. createList returns one entry per component,
 * and the component helper makes each entry. An entry is an insertion-ordered map with a
 * "component" map of name and namespace and a "properties" map of String values. Every call builds
 * fresh maps, so a caller may change its list without affecting later calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The components' own settings, read through their config beans (getComponentConfigBean), in the
 * shape of G_app_service: each element holds a "component" map (name, namespace) and a
 * "properties" map of Strings. Only the settings that switch on a job of a built component.
 */
public class G_app_components implements IJsonListCreator {

    @Override
    public ArrayList<Object> createList() {
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that callers
        // can grow or shrink. Entries keep the order written here.
        return new ArrayList<Object>(Arrays.asList(
                component("com.nd.social", "socialshop",
                        "isShowBalanceView", "true",
                        "isShowDetailShareButton", "true",
                        "logisticsUrl", "https://shop-web.svc.example/logistics?order=${id}&thumbnail=${thumbnail}",
                        "shopShareWebUrl", "https://shop-web.svc.example/goods?id=${id}&org=${orgname}"),
                component("com.nd.social", "backpack",
                        "showInvalidItemList", "true"),
                component("com.nd.social3", "orgs",
                        "sync_on_start", "true"),
                component("com.nd.sdp.component", "floating-button",
                        "is_show_floating_btn", "true"),
                component("com.nd.sdp.guard", "guard-component",
                        "chartTitles", "Thanks for guarding me!||Good morning||Good night"),
                component("com.nd.sdp.inviting", "nd-inviting-component",
                        "shareApp", "Example App",
                        "shareID", "example-app",
                        "shareImgURL", "https://inviting-web.svc.example/logo.png",
                        "shareJumpWebURL", "https://inviting-web.svc.example/join?org={0}&app={1}&id={2}",
                        "shareQR", "Scan to join {0} on {1}: https://inviting-web.svc.example/join?org={0}&id={2}",
                        "shareSMS", "Join {0} on {1}: https://inviting-web.svc.example/join?org={0}&id={2}")));
    }

    /**
     * keysAndValues is read in pairs, key then value. With an odd count, the last key's value
     * index runs past the array and throws ArrayIndexOutOfBoundsException. A key repeated later
     * overwrites its value but keeps its first position.
     */
    private static Map<String, Object> component(String namespace, String name, String... keysAndValues) {
        Map<String, Object> component = new LinkedHashMap<String, Object>();
        component.put("name", name);
        component.put("namespace", namespace);
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // LinkedHashMap keeps "component" ahead of "properties" whenever the entry is iterated.
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("component", component);
        entry.put("properties", properties);
        return entry;
    }
}
