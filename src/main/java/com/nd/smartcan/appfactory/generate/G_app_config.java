/*
 * Builds one fixed configuration tree of LinkedHashMaps, ArrayLists, Strings and a single Long,
 * and returns it from createMap. The method walks the tree depth first with a Stack. It pushes
 * each new container, attaches it to the container below through peek, fills it, then pops back to
 * the parent, so the top of the stack is the container being written. Two private helpers fill the
 * i18n and language_default maps after those maps are already attached to the root. Nothing is
 * kept in fields, so every call returns a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Supplies its configuration through IJsonMapCreator.createMap. It has no fields, so instances
 * carry no state between calls.
 */
public class G_app_config implements IJsonMapCreator{

    /**
     * A constructor call does no work: Boolean.FALSE unboxes to false, so the print never runs,
     * though the class literal still makes Hack a compile-time dependency of this class.
     */
    public G_app_config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every value in the returned tree is a String, a Long, or a nested LinkedHashMap or
     * ArrayList. Each map keeps its keys in put order, so iteration follows the order of the
     * statements below.
     */
    @Override
    public Map<String, Object> createMap() {

        // Root stays at the bottom of this stack for the whole method. Each push is matched by a
        // pop before the next sibling is added, so after each section the top is root again and
        // rootMap can be re-read with peek.
        Stack<Object> pStack = new Stack<Object>();
        // 34 is an initial capacity, which HashMap rounds up to a 64-slot table with a resize
        // threshold of 48 at the default 0.75 load factor. The 34 top-level keys put below
        // therefore fit without rehashing.
        Map<String, Object> root = new LinkedHashMap<String, Object>(34);

        pStack.push(root);
        Map<String, Object> rootMap = (Map) pStack.peek();
        // Android, ios and iOSUsageDescription each use this shape: a one-element list whose only
        // item is a settings map, not the map itself.
        pStack.push(new ArrayList<Object>(1));
        // The list is attached to rootMap before it is filled. Later adds through the stack reach
        // the same object, so they appear in the root without a second put.
        rootMap.put("android", pStack.peek());
        ArrayList<Object> android = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        android.add(pStack.peek());
        Map<String, Object> rootMap2 = (Map) pStack.peek();
        rootMap2.put("android_lancher_icon", "");
        rootMap2.put("notice", "http://cs.example/v0.1/static/cs_app_native_storage/undefined_1473048877033.png");
        rootMap2.put("versionMinSdk", "");
        // The first pop leaves the android list on top and the second leaves root. The local
        // reassignments between pops only re-read the stack and change no data.
        pStack.pop();
        android = (ArrayList) pStack.peek();
        pStack.pop();
        rootMap = (Map) pStack.peek();
        pStack.push(new ArrayList<Object>(1));
        rootMap.put("ios", pStack.peek());
        ArrayList<Object> ios = (ArrayList) pStack.peek();
        // Capacity 5 matches the five ios keys put next. All five values are empty strings, as are
        // the android keys other than notice.
        pStack.push(new LinkedHashMap<String, Object>(5));
        ios.add(pStack.peek());
        Map<String, Object> rootMap3 = (Map) pStack.peek();
        rootMap3.put("ios_standard_architecture", "");
        rootMap3.put("pad", "");
        rootMap3.put("UIFileSharing", "");
        rootMap3.put("versionMinSdk", "");
        rootMap3.put("ios_ats_arbitrary", "");
        pStack.pop();
        ios = (ArrayList) pStack.peek();
        pStack.pop();
        rootMap = (Map) pStack.peek();
        // Label and launcher are written only after the stack is back at root, so they land in the
        // root and not in the ios map.
        rootMap.put("label", "Example App");
        rootMap.put("launcher", "cmp://com.nd.social.greenhandguide/greenhandguide");
        pStack.push(new ArrayList<Object>(1));
        rootMap.put("iOSUsageDescription", pStack.peek());
        ArrayList<Object> iOSUsageDescription = (ArrayList) pStack.peek();
        // Capacity 9 equals the number of texts put next. The three location keys share one
        // identical text, and both photo library keys share another.
        pStack.push(new LinkedHashMap<String, Object>(9));
        iOSUsageDescription.add(pStack.peek());
        Map<String, Object> node = (Map) pStack.peek();
        node.put("NSMicrophoneUsageDescription", "App需要您的同意,才能访问麦克风");
        node.put("NSLocationAlwaysUsageDescription", "请求任何时间总是使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        node.put("NSPhotoLibraryUsageDescription", "App需要您的同意,才能访问相册");
        node.put("NSPhotoLibraryAddUsageDescription", "App需要您的同意,才能访问相册");
        node.put("NSRemindersUsageDescription", "App需要您的同意,才能访问提醒事项");
        node.put("NSLocationAlwaysAndWhenInUseUsageDescription", "请求任何时间总是使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        node.put("NSLocationWhenInUseUsageDescription", "请求任何时间总是使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        node.put("NSCameraUsageDescription", "App需要您的同意,才能打开相机");
        node.put("NSSiriUsageDescription", "App需要您的同意,才能访问Siri");
        pStack.pop();
        iOSUsageDescription = (ArrayList) pStack.peek();
        pStack.pop();
        rootMap = (Map) pStack.peek();
        // Each of these root keys is present with an empty string value, so containsKey is true
        // and get returns a String rather than null.
        rootMap.put("appid", "");
        rootMap.put("org_type", "");
        rootMap.put("org_name", "");
        rootMap.put("v_org_name", "");
        rootMap.put("inst_id", "");
        rootMap.put("node_id", "");
        rootMap.put("org_migrated", "");
        rootMap.put("filename", "");
        rootMap.put("main_page", "");
        rootMap.put("sdp-migrated", "");
        rootMap.put("version_code_start", "");
        rootMap.put("assemble_mode", "");
        // Env and dns_enable are stored as the Strings "8" and "true", not as an Integer or
        // Boolean, so readers must parse or compare them as text.
        rootMap.put("env", "8");
        rootMap.put("dns_enable", "true");
        rootMap.put("stage", "release");
        rootMap.put("env_client", "release");

        // This list holds one map for zh-CN with the same name, display and alias values as the
        // zh-CN entry of language_list further down, but with name put before display.
        pStack.push(new ArrayList<Object>(1));
        rootMap.put("language", pStack.peek());
        ArrayList<Object> language = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language.add(pStack.peek());
        Map<String, Object> node2 = (Map) pStack.peek();
        node2.put("name", "zh-CN");
        node2.put("display", "简体（大陆）");
        // Alias is a map nested inside the language map, so here the stack holds three containers
        // above root (list, language map, alias map) and needs the three pops below to return to
        // root.
        pStack.push(new LinkedHashMap<String, Object>(2));
        node2.put("alias", pStack.peek());
        Map<String, Object> node3 = (Map) pStack.peek();
        node3.put("android", "zh-CN");
        node3.put("ios", "zh-Hans");
        pStack.pop();
        node2 = (Map) pStack.peek();
        pStack.pop();
        language = (ArrayList) pStack.peek();
        pStack.pop();
        rootMap = (Map) pStack.peek();

        // I18n is attached to root before addZhCnDisplay fills it, so the helper's write shows up
        // in the returned tree without another put.
        pStack.push(new LinkedHashMap<String, Object>(1));
        rootMap.put("i18n", pStack.peek());

        Map<String, Object> i18nMap = (Map<String, Object>) pStack.peek();
        addZhCnDisplay(i18nMap);

        pStack.pop();
        rootMap = (Map) pStack.peek();
        // Build_time is the only numeric value in the tree. The trailing l makes the literal a
        // long, so it is autoboxed to a Long, not an Integer or String.
        rootMap.put("build_time", 1527859521693l);
        rootMap.put("scope", "app");

        // Capacity 15 equals the number of language maps added below, so the list never grows.
        // Each entry follows the same steps: push and add a map with display and name, push an
        // alias map with android and ios codes, then pop twice to get the list back on top.
        pStack.push(new ArrayList<Object>(15));
        rootMap.put("language_list", pStack.peek());
        ArrayList<Object> language_list = (ArrayList) pStack.peek();
        // Alias codes repeat the name on both platforms except in four entries: zh-CN becomes
        // zh-Hans on ios, zh-HK becomes zh-Hant-HK, zh-TW becomes zh-Hant, and id becomes in on
        // android.
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> en_01 = (Map) pStack.peek();
        en_01.put("display", "English");
        en_01.put("name", "en");
        pStack.push(new LinkedHashMap<String, Object>(2));
        en_01.put("alias", pStack.peek());
        Map<String, Object> en_02 = (Map) pStack.peek();
        en_02.put("android", "en");
        en_02.put("ios", "en");
        pStack.pop();
        en_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> en_01a = (Map) pStack.peek();
        en_01a.put("display", "简体（大陆）");
        en_01a.put("name", "zh-CN");
        pStack.push(new LinkedHashMap<String, Object>(2));
        en_01a.put("alias", pStack.peek());
        Map<String, Object> en_02a = (Map) pStack.peek();
        en_02a.put("android", "zh-CN");
        en_02a.put("ios", "zh-Hans");
        pStack.pop();
        en_01a = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> en_01b = (Map) pStack.peek();
        en_01b.put("display", "繁体（香港）");
        en_01b.put("name", "zh-HK");
        pStack.push(new LinkedHashMap<String, Object>(2));
        en_01b.put("alias", pStack.peek());
        Map<String, Object> en_02b = (Map) pStack.peek();
        en_02b.put("android", "zh-HK");
        en_02b.put("ios", "zh-Hant-HK");
        pStack.pop();
        en_01b = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> en_01c = (Map) pStack.peek();
        en_01c.put("display", "繁体（台湾）");
        en_01c.put("name", "zh-TW");
        pStack.push(new LinkedHashMap<String, Object>(2));
        en_01c.put("alias", pStack.peek());
        Map<String, Object> en_02c = (Map) pStack.peek();
        en_02c.put("android", "zh-TW");
        // Zh-TW and zh-HK start with the same prefix but get different ios codes, zh-Hant versus
        // zh-Hant-HK.
        en_02c.put("ios", "zh-Hant");
        pStack.pop();
        en_01c = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> id_01 = (Map) pStack.peek();
        id_01.put("display", "Indonesia");
        id_01.put("name", "id");
        pStack.push(new LinkedHashMap<String, Object>(2));
        id_01.put("alias", pStack.peek());
        Map<String, Object> id_02 = (Map) pStack.peek();
        // This is the only entry whose android alias differs from its name, with id becoming in.
        id_02.put("android", "in");
        id_02.put("ios", "id");
        pStack.pop();
        id_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> th_01 = (Map) pStack.peek();
        th_01.put("display", "ไทย");
        th_01.put("name", "th");
        pStack.push(new LinkedHashMap<String, Object>(2));
        th_01.put("alias", pStack.peek());
        Map<String, Object> th_02 = (Map) pStack.peek();
        th_02.put("android", "th");
        th_02.put("ios", "th");
        pStack.pop();
        th_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> ar_01 = (Map) pStack.peek();
        ar_01.put("display", "عربي");
        ar_01.put("name", "ar");
        pStack.push(new LinkedHashMap<String, Object>(2));
        ar_01.put("alias", pStack.peek());
        Map<String, Object> ar_02 = (Map) pStack.peek();
        ar_02.put("android", "ar");
        ar_02.put("ios", "ar");
        pStack.pop();
        ar_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> ms_01 = (Map) pStack.peek();
        ms_01.put("display", "Malay");
        ms_01.put("name", "ms");
        pStack.push(new LinkedHashMap<String, Object>(2));
        ms_01.put("alias", pStack.peek());
        Map<String, Object> ms_02 = (Map) pStack.peek();
        ms_02.put("android", "ms");
        ms_02.put("ios", "ms");
        pStack.pop();
        ms_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> ru_01 = (Map) pStack.peek();
        ru_01.put("display", "русский");
        ru_01.put("name", "ru");
        pStack.push(new LinkedHashMap<String, Object>(2));
        ru_01.put("alias", pStack.peek());
        Map<String, Object> ru_02 = (Map) pStack.peek();
        ru_02.put("android", "ru");
        ru_02.put("ios", "ru");
        pStack.pop();
        ru_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> tr_01 = (Map) pStack.peek();
        tr_01.put("display", "Türkçe");
        tr_01.put("name", "tr");
        pStack.push(new LinkedHashMap<String, Object>(2));
        tr_01.put("alias", pStack.peek());
        Map<String, Object> tr_02 = (Map) pStack.peek();
        tr_02.put("android", "tr");
        tr_02.put("ios", "tr");
        pStack.pop();
        tr_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> de_01 = (Map) pStack.peek();
        de_01.put("display", "German");
        de_01.put("name", "de");
        pStack.push(new LinkedHashMap<String, Object>(2));
        de_01.put("alias", pStack.peek());
        Map<String, Object> de_02 = (Map) pStack.peek();
        de_02.put("android", "de");
        de_02.put("ios", "de");
        pStack.pop();
        de_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> fr_01 = (Map) pStack.peek();
        fr_01.put("display", "French");
        fr_01.put("name", "fr");
        pStack.push(new LinkedHashMap<String, Object>(2));
        fr_01.put("alias", pStack.peek());
        Map<String, Object> fr_02 = (Map) pStack.peek();
        fr_02.put("android", "fr");
        fr_02.put("ios", "fr");
        pStack.pop();
        fr_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> es_01 = (Map) pStack.peek();
        es_01.put("display", "Spanish");
        es_01.put("name", "es");
        pStack.push(new LinkedHashMap<String, Object>(2));
        es_01.put("alias", pStack.peek());
        Map<String, Object> es_02 = (Map) pStack.peek();
        es_02.put("android", "es");
        es_02.put("ios", "es");
        pStack.pop();
        es_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        // En and en-US stay as two separate entries in the list, since nothing here merges entries
        // that share a prefix.
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> enus_01 = (Map) pStack.peek();
        enus_01.put("display", "English-US");
        enus_01.put("name", "en-US");
        pStack.push(new LinkedHashMap<String, Object>(2));
        enus_01.put("alias", pStack.peek());
        Map<String, Object> enus_02 = (Map) pStack.peek();
        enus_02.put("android", "en-US");
        enus_02.put("ios", "en-US");
        pStack.pop();
        enus_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        pStack.push(new LinkedHashMap<String, Object>(3));
        language_list.add(pStack.peek());
        Map<String, Object> bo_01 = (Map) pStack.peek();
        bo_01.put("display", "བོད་ཡིག");
        bo_01.put("name", "bo");
        pStack.push(new LinkedHashMap<String, Object>(2));
        bo_01.put("alias", pStack.peek());
        Map<String, Object> bo_02 = (Map) pStack.peek();
        bo_02.put("android", "bo");
        bo_02.put("ios", "bo");
        pStack.pop();
        bo_01 = (Map) pStack.peek();
        pStack.pop();
        language_list = (ArrayList) pStack.peek();
        // Pops the list after the fifteenth entry, leaving root alone on the stack.
        pStack.pop();
        rootMap = (Map) pStack.peek();
        // Language_enable is a flat list of names holding only zh-CN, one of the fifteen names in
        // language_list.
        pStack.push(new ArrayList<Object>(1));
        rootMap.put("language_enable", pStack.peek());
        ((ArrayList) pStack.peek()).add("zh-CN");
        pStack.pop();
        rootMap = (Map) pStack.peek();

        // Language_group nests one level deeper than language_enable: a list whose single element
        // is an inner list holding zh-CN, so readers get [[zh-CN]] rather than [zh-CN].
        pStack.push(new ArrayList<Object>(1));
        rootMap.put("language_group", pStack.peek());
        ArrayList<Object> language_group = (ArrayList<Object>) pStack.peek();
        // The inner list is added to language_group first and filled afterwards through peek. The
        // add stores the reference, so the later add of zh-CN is visible inside the group.
        pStack.push(new ArrayList<Object>(1));
        language_group.add(pStack.peek());

        ((ArrayList) pStack.peek()).add("zh-CN");
        pStack.pop();
        language_group = (ArrayList<Object>) pStack.peek();
        pStack.pop();
        rootMap = (Map) pStack.peek();

        // Language_default is attached to root and then filled by addDefaultLanguageAliases, the
        // same attach-then-fill order used for i18n.
        pStack.push(new LinkedHashMap<String, Object>(3));
        rootMap.put("language_default", pStack.peek());
        Map<String, Object> languageDefaultMap = (Map<String,Object>) pStack.peek();
        addDefaultLanguageAliases(languageDefaultMap);

        pStack.pop();
        rootMap = (Map) pStack.peek();
        // The host keys are put last, after the stack has returned to root, so they are top-level
        // entries of the returned map.
        rootMap.put("update_host", "https://portal-android-grey.sdp.example/");
        rootMap.put("history_url", "https://app-history-server.sdp.example/");
        rootMap.put("lite_app_host", "https://lite-app-server.sdp.example/");
        rootMap.put("cs_offline_host", "http://cs-offline.bd.web.sdp.example");
        rootMap.put("sub_app_manage", "https://sub-app-manage.sdp.example/");
        // Here the stack holds only root, so rootMap is the same object as root. The stack is
        // dropped, and the caller owns the whole tree.
        return rootMap;
    }

    /**
     * Writes one entry, zh-CN mapped to its display text, straight into the map the caller passed.
     * The local stack holds only that map, so peek returns it and the put changes the caller's
     * object. A null argument makes the put throw NullPointerException.
     */
    private void addZhCnDisplay(Map<String, Object> i18nMap){
        Stack<Object> pStack = new Stack<Object>();
        pStack.push(i18nMap);
        ((Map<String,Object>)pStack.peek()).put("zh-CN", "简体（大陆）");
    }

    /**
     * Maps three lookup keys, default, chs and zh, to the single name zh-CN in the caller's map.
     * As in addZhCnDisplay, the local stack holds only the argument, so the puts go straight to
     * it. The capacity of 3 set by the caller matches these three entries.
     */
    private void addDefaultLanguageAliases(Map<String, Object> languageDefaultMap){
        Stack<Object> pStack = new Stack<Object>();
        pStack.push(languageDefaultMap);
        Map<String, Object> defaultLanguage = (Map<String,Object>) pStack.peek();
        defaultLanguage.put("default", "zh-CN");
        defaultLanguage.put("chs", "zh-CN");
        defaultLanguage.put("zh", "zh-CN");
    }
}
