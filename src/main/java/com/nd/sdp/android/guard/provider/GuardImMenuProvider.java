/*
 * Key-value data provider that supplies the guard component's chat input menu entry as JSON. It
 * declares one filter name, and getString builds the same one-item array whatever key is asked
 * for. That item holds the component id, icon and title resource ids, and a cmp url that still
 * contains an unfilled {peerUid} placeholder. The numeric getters return null and both upDate
 * overloads do nothing, so the provider only hands out data.
 */
package com.nd.sdp.android.guard.provider;

import com.nd.sdp.android.guard.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * im组件关于guard的菜单项数据提供者
 * 以json形式提供
 *
 */
public class GuardImMenuProvider extends KvDataProviderBase{

    public GuardImMenuProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> filter = new ArrayList<>();
        filter.add("com.nd.social.im.GetChatInputMenuItem");
        return filter;
    }

    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public String getProviderName() {
        return "com.nd.social.im.GetChatInputMenuItem_Guard";
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        JSONArray array = new JSONArray();
        try {
            JSONObject menu1 = new JSONObject();
            menu1.put("cmpId", "com.nd.sdp.guard");
            // The icon and title are stored as resource id integers, not as resolved drawables or
            // text.
            menu1.put("icon", R.drawable.guard_general_icon);
            menu1.put("url", "cmp://com.nd.sdp.guard.guard-component/my_guard?peerUid={peerUid}");
            menu1.put("title", R.string.guard_transfer_menu);

            // The element is added only after all its fields are set, so a failure partway leaves
            // the array empty.
            array.put(0, menu1);

        } catch (Exception e) {
            // On a JSON error the trace is printed and the method still returns, at worst the text
            // of an empty array.
            e.printStackTrace();
        }

        return array.toString();
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}
