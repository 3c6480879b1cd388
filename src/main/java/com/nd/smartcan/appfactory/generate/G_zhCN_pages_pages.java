/*
 * Builds a fresh tree of LinkedHashMap and ArrayList objects each time createMap is called; the
 * tree describes fifteen pages, keyed by page URI or, for the main tab page, by the plain key tab.
 * createMap makes the root map and, for each page, creates an empty child map, stores it under its
 * key and passes it to a private build method. Each build method fills that map with component,
 * page_name, properties and template entries, in that order. Every method tracks the container
 * being filled with its own local Stack: it pushes before filling a child and pops to return to
 * the parent. No fields are kept, so calls share nothing, and every leaf value, booleans and
 * numbers included, is a String.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so an instance can be reused; each createMap call allocates new maps and lists,
 * and changes a caller makes to one result never show up in another.
 */
public class G_zhCN_pages_pages implements IJsonMapCreator{

    /**
     * Takes no arguments and sets nothing up; all the work happens in createMap.
     */
    public G_zhCN_pages_pages() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map with its fifteen page entries in the order they are put below, because
     * LinkedHashMap iterates in insertion order; reordering these blocks reorders the result. The
     * unchecked casts from stack.peek() hold only because each block pushes exactly the type it
     * later casts back.
     */
    @Override
    public Map<String, Object> createMap() {
        // The top of this stack is always the map being filled. After the root is pushed, every
        // block pushes one child, fills it and pops it, so the stack holds the root alone between
        // blocks.
        Stack<Object> stack = new Stack<>();
        // Capacity 15 matches the fifteen pages added below; it is only a starting size, so adding
        // more pages still works as the map grows.
        final Map<String,Object> mapWho = new LinkedHashMap<>(15);
        stack.push(mapWho);

        // Re-peeking yields the root again because the previous block popped its child; the same
        // holds for every later upTopLevelMap assignment.
        Map<String, Object> upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_exam_preparation = new LinkedHashMap<>(4);
        stack.push(mapWho_exam_preparation);
        // The child is stored by reference before it is filled, so everything the build method
        // adds later is visible through the root. A repeated key here would replace the earlier
        // page map but keep the first key's position.
        upTopLevelMap.put("cmp://com.nd.hy.e-exam/exam_preparation",stack.peek());
        {
            // The build method receives the top of the stack, which is the child just pushed, not
            // the root.
            buildExamPreparation((Map<String, Object>) stack.peek());
        }
        // Popping puts the root back on top; without this pop the next page would be put inside
        // this page's map instead of beside it.
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_login = new LinkedHashMap<>(4);
        stack.push(mapWho_login);
        upTopLevelMap.put("cmp://com.nd.sdp.uc_component/login",stack.peek());
        {
            buildLogin((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_chat = new LinkedHashMap<>(4);
        stack.push(mapWho_chat);
        upTopLevelMap.put("cmp://com.nd.social.im/chat",stack.peek());
        {
            buildChat((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_chat_list = new LinkedHashMap<>(4);
        stack.push(mapWho_chat_list);
        upTopLevelMap.put("cmp://com.nd.social.im/chat_list",stack.peek());
        {
            buildChatList((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_contact = new LinkedHashMap<>(4);
        stack.push(mapWho_contact);
        upTopLevelMap.put("cmp://com.nd.social.im/contact",stack.peek());
        {
            buildContact((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_friend_list = new LinkedHashMap<>(4);
        stack.push(mapWho_friend_list);
        upTopLevelMap.put("cmp://com.nd.social.im/friend_list",stack.peek());
        {
            buildFriendList((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_group_detail = new LinkedHashMap<>(4);
        stack.push(mapWho_group_detail);
        upTopLevelMap.put("cmp://com.nd.social.im/group_detail",stack.peek());
        {
            buildGroupDetail((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_new_msg_notify_setting = new LinkedHashMap<>(4);
        stack.push(mapWho_new_msg_notify_setting);
        upTopLevelMap.put("cmp://com.nd.social.im/new_msg_notify_setting",stack.peek());
        {
            buildNewMsgNotifySetting((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_org_tree = new LinkedHashMap<>(4);
        stack.push(mapWho_org_tree);
        upTopLevelMap.put("cmp://com.nd.social.im/org_tree",stack.peek());
        {
            buildOrgTree((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_index_html___feedBack = new LinkedHashMap<>(4);
        stack.push(mapWho_index_html___feedBack);
        upTopLevelMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/feedBack",stack.peek());
        {
            buildFeedBack((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_index_html___postNotice = new LinkedHashMap<>(4);
        stack.push(mapWho_index_html___postNotice);
        upTopLevelMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/postNotice",stack.peek());
        {
            buildPostNotice((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_index_html___receivedDetail = new LinkedHashMap<>(4);
        stack.push(mapWho_index_html___receivedDetail);
        upTopLevelMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail",stack.peek());
        {
            buildReceivedDetail((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_index_html___sendedDetail = new LinkedHashMap<>(4);
        stack.push(mapWho_index_html___sendedDetail);
        upTopLevelMap.put("local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail",stack.peek());
        {
            buildSendedDetail((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_index_html = new LinkedHashMap<>(4);
        stack.push(mapWho_index_html);
        upTopLevelMap.put("online://com.nd.sdp.component.imb-interaction/index.html",stack.peek());
        {
            buildImbInteraction((Map<String, Object>) stack.peek());
        }
        stack.pop();

        upTopLevelMap = (Map<String, Object>) stack.peek();
        Map<String,Object> mapWho_tab = new LinkedHashMap<>(4);
        stack.push(mapWho_tab);
        // Unlike the other fourteen pages, this one is keyed by tab rather than by its template
        // URI. buildMainTab stores the full URI ending in ?pageid=tab as its template, and the
        // login page names that same URI as login_success_page.
        upTopLevelMap.put("tab",stack.peek());
        {
            buildMainTab((Map<String, Object>) stack.peek());
        }
        // The first pop drops the tab map and the second drops the root itself, leaving the stack
        // empty. The result is returned through mapWho rather than the stack, so emptying the
        // stack loses nothing.
        stack.pop();
        stack.pop();

        // The returned map is mutable and belongs to the caller; a second call builds a separate
        // tree.
        return mapWho;
    }

    /**
     * Fills one page map in the shape every build method here uses: a component map holding name
     * and namespace, then page_name, then a properties map, then template. The local stack starts
     * with the passed map, so once a nested map is popped, peek returns the page map again. For
     * exam_preparation the properties are two digit strings, interval_subjects 2 and interval_time
     * 10.
     */
    private void buildExamPreparation(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            // Inside each braced block, peek returns the map just pushed, here the component map,
            // which receives exactly two keys.
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","e-exam");
            v.put("namespace","com.nd.hy");
        }
        stack.pop();

        // After the component map is popped, peek returns the page map itself, so page_name lands
        // at page level right after component.
        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","exam_preparation");
        Map<String, Object> properties = new LinkedHashMap<>(2);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("interval_subjects","2");
            v.put("interval_time","10");
        }
        stack.pop();
        // Same page map as v2, reached again through the stack once properties is popped; template
        // therefore comes last in iteration order and equals the key createMap used for this page.
        Map<String, Object> v10 = (Map<String, Object>) stack.peek();
        v10.put("template","cmp://com.nd.hy.e-exam/exam_preparation");
    }

    /**
     * Fills the login page: component uc_component under com.nd.sdp, page_name login, a flat
     * properties map of 35 string entries, and the template. The properties hold no lists or
     * nested maps, so the stack never grows beyond two entries here.
     */
    private void buildLogin(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","uc_component");
            v.put("namespace","com.nd.sdp");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","login");
        // Capacity 35 equals the number of keys put below, which run alphabetically from
        // account_hint to user_name. A new key keeps whatever iteration position its put call has,
        // so place it where it should appear.
        Map<String, Object> properties = new LinkedHashMap<>(35);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("account_hint","请输入帐号");
            v.put("auto_login","");
            v.put("customer_service_phone","0000-00000000");
            // A single comma-separated String, not a List. It and email_suffix_list below each
            // hold 24 entries, so anything reading them has to split on commas itself.
            v.put("email_host_list","http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
            v.put("email_suffix_list","@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
            // Same URI that buildMainTab stores as the tab page's template; changing one without
            // the other makes them differ.
            v.put("login_success_page","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
            v.put("login_uri","");
            v.put("logo","login_72efe7aa_logo.png");
            v.put("on_account_register_button_click","");
            v.put("on_reset_password_button_click","");
            v.put("open_change_user","");
            // Flags are the text true or false rather than Boolean values, and some entries are
            // empty strings; a comparison against Boolean.TRUE with equals would not match them.
            v.put("open_forget_password","true");
            v.put("open_guide_login","false");
            v.put("open_need_complete_userinfo","");
            v.put("open_register_account","false");
            v.put("open_register_account_by_email","false");
            v.put("open_sms_login","");
            v.put("open_third_bind","false");
            v.put("open_third_login","");
            v.put("open_third_login_text","");
            v.put("password","");
            v.put("password_level","0");
            v.put("psw_hint","请输入密码");
            v.put("register_success_page","");
            v.put("show_password_switch","false");
            v.put("show_user_agreement","true");
            v.put("take_over_app_key_android","");
            v.put("take_over_app_key_ios","");
            v.put("take_over_app_secret_android","");
            v.put("take_over_app_secret_ios","");
            v.put("take_over_login_url_android","");
            v.put("take_over_login_url_ios","");
            v.put("uc_is_landscape","");
            v.put("user_agreement_url","http://portal.example/agreement/terms.html");
            v.put("user_name","");
        }
        stack.pop();
        Map<String, Object> v34 = (Map<String, Object>) stack.peek();
        v34.put("template","cmp://com.nd.sdp.uc_component/login");
    }

    /**
     * Fills the chat page of the im component. Its properties mix plain strings with
     * im_reward_property, a List of one-key maps, so the stack here reaches four levels: page map,
     * properties, list and list item.
     */
    private void buildChat(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","chat");
        Map<String, Object> properties = new LinkedHashMap<>(4);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_chat_input_spell_check_default","true");
            v.put("im_flash_chat_enable","true");

            // The list is attached before its items are added. Each item is a separate
            // single-entry map keyed im_reward_property_item, giving the values 1 and then 3 in
            // list order.
            List<Object> v2Array = new ArrayList<>(2);
            stack.push(v2Array);
            v.put("im_reward_property",stack.peek());
            {
                List<Object> v1 = (List<Object>) stack.peek();
                Map<String, Object> v1Object = new LinkedHashMap<>(1);
                stack.push(v1Object);
                v1.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("im_reward_property_item","1");
                }
                stack.pop();

                // Popping the first item leaves the list on top again, so the second item is
                // appended to the same list; v1 and v2List are the same object.
                List<Object> v2List = (List<Object>) stack.peek();
                Map<String, Object> v2Object = new LinkedHashMap<>(1);
                stack.push(v2Object);
                v2List.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("im_reward_property_item","3");
                }
                stack.pop();
            }
            stack.pop();
            // Popping the list put properties back on top, so v13 is the properties map and
            // im_support_burn_message follows im_reward_property in iteration order.
            Map<String, Object> v13 = (Map<String, Object>) stack.peek();
            v13.put("im_support_burn_message","true");
        }
        stack.pop();
        Map<String, Object> v15 = (Map<String, Object>) stack.peek();
        v15.put("template","cmp://com.nd.social.im/chat");
    }

    /**
     * Fills the chat_list page. Its nine properties include im_nav_menu_sort, a five-element List
     * whose order (friend, group, official, qrcode, feedback) is the order in which the items are
     * added below.
     */
    private void buildChatList(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","chat_list");
        Map<String, Object> properties = new LinkedHashMap<>(9);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_aide_visable","false");
            v.put("im_chatlist_top_btn_visible","false");
            v.put("im_community_enabled","false");
            v.put("im_contact_click","");

            List<Object> v2Array = new ArrayList<>(5);
            stack.push(v2Array);
            v.put("im_nav_menu_sort",stack.peek());
            {
                List<Object> v1 = (List<Object>) stack.peek();
                Map<String, Object> v1Object = new LinkedHashMap<>(1);
                stack.push(v1Object);
                v1.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("im_nav_menu_item","friend");
                }
                stack.pop();

                List<Object> v2List = (List<Object>) stack.peek();
                Map<String, Object> v2Object = new LinkedHashMap<>(1);
                stack.push(v2Object);
                v2List.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("im_nav_menu_item","group");
                }
                stack.pop();

                // Despite its name, v3 here is the list itself, found again on the stack after the
                // previous item was popped; v1, v2List, v3, v4 and v5 all refer to one ArrayList.
                List<Object> v3 = (List<Object>) stack.peek();
                Map<String, Object> v3Object = new LinkedHashMap<>(1);
                stack.push(v3Object);
                v3.add(stack.peek());
                {
                    Map<String, Object> v4 = (Map<String, Object>) stack.peek();
                    v4.put("im_nav_menu_item","official");
                }
                stack.pop();

                List<Object> v4 = (List<Object>) stack.peek();
                Map<String, Object> v4Object = new LinkedHashMap<>(1);
                stack.push(v4Object);
                v4.add(stack.peek());
                {
                    Map<String, Object> v5 = (Map<String, Object>) stack.peek();
                    v5.put("im_nav_menu_item","qrcode");
                }
                stack.pop();

                List<Object> v5 = (List<Object>) stack.peek();
                Map<String, Object> v5Object = new LinkedHashMap<>(1);
                stack.push(v5Object);
                v5.add(stack.peek());
                {
                    Map<String, Object> v6 = (Map<String, Object>) stack.peek();
                    v6.put("im_nav_menu_item","feedback");
                }
                stack.pop();
            }
            stack.pop();
            // v46 is the properties map once more, so the four keys that follow come after
            // im_nav_menu_sort.
            Map<String, Object> v46 = (Map<String, Object>) stack.peek();
            v46.put("im_recent_all_readed_visible","true");
            v46.put("im_recent_more_icon","");
            v46.put("im_recent_more_menu_visible","true");
            v46.put("im_show_contact_tab","true");
        }
        stack.pop();
        Map<String, Object> v53 = (Map<String, Object>) stack.peek();
        v53.put("template","cmp://com.nd.social.im/chat_list");
    }

    /**
     * Fills the contact page. Its properties hold one key, im_address_nav_sort, a four-element
     * list of single-key maps in the order friend, group, org, official.
     */
    private void buildContact(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","contact");
        // Capacity 1 because the only property is the list below.
        Map<String, Object> properties = new LinkedHashMap<>(1);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();

            List<Object> v1Array = new ArrayList<>(4);
            stack.push(v1Array);
            v.put("im_address_nav_sort",stack.peek());
            {
                List<Object> v1 = (List<Object>) stack.peek();
                Map<String, Object> v1Object = new LinkedHashMap<>(1);
                stack.push(v1Object);
                v1.add(stack.peek());
                {
                    Map<String, Object> v1Item = (Map<String, Object>) stack.peek();
                    v1Item.put("im_address_nav_item","friend");
                }
                stack.pop();

                List<Object> v2List = (List<Object>) stack.peek();
                Map<String, Object> v2Object = new LinkedHashMap<>(1);
                stack.push(v2Object);
                v2List.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("im_address_nav_item","group");
                }
                stack.pop();

                List<Object> v3 = (List<Object>) stack.peek();
                Map<String, Object> v3Object = new LinkedHashMap<>(1);
                stack.push(v3Object);
                v3.add(stack.peek());
                {
                    Map<String, Object> v4 = (Map<String, Object>) stack.peek();
                    v4.put("im_address_nav_item","org");
                }
                stack.pop();

                List<Object> v4 = (List<Object>) stack.peek();
                Map<String, Object> v4Object = new LinkedHashMap<>(1);
                stack.push(v4Object);
                v4.add(stack.peek());
                {
                    Map<String, Object> v5 = (Map<String, Object>) stack.peek();
                    v5.put("im_address_nav_item","official");
                }
                stack.pop();
            }
            // Pops the list; nothing more goes into properties, so the pop that closes this block
            // returns straight to the page map.
            stack.pop();
        }
        stack.pop();
        Map<String, Object> v25 = (Map<String, Object>) stack.peek();
        v25.put("template","cmp://com.nd.social.im/contact");
    }

    /**
     * Fills the friend_list page with three flat string properties and no nested collections.
     */
    private void buildFriendList(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","friend_list");
        Map<String, Object> properties = new LinkedHashMap<>(3);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_add_friend_page","");
            v.put("im_close_friend","false");
            v.put("im_friend_display_follow","true");
        }
        stack.pop();
        Map<String, Object> v8 = (Map<String, Object>) stack.peek();
        v8.put("template","cmp://com.nd.social.im/friend_list");
    }

    /**
     * Fills the group_detail page with eight flat string properties.
     */
    private void buildGroupDetail(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","group_detail");
        Map<String, Object> properties = new LinkedHashMap<>(8);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_course_group_enabled","false");
            v.put("im_entry_group_pay_enable","false");
            // The {groupname} token is stored literally; this class does no substitution on it.
            v.put("im_group_invitation_template","亲爱的同学:群{groupname},诚挚邀请您的加入");
            v.put("im_group_join_type","");
            v.put("im_group_member_list_cell_click_enable","true");
            v.put("im_group_space_url","");
            v.put("im_support_burn_message_group","true");
            v.put("use_advanced_group_verification","true");
        }
        stack.pop();
        Map<String, Object> v24 = (Map<String, Object>) stack.peek();
        v24.put("template","cmp://com.nd.social.im/group_detail");
    }

    /**
     * Fills the new_msg_notify_setting page with two flat properties, both the text false.
     */
    private void buildNewMsgNotifySetting(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","new_msg_notify_setting");
        Map<String, Object> properties = new LinkedHashMap<>(2);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_message_vibrate_remind","false");
            v.put("im_message_voice_remind","false");
        }
        stack.pop();
        Map<String, Object> v6 = (Map<String, Object>) stack.peek();
        v6.put("template","cmp://com.nd.social.im/new_msg_notify_setting");
    }

    /**
     * Fills the org_tree page with nine flat string properties, each the text true or false.
     */
    private void buildOrgTree(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","im");
            v.put("namespace","com.nd.social");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","org_tree");
        Map<String, Object> properties = new LinkedHashMap<>(9);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("im_org_code_visable","false");
            v.put("im_org_increment_enable","false");
            v.put("im_org_user_cell_click_support_config","false");
            v.put("im_org_user_name_need_real_name","true");
            v.put("im_orgtree_visable","true");
            v.put("im_orgtree_vorg_merge","false");
            v.put("im_search_orgtree","true");
            v.put("im_show_org_root_users","true");
            v.put("im_support_vorg","false");
        }
        stack.pop();
        Map<String, Object> v11 = (Map<String, Object>) stack.peek();
        v11.put("template","cmp://com.nd.social.im/org_tree");
    }

    /**
     * Fills the feedBack notice page. This method and the next three differ only in the fragment
     * after index.html#!/, which appears both in page_name and in the template. Each sets a single
     * noticeid property to the empty string.
     */
    private void buildFeedBack(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","h5-notice");
            v.put("namespace","com.nd.sdp.component");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","index.html#!/feedBack");
        Map<String, Object> properties = new LinkedHashMap<>(1);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("noticeid","");
        }
        stack.pop();
        Map<String, Object> v5 = (Map<String, Object>) stack.peek();
        v5.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
    }

    /**
     * Same structure as buildFeedBack, for the postNotice fragment.
     */
    private void buildPostNotice(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","h5-notice");
            v.put("namespace","com.nd.sdp.component");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","index.html#!/postNotice");
        Map<String, Object> properties = new LinkedHashMap<>(1);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("noticeid","");
        }
        stack.pop();
        Map<String, Object> v5 = (Map<String, Object>) stack.peek();
        v5.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
    }

    /**
     * Same structure as buildFeedBack, for the receivedDetail fragment.
     */
    private void buildReceivedDetail(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","h5-notice");
            v.put("namespace","com.nd.sdp.component");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","index.html#!/receivedDetail");
        Map<String, Object> properties = new LinkedHashMap<>(1);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("noticeid","");
        }
        stack.pop();
        Map<String, Object> v5 = (Map<String, Object>) stack.peek();
        v5.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail");
    }

    /**
     * Same structure as buildFeedBack, for the sendedDetail fragment.
     */
    private void buildSendedDetail(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","h5-notice");
            v.put("namespace","com.nd.sdp.component");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","index.html#!/sendedDetail");
        Map<String, Object> properties = new LinkedHashMap<>(1);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("noticeid","");
        }
        stack.pop();
        Map<String, Object> v5 = (Map<String, Object>) stack.peek();
        v5.put("template","local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail");
    }

    private void buildImbInteraction(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","imb-interaction");
            v.put("namespace","com.nd.sdp.component");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","index.html");
        Map<String, Object> properties = new LinkedHashMap<>(2);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("_maf_show_navigationbar","");
            v.put("uid","");
        }
        stack.pop();
        Map<String, Object> v7 = (Map<String, Object>) stack.peek();
        v7.put("template","online://com.nd.sdp.component.imb-interaction/index.html");
    }

    /**
     * Fills the main tab page: component main_component under com.nd.smartcan.appfactory,
     * page_name main, and properties holding a five-element items list followed by page_display.
     * Each item is a seven-key map whose keys end up in the order _not_switch_tab, _stick, image,
     * image_selected, page, param, text.
     */
    private void buildMainTab(Map<String, Object> map) {
        Stack<Object> stack = new Stack<>();

        stack.push(map);

        Map<String, Object> upOne = (Map<String, Object>) stack.peek();
        Map<String, Object> component = new LinkedHashMap<>(2);
        stack.push(component);
        upOne.put("component",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();
            v.put("name","main_component");
            v.put("namespace","com.nd.smartcan.appfactory");
        }
        stack.pop();

        Map<String, Object> v2 = (Map<String, Object>) stack.peek();
        v2.put("page_name","main");
        Map<String, Object> properties = new LinkedHashMap<>(2);
        stack.push(properties);
        v2.put("properties",stack.peek());
        {
            Map<String, Object> v = (Map<String, Object>) stack.peek();

            // Capacity 5 matches the five items added below; their list order follows the order of
            // the blocks that add them.
            List<Object> v2Array = new ArrayList<>(5);
            stack.push(v2Array);
            v.put("items",stack.peek());
            {
                List<Object> v1 = (List<Object>) stack.peek();
                // Capacity 7 covers the six keys put inside the braces plus text, which is added
                // after the braces close.
                Map<String, Object> v1Object = new LinkedHashMap<>(7);
                stack.push(v1Object);
                v1.add(stack.peek());
                {
                    Map<String, Object> v1Item = (Map<String, Object>) stack.peek();
                    v1Item.put("_not_switch_tab","");
                    v1Item.put("_stick","false");
                    // Each item's image and image_selected names are identical apart from the
                    // _selected suffix.
                    v1Item.put("image","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image.png");
                    v1Item.put("image_selected","main_pageid_tab_4e64086f_5f6a755d_forcestudy_image_selected.png");
                    v1Item.put("page","cmp://com.nd.social.component.ndvote/VoteList");
                    // param is an empty map rather than null, and it is pushed, so the param map
                    // is now on top of the stack.
                    Map<String, Object> param = new LinkedHashMap<>(0);
                    stack.push(param);
                    v1Item.put("param",stack.peek());
                }
                // This pop removes the param map, not the item; skipping it would make the next
                // peek return param and put text inside it.
                stack.pop();
                // v2Object is the same map as v1Item, reached again through the stack, so text is
                // put last, after param.
                Map<String, Object> v2Object = (Map<String, Object>) stack.peek();
                v2Object.put("text","投票");
                // Popping the item leaves the list on top for the next item.
                stack.pop();

                // v2List is the same list as v1. Each remaining item repeats the first one's
                // sequence: push the item, fill it, push and pop param, add text, pop the item.
                List<Object> v2List = (List<Object>) stack.peek();
                Map<String, Object> v2Object1 = new LinkedHashMap<>(7);
                stack.push(v2Object1);
                v2List.add(stack.peek());
                {
                    Map<String, Object> v3 = (Map<String, Object>) stack.peek();
                    v3.put("_not_switch_tab","");
                    v3.put("_stick","false");
                    v3.put("image","main_pageid_tab_4e64086f_13eb7db7_appboxlist_image.png");
                    v3.put("image_selected","main_pageid_tab_4e64086f_13eb7db7_appboxlist_image_selected.png");
                    v3.put("page","cmp://com.nd.social.socialshop/goodsList");
                    Map<String, Object> param = new LinkedHashMap<>(0);
                    stack.push(param);
                    v3.put("param",stack.peek());
                }
                stack.pop();
                Map<String, Object> v3Object = (Map<String, Object>) stack.peek();
                v3Object.put("text","商城");
                stack.pop();

                List<Object> v3 = (List<Object>) stack.peek();
                Map<String, Object> v3Object1 = new LinkedHashMap<>(7);
                stack.push(v3Object1);
                v3.add(stack.peek());
                {
                    Map<String, Object> v4 = (Map<String, Object>) stack.peek();
                    v4.put("_not_switch_tab","");
                    v4.put("_stick","false");
                    v4.put("image","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image.png");
                    v4.put("image_selected","main_pageid_tab_4e64086f_cc0549ae_weibosquarelist_image_selected.png");
                    v4.put("page","cmp://com.nd.sdp.component.socialschedule/getMySyllabus");
                    Map<String, Object> param = new LinkedHashMap<>(0);
                    stack.push(param);
                    v4.put("param",stack.peek());
                }
                stack.pop();
                Map<String, Object> v4Object = (Map<String, Object>) stack.peek();
                v4Object.put("text","课表");
                stack.pop();

                List<Object> v4 = (List<Object>) stack.peek();
                Map<String, Object> v4Object1 = new LinkedHashMap<>(7);
                stack.push(v4Object1);
                v4.add(stack.peek());
                {
                    Map<String, Object> v5 = (Map<String, Object>) stack.peek();
                    v5.put("_not_switch_tab","");
                    v5.put("_stick","false");
                    v5.put("image","main_pageid_tab_4e64086f_6b0417f2_chat_list_image.png");
                    v5.put("image_selected","main_pageid_tab_4e64086f_6b0417f2_chat_list_image_selected.png");
                    v5.put("page","cmp://com.nd.sdp.guard.guard-component/guarder");
                    Map<String, Object> param = new LinkedHashMap<>(0);
                    stack.push(param);
                    v5.put("param",stack.peek());
                }
                stack.pop();
                Map<String, Object> v5Object = (Map<String, Object>) stack.peek();
                v5Object.put("text","守护");
                stack.pop();

                List<Object> v5 = (List<Object>) stack.peek();
                Map<String, Object> v5Object1 = new LinkedHashMap<>(7);
                stack.push(v5Object1);
                v5.add(stack.peek());
                {
                    Map<String, Object> v6 = (Map<String, Object>) stack.peek();
                    v6.put("_not_switch_tab","");
                    v6.put("_stick","false");
                    v6.put("image","main_pageid_tab_4e64086f_d254a6be_me_image.png");
                    v6.put("image_selected","main_pageid_tab_4e64086f_d254a6be_me_image_selected.png");
                    v6.put("page","cmp://com.nd.pbl.pblcomponent/me");
                    Map<String, Object> param = new LinkedHashMap<>(0);
                    stack.push(param);
                    v6.put("param",stack.peek());
                }
                stack.pop();
                Map<String, Object> v6Object = (Map<String, Object>) stack.peek();
                v6Object.put("text","我");
                stack.pop();
            }
            stack.pop();
            // Popping the list put properties back on top, so this v6 is the properties map. It is
            // unrelated to the item-filling v6 used inside the braces above, which went out of
            // scope when that block closed.
            Map<String, Object> v6 = (Map<String, Object>) stack.peek();
            v6.put("page_display","Tab布局");
        }
        stack.pop();
        Map<String, Object> v33 = (Map<String, Object>) stack.peek();
        // Last put on the page map, after properties is popped. This URI carries the ?pageid=tab
        // query that matches the key createMap stores this page under.
        v33.put("template","cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
    }

}
