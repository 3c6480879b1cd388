/*
 * Builds a fixed, ordered list of 81 component configuration records and returns it through the
 * IJsonListCreator interface. createList places one new LinkedHashMap into each slot of an
 * ArrayList and then hands that same map to the matching fill method, so slot N is always written
 * by fillComponentN. Each fill method stores a "component" map holding "name" and "namespace"
 * strings and a "properties" map from string keys to string values, mostly service addresses.
 * Every method keeps its working maps on a local java.util.Stack whose top is the map being
 * written. The class has no fields, so each call to createList returns new maps.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Holds no fields; every value lives as a string literal inside one fill method, so changing a
 * setting means editing the fillComponent method whose number matches the slot.
 */
public class G_app_service
  implements IJsonListCreator {

    /**
     * Sets up no state, so any instance gives the same list from createList and instances can be
     * created freely.
     */
    public G_app_service() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called with no input; the result depends only on the literals below, so two calls give equal
     * but distinct lists whose maps can be changed without affecting each other.
     */
    @Override
    public ArrayList<Object> createList() {
        // Local stack whose bottom element is always the result list; each block below pushes one
        // entry map, fills it, and pops it, so after every block the list is back on top.
        Stack<Object> stack = new Stack<Object>();

        // The capacity of 81 equals the number of entries added below, so the backing array is
        // never resized; the raw type lets maps go in without casts and is returned as
        // ArrayList<Object> through an unchecked conversion.
        ArrayList list = new java.util.ArrayList<Object>(81);
        // Pushed first and never popped, so every later peek that expects the list finds it once
        // the current entry map is gone.
        stack.push(list);
        // Re-reads the list from the stack top before each block; the same pattern repeats before
        // all 81 blocks, so each block starts from the list and not from whatever the previous
        // block last pushed.
        list = (java.util.ArrayList) stack.peek();
        // The entry map is added to the list before it is filled; because the list holds the same
        // reference, the puts made later in fillComponent0 show up in the list, and LinkedHashMap
        // keeps "component" ahead of "properties" when iterated.
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // The unchecked cast hands the new entry to its fill method as Map<String, Object>; the
        // entry only ever receives the two String keys written there.
        fillComponent0((java.util.Map<String, Object>) stack.peek());
        // Removes only the entry map from this local stack; the list keeps its reference, so slot
        // 0 stays filled after the pop.
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        // Slot 1 follows the same push, add, fill, pop order; if the add moved after the fill, the
        // result would be the same, but if it were dropped the slot would vanish and every later
        // record would shift down by one.
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // The number in each fill method name must match the block's position, so swapping two
        // calls swaps the records at those two slots of the returned list.
        fillComponent1((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent2((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent3((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent4((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent5((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent6((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent7((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent8((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent9((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent10((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent11((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent12((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent13((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent14((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent15((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent16((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent17((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent18((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent19((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent20((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent21((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent22((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent23((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // Slot 24 receives the record with eleven properties; the entry capacity of 2 still fits
        // because only "component" and "properties" are put into the entry itself.
        fillComponent24((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent25((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent26((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent27((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent28((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent29((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent30((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent31((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent32((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent33((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent34((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent35((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent36((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent37((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent38((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent39((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent40((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent41((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent42((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent43((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent44((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent45((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent46((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent47((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent48((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent49((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent50((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent51((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent52((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent53((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent54((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // Slot 55 receives the largest record, a properties map with 64 keys; it is added and
        // popped the same way as every one-key record.
        fillComponent55((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent56((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent57((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent58((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent59((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent60((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent61((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent62((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent63((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent64((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent65((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent66((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent67((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent68((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent69((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // Slots are independent of one another: each block creates its own LinkedHashMap, so
        // changing one record after createList returns leaves its neighbours untouched.
        fillComponent70((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent71((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent72((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent73((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent74((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent75((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent76((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent77((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent78((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        fillComponent79((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        list = (java.util.ArrayList) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        ((java.util.ArrayList) list).add(stack.peek());
        // The last block fills slot 80, which makes 81 entries in total, matching the capacity
        // given when the list was created.
        fillComponent80((java.util.Map<String, Object>) stack.peek());
        stack.pop();
        // After the final pop only the list remains on the stack, so this peek returns the fully
        // filled list; the stack is dropped when the method returns.
        list = (java.util.ArrayList) stack.peek();
        return list;}

/**
 * Writes two keys into the caller's entry: "component", a map of name and namespace strings, and
 * "properties", a map of property names to address strings. The entry is changed in place and
 * nothing is returned; calling it again on the same entry replaces both inner maps, because put
 * overwrites an existing key.
 */
private void fillComponent0(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        // The caller's entry goes at the bottom of this local stack, so after each inner map is
        // popped the entry is back on top for the next peek.
        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        // The inner map is attached to the entry before its fields are written; later puts through
        // m1 show up through the entry because it is the same object.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        // Name and namespace together identify this record within the list; both are plain
        // literals and nothing here checks them for uniqueness across the 81 slots.
        m1.put("name", "lottery");
        m1.put("namespace", "com.nd.social");
        // Popping the component map brings the entry back to the top, which the next line reads
        // again into m0.
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // The argument 2 equals the number of properties put below; it is an initial capacity only
        // and does not cap how many keys the map accepts.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        // backpack_url is also put with the same text by fillComponent32, fillComponent46 and
        // fillComponent73; each map holds its own entry, so a change has to be made in every one
        // of those methods.
        m2.put("backpack_url", "https://pack2.svc.example/v0.3");
        m2.put("lottery_url", "https://lottery.svc.example/v0.2");
        // After this pop only the entry is left on the stack, and the method ends with the entry
        // holding both keys.
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-1 record with its name and namespace and four address properties, using the same
 * push, attach, fill, pop sequence as every other fill method, and leaves the caller's entry
 * holding "component" and "properties".
 */
private void fillComponent1(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-resources-activity");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 4 matches the four puts below; values are stored exactly as written, including
        // any trailing slash, because nothing here normalizes them.
        stack.push(new java.util.LinkedHashMap(4));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("gateway_host", "http://resource-gateway.edu.web.svc.example");
        m2.put("progress_host", "https://elearning-learning-progress-api.svc.example/");
        m2.put("resplay_host", "http://elearning-resplay-api.svc.example/");
        m2.put("videokey_host", "https://video-key.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-2 record, named "video", with four address properties; like the others it mutates
 * the caller's entry and returns nothing.
 */
private void fillComponent2(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "video");
        m1.put("namespace", "com.nd.hy.android.video");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Keys are matched exactly by the map, so resouceKey has to be looked up with this
        // spelling; any other spelling returns null from get.
        stack.push(new java.util.LinkedHashMap(4));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("evideo_91open", "http://cloud.e.corp.example");
        m2.put("evideo_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("evideo_log", "http://elearning-log.edu.web.svc.example");
        m2.put("resouceKey", "https://video-key.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-3 record with two properties whose values are the same text under two different
 * keys.
 */
private void fillComponent3(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-act");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // ele_act_host and erecommend_host are separate entries holding identical strings, so
        // either can be changed without affecting the other.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("ele_act_host", "http://auxo-recommand-gateway.edu.web.svc.example");
        m2.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-4 record with a single property; with one key the properties map is written
 * straight through a cast of the stack top, with no local variable.
 */
private void fillComponent4(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "lbs-share-location");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // The lbs_url key put here is also put with the same text by fillComponent43, under a
        // different component name.
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("lbs_url", "https://slbs.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-5 record with five properties: four addresses and one identifier.
 */
private void fillComponent5(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "guard-component");
        m1.put("namespace", "com.nd.sdp.guard");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // notice_id is a string of digits kept as a String, not parsed to a number, so anything
        // reading it back gets a String.
        stack.push(new java.util.LinkedHashMap(5));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("beibao_url", "https://pack2.svc.example/v0.3");
        m2.put("clound_url", "https://im-album.svc.example/v0.1");
        m2.put("guard_url", "https://guard-server.svc.example/v0.1");
        m2.put("level4culture_url", "https://level4culture.svc.example/v0.1");
        m2.put("notice_id", "281474976720764");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-6 record, whose namespace matches this class's own package prefix, with two
 * address properties.
 */
private void fillComponent6(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "main_component");
        m1.put("namespace", "com.nd.smartcan.appfactory");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 2 matches the two host entries put below; their order here is their iteration
        // order in the LinkedHashMap.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("exception_collection_host", "http://rlogger.oth.web.svc.example");
        m2.put("report_service_host", "https://qc-report.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-7 record, named "appsetting", with two address properties, one of which ends with
 * a slash and one of which does not.
 */
private void fillComponent7(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "appsetting");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("host_url", "https://mypage.svc.example/v0.1/");
        m2.put("maflogcollection_url", "https://maflogcollection.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-8 record with two properties; echannel_host here holds the same text as the same
 * key in fillComponent61 and fillComponent78.
 */
private void fillComponent8(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-channel");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // erecommend_host here carries different text from the same key in fillComponent3,
        // fillComponent55, fillComponent61 and fillComponent78; each record's map is read on its
        // own, so the values need not agree.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("echannel_host", "http://api.p.corp.example");
        m2.put("erecommend_host", "http://auxo-recommend-gateway.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-9 record, named "orgs", with two address properties.
 */
private void fillComponent9(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "orgs");
        m1.put("namespace", "com.nd.social3");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Both values carry a version segment at the end of the path, and the map keeps them as
        // plain text.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("org_host", "https://omsapi.corp.example/v0.6");
        m2.put("uc_eom_host", "https://uc-eoms.corp.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-10 record with one property whose key contains a hyphen; map keys are arbitrary
 * strings, so the hyphen needs no escaping here.
 */
private void fillComponent10(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "e101-collection");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ele-collection_host", "https://assist-gw.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-11 record with one property; ecoupon_host is also put with the same text by
 * fillComponent55 and fillComponent78.
 */
private void fillComponent11(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-coin-certificate");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ecoupon_host", "http://coin-certificate-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-12 record with a single property whose key is the short word "guard".
 */
private void fillComponent12(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "guardwebviewouter");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("guard", "http://ag.portal.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-13 record with three host properties; ecourse_host and ecourse_note_host are also
 * put with the same text by fillComponent55.
 */
private void fillComponent13(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-course");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below, and insertion order puts ecourse_biz_data_host
        // first.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("ecourse_biz_data_host", "http://auxo-course.edu.web.svc.example");
        m2.put("ecourse_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("ecourse_note_host", "http://elearning-note-api.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-14 record with one property under an upper-case key; keys are case-sensitive, so
 * a lookup has to use the same case.
 */
private void fillComponent14(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "collection");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("COLLECTIONS_ENVKEY", "https://im-favorite.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-15 record with two properties, one of which is a full address with a query string
 * and a fragment.
 */
private void fillComponent15(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "vip-component");
        m1.put("namespace", "com.nd.pbl");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // The query and fragment in envVipCenterUrl are part of the literal; nothing here parses
        // or encodes them.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("envVipCenterUrl", "https://vip-center-h5.svc.example?_maf_menu_ids=none#!/vip");
        m2.put("envVipHost", "https://vip.corp.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-16 record with one property, PROPERTY_BASE_URL; fillComponent53 puts the same key
 * with different text into its own separate map.
 */
private void fillComponent16(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "birthdaywishes");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("PROPERTY_BASE_URL", "https://im-birthday.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-17 record with six address properties, including a generic "host" key that
 * fillComponent44 and fillComponent59 also use with other values.
 */
private void fillComponent17(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "h5-notice");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 6 matches the six puts below; the host value ends in a fragment marker, which
        // is stored as written.
        stack.push(new java.util.LinkedHashMap(6));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("cs_url", "https://cs.corp.example/v0.1");
        m2.put("host", "https://notice2.svc.example/#!/");
        m2.put("inst_url", "https://organization-proxy.svc.example/v0.3");
        m2.put("notice_url", "https://notice.svc.example");
        m2.put("uc_url", "https://a.corp.example/v1.0");
        m2.put("vorg_url", "https://ucvorg.corp.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-18 record with three properties: two base addresses and a list of host names.
 */
private void fillComponent18(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "cscom");
        m1.put("namespace", "com.nd.sdp.library");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // ContentImageHost holds several host names in one comma-separated String; this method
        // does no splitting, so whatever reads it receives the whole string.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("ContentBaseUrl", "https://cs.corp.example/v0.1/");
        m2.put("ContentDownBaseUrl", "https://cdncs.corp.example/v0.1/");
        m2.put("ContentImageHost", "cs.corp.example,cl-cs.corp.example,fz-cs.corp.example,cdncs.corp.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-19 record with two properties: a base address and a plain service name that is
 * not an address.
 */
private void fillComponent19(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "netdisk");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("NETDISK_ENVKEY", "https://im-cloud-disk.svc.example/v2.0");
        m2.put("NETDISK_KEY_CS_SERVER_NAME", "im_disk");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-20 record with one property, MD_ENV, whose value is a single digit stored as a
 * String and not as a number.
 */
private void fillComponent20(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "model-app");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("MD_ENV", "4");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-21 record with three properties; wallet_cert and wallet_host are also put with
 * the same text by fillComponent33.
 */
private void fillComponent21(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "payment");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // payment_env is a digit kept as a String, the same text that fillComponent33 stores under
        // wallet_env.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("payment_env", "8");
        m2.put("wallet_cert", "https://zhifu-res.corp.example");
        m2.put("wallet_host", "https://zhifu.corp.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-22 record with a single RBAC_URL property.
 */
private void fillComponent22(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "rbaccmp");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("RBAC_URL", "https://rbac.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-23 record with one property, serverNet, under a namespace that no other fill
 * method in this class uses.
 */
private void fillComponent23(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "nd-inviting-component");
        m1.put("namespace", "com.nd.sdp.inviting");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("serverNet", "https://inviting-server.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-24 record with eleven properties: base addresses for several services plus one
 * bare instance name.
 */
private void fillComponent24(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "uc_component");
        m1.put("namespace", "com.nd.sdp");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 11 matches the eleven puts below; ContentBaseUrl and ContentDownBaseUrl here
        // use a different scheme from the same keys in fillComponent18, and each map keeps its own
        // value.
        stack.push(new java.util.LinkedHashMap(11));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("CSAvatarInstance", "cscommon");
        m2.put("CSSessionUrl", "http://cscommon.web.svc.example/v0.1/");
        m2.put("CaptchaBaseUrl", "https://captcha.corp.example/v0.1/");
        m2.put("ContentBaseUrl", "http://cs.corp.example/v0.1/");
        m2.put("ContentDownBaseUrl", "http://cdncs.corp.example/v0.1/");
        m2.put("OXUCBaseUrl", "https://smuc.corp.example/v0.93/");
        m2.put("UCBaseUrl", "https://aqapi.corp.example/v0.93/");
        m2.put("UCNewVersionBaseUrl", "https://a.corp.example/v1.0/");
        // The two security addresses carry query strings, stored as written; the map treats them
        // as opaque text.
        m2.put("UCSecurityDeviceUrl", "https://uc-security-login-h5-web.svc.example/?type=dev&_maf_menu_ids=none");
        m2.put("UCSecurityRecordUrl", "https://uc-security-login-h5-web.svc.example/?type=log&_maf_menu_ids=none");
        m2.put("UCVORGBaseUrl", "https://ucvorg.corp.example/v0.1/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-25 record, named "forum", with two address properties that both end with a slash.
 */
private void fillComponent25(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "forum");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("forum_url", "https://forum.svc.example/v0.2/");
        m2.put("interaction_url", "https://interaction.svc.example/v0.1/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-26 record with four properties; interaction_url and mypage_url are also put with
 * the same text by several other fill methods.
 */
private void fillComponent26(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "activity");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 4 matches the four puts below, and page_url is the only one of them stored
        // without https.
        stack.push(new java.util.LinkedHashMap(4));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("activity_url", "https://activity01.svc.example/v0.3");
        m2.put("interaction_url", "https://interaction.svc.example/v0.1/");
        m2.put("mypage_url", "https://mypage.svc.example/v0.1/");
        m2.put("page_url", "http://page.social.web.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-27 record with three host properties; emylearn_host is also put with the same
 * text by fillComponent55 and fillComponent78.
 */
private void fillComponent27(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-my-study");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("emylearnservice_host", "http://auxo-my-study-service.edu.web.svc.example");
        m2.put("task_host", "http://elearning-task-api.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-28 record with one property, rank_service_host, whose value has no path after the
 * host.
 */
private void fillComponent28(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "pblrankinglist");
        m1.put("namespace", "com.nd.pbl");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("rank_service_host", "https://pbl4rank.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-29 record with a single property, TIMEINGMSG_URL; the key is spelled as it stands
 * and has to be looked up with this exact spelling.
 */
private void fillComponent29(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "timermessageplugin");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("TIMEINGMSG_URL", "https://im-task.svc.example/v1.0/api");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-30 record with one property, imInteractionHost, in camel case, unlike the
 * upper-case or snake-case keys of most other records.
 */
private void fillComponent30(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "imb-interaction");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("imInteractionHost", "https://im-interaction.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-31 record with one property, photomeet_service_host.
 */
private void fillComponent31(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "photomeet");
        m1.put("namespace", "com.nd.sdp");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("photomeet_service_host", "https://meetyou.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-32 record with seven address properties, several of which repeat values put by
 * other records under other keys.
 */
private void fillComponent32(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "socialshop");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 7 matches the seven puts below; backpack_url here holds the same text as in
        // fillComponent0, fillComponent46 and fillComponent73.
        stack.push(new java.util.LinkedHashMap(7));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("PBL_host_url", "https://pbl4user.svc.example/v0.9");
        m2.put("after_sale_host_url", "https://aftersale.svc.example/v0.1");
        m2.put("backpack_url", "https://pack2.svc.example/v0.3");
        m2.put("cmtIrt_host_url", "https://interaction.svc.example/v0.1/");
        m2.put("logistics_url", "https://logistics.svc.example/v0.1");
        m2.put("me_host_url", "https://mypage.svc.example/v0.1/");
        m2.put("socialshop_host_url", "https://shop2.corp.example/v0.3");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-33 record, named "wallet", with six properties: five addresses and one
 * environment digit.
 */
private void fillComponent33(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "wallet");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // wallet_env holds a digit as a String, as payment_env does in fillComponent21, and
        // wallet_cert and wallet_host repeat that method's values.
        stack.push(new java.util.LinkedHashMap(6));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("loveFund_host", "https://accountancy.corp.example");
        m2.put("uc_host", "https://aqapi.corp.example");
        m2.put("wallet_cert", "https://zhifu-res.corp.example");
        m2.put("wallet_env", "8");
        m2.put("wallet_host", "https://zhifu.corp.example");
        m2.put("wallet_protocol_host", "https://pbl-h5-page.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-34 record with sixteen properties, mixing address prefixes, bare storage names
 * and an environment word.
 */
private void fillComponent34(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "im-h5");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 16 matches the sixteen puts below; ENV is the word PREPRODUCTION stored as
        // text, not as a flag or enum.
        stack.push(new java.util.LinkedHashMap(16));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("ACTIVITY_PREFIX", "https://activity01.svc.example/v0.3");
        m2.put("AGENT_PREFIX", "http://im-agent.web.svc.example/v0.2");
        m2.put("ALBUM_PREFIX", "http://im-album.social.web.svc.example/v0.1");
        m2.put("API_UC_PREFIX", "https://aqapi.corp.example/v0.93");
        m2.put("CDNCS_PREFIX", "http://cdncs.corp.example/v0.1");
        m2.put("CS_PREFIX", "http://cs.corp.example/v0.1");
        m2.put("ENV", "PREPRODUCTION");
        m2.put("FRIEND_PREFIX", "http://im-friend.web.svc.example/v0.1");
        m2.put("GROUPSPACE_PREFIX", "https://group-space.svc.example");
        m2.put("GROUP_FACE_PATH", "im_group_file");
        m2.put("GROUP_PREFIX", "https://imgroup.corp.example/v0.2");
        // MUTUAL_FRIENDS contains a literal {uid} placeholder; nothing in this class substitutes
        // it, so whatever reads the value receives the braces unchanged.
        m2.put("MUTUAL_FRIENDS", "http://im-h5-online.social.web.svc.example/mutualFreinds/?_maf_menu_ids=none&_maf_show_progress_bar=false&uid={uid}");
        m2.put("OA_FACE_PATH", "product_content_im_agent_avata");
        m2.put("PBL4OTHERS_PREFIX", "https://pbl4others.svc.example/v0.8");
        m2.put("UC_PREFIX", "https://aqapi.corp.example/v0.93");
        m2.put("USER_FACE_PATH", "cscommon");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-35 record with one property; fillComponent65 puts the same key with the same text
 * for a differently named component.
 */
private void fillComponent35(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "emotionmall");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("EMOTIONMALL_ENVKEY", "https://imemotion.corp.example/v0.3");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-36 record, named "cloudalbum", with two address properties whose keys share the
 * _ENVKEY suffix.
 */
private void fillComponent36(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "cloudalbum");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("CLOUDALBUM_ENVKEY", "https://im-album.svc.example/v0.1");
        m2.put("RENRENTONG_ENVKEY", "https://fjedu.svc.example/v0.2/api");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-37 record with one property, floatingbutton_service_host.
 */
private void fillComponent37(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "floating-button");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("floatingbutton_service_host", "https://pbl4remind.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-38 record with three host properties; eforcelearn2_host is also put with the same
 * text by fillComponent55 and fillComponent78.
 */
private void fillComponent38(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-compulsory-learning-business");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; elemytask_host points at the same host as
        // task_host in fillComponent27 but without the trailing slash.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.svc.example");
        m2.put("elemytask_host", "http://elearning-task-api.svc.example");
        m2.put("eoms_host", "https://eoms-api.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-39 record with two properties, an API host and a gateway host.
 */
private void fillComponent39(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearn-enroll");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("eenroll_api", "http://elearning-enroll-api.edu.web.svc.example");
        m2.put("eenroll_gateway", "http://elearning-enroll-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-40 record with one property, censor_url, under a namespace that repeats the
 * component name.
 */
private void fillComponent40(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "sensitivewordfilter");
        m1.put("namespace", "com.nd.sdp.sensitivewordfilter");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("censor_url", "http://censor.social.web.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-41 record, named "exam-center", with one property; eassessment_host is also put
 * with the same text by fillComponent55 and fillComponent78.
 */
private void fillComponent41(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "exam-center");
        m1.put("namespace", "com.nd.elearning");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-42 record with nine properties: eight addresses and one environment digit.
 */
private void fillComponent42(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "pblcomponent");
        m1.put("namespace", "com.nd.pbl");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 9 matches the nine puts below; envInt is a digit stored as a String despite its
        // name, and dailyPage keeps its query and fragment as written.
        stack.push(new java.util.LinkedHashMap(9));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("dailyPage", "https://sign-daily-completion.svc.example/?_maf_menu_ids=none#/daily");
        m2.put("envInt", "8");
        m2.put("guardHost", "https://pbl4guard.svc.example");
        m2.put("h5Host", "https://pbl-h5-page.svc.example");
        m2.put("levelHost", "https://level4culture.svc.example");
        m2.put("signHost", "https://im-sign.svc.example");
        m2.put("signOutHost", "https://sign-out.svc.example");
        m2.put("taskHost", "https://pbl4task.svc.example");
        m2.put("userHost", "https://pbl4user.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-43 record, named "lbs", with one property that repeats the key and value put by
 * fillComponent4.
 */
private void fillComponent43(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "lbs");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("lbs_url", "https://slbs.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-44 record with two properties: a full agent path and the bare host it sits on.
 */
private void fillComponent44(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "mix-gateway-biz");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // MIX_GATEWAY_SDK_URL and host share a host but are separate entries, so changing one does
        // not change the other.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("MIX_GATEWAY_SDK_URL", "https://combine-agent-api.svc.example/v1/agent");
        m2.put("host", "https://combine-agent-api.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-45 record, named "appbox", with three address properties.
 */
private void fillComponent45(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "appbox");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; interaction_url and mypage_url repeat the text
        // used by fillComponent26 and others.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("applist_url", "https://applist.svc.example/v0.1");
        m2.put("interaction_url", "https://interaction.svc.example/v0.1/");
        m2.put("mypage_url", "https://mypage.svc.example/v0.1/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-46 record, named "flower", with two properties: an address and an identifier.
 */
private void fillComponent46(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "flower");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // send_flower_im_agent is a digit string stored as a String; backpack_url repeats the
        // value used in fillComponent0.
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("backpack_url", "https://pack2.svc.example/v0.3");
        m2.put("send_flower_im_agent", "281474976720166");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-47 record with one property whose value ends with a trailing slash.
 */
private void fillComponent47(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "barrier");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ebarrier_gaming_test_api_host", "http://gaming-test-api.edu.web.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-48 record with ten exam-player host properties, most of which also appear with
 * the same key in fillComponent55.
 */
private void fillComponent48(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-exam-player");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 10 matches the ten puts below; key names such as
        // examplayer_perodicExamGateawayHost are kept as spelled and have to be looked up exactly.
        stack.push(new java.util.LinkedHashMap(10));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("examplayer_ExamApiHost", "http://elearning-exam-api.edu.web.svc.example/");
        m2.put("examplayer_answerApiHost", "http://elearning-answer-api.svc.example/");
        m2.put("examplayer_certificateApiHost", "http://auxo-certificate-gateway.edu.web.svc.example");
        m2.put("examplayer_markApiHost", "http://elearning-mark-api.svc.example/");
        m2.put("examplayer_perodicExamApiHost", "http://elearning-periodicexam-api.svc.example/");
        m2.put("examplayer_perodicExamGateawayHost", "http://elearning-periodicexam-gateway.svc.example");
        m2.put("examplayer_pkApiHost", "http://elearning-pk-api.svc.example/");
        m2.put("examplayer_pkHost", "http://elearning-pk-gateway.svc.example/");
        m2.put("examplayer_questionnaireGatewayHost", "https://questionnaire-gateway.svc.example/");
        m2.put("examplayer_resourceGatewayHost", "http://resource-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-49 record, named "ele-rank", with one property, erank_host.
 */
private void fillComponent49(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-rank");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("erank_host", "http://assist-gw.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-50 record, named "socialShare", with one property; the camel-case name is matched
 * exactly wherever the record is looked up by name.
 */
private void fillComponent50(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "socialShare");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("shorturl_url", "https://shorturl.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-51 record with one property under the longest namespace in this class.
 */
private void fillComponent51(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "orgserveradapter");
        m1.put("namespace", "com.nd.sdp.android.org.server.adapter");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("mypage_url", "https://mypage.svc.example/v0.1/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-52 record with one property; eopencourses_host is also put with the same text by
 * fillComponent55 and fillComponent78.
 */
private void fillComponent52(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "open-courses");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-53 record with three properties: one base address and two bare service names.
 */
private void fillComponent53(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "groupshareplug-in");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; PROPERTY_BASE_URL here differs from the same
        // key in fillComponent16, each record keeping its own value.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("PROPERTY_BASE_URL", "https://im-group-file.svc.example/v0.3");
        m2.put("PROPERTY_SERVICE_NAME_DEPT_GROUP", "orgnode_disk");
        m2.put("PROPERTY_SERVICE_NAME_NORMAL_GROUP", "im_group_file");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-54 record with two exercise host properties; fillComponent55 puts the same two
 * keys with a different scheme and no trailing slash.
 */
private void fillComponent54(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "e-exercise-course");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("exercise_api_host", "http://elearning-course-exercise-api.svc.example/");
        m2.put("exercise_gateway_host", "http://elearning-course-exercise-gateway.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-55 record with the largest properties map in the class, 64 host and address
 * entries covering many services.
 */
private void fillComponent55(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-configs");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // The argument 64 is an initial capacity, not a size; with the default load factor the
        // table still grows once while these 64 puts run, which changes nothing visible.
        stack.push(new java.util.LinkedHashMap(64));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        // Keys are put in ASCII order, upper-case first, and LinkedHashMap iterates in that
        // insertion order; a new key put at the end iterates last regardless of its name.
        m2.put("WrongBookApiHost", "https://wrong-question-gateway.svc.example");
        m2.put("admin_host", "http://admin-new.edu.web.svc.example");
        m2.put("assist_host", "http://assist-gw.svc.example");
        m2.put("business_course_attendence_gateway_host", "http://e-attendence-gateway.svc.example");
        m2.put("business_course_exam_host", "http://auxo-exam-service.edu.web.svc.example");
        m2.put("business_course_exam_new_host", "http://elearning-exam-api.edu.web.svc.example");
        m2.put("business_course_gateway_host", "https://business-course-gateway.svc.example");
        m2.put("business_course_progress_host", "https://elearning-learning-progress-api.svc.example");
        m2.put("business_course_service_host", "https://business-course-service.svc.example");
        m2.put("e_rn_tag_host", "http://auxo-tag.edu.web.svc.example");
        m2.put("eappkey_host", "http://elearning-gateway.edu.web.svc.example");
        m2.put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.svc.example");
        m2.put("ecoupon_host", "http://coin-certificate-gateway.edu.web.svc.example");
        m2.put("ecourse_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("ecourse_ndvideo-key", "https://video-key.svc.example");
        m2.put("ecourse_note_host", "http://elearning-note-api.edu.web.svc.example");
        m2.put("ecourse_play_error", "http://elearning-log.edu.web.svc.example/v1/log/play/error");
        m2.put("edocument_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("eenroll_voucher_h5_host", "http://elearning-enroll-gateway.edu.web.svc.example");
        m2.put("eevaluation_host", "http://assist-gw.svc.example");
        m2.put("eexam_host", "http://auxo-exam-service.edu.web.svc.example");
        m2.put("eexam_host_log", "http://elearning-gateway.edu.web.svc.example");
        m2.put("eexam_host_resource", "http://resource-gateway.edu.web.svc.example");
        m2.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.svc.example");
        m2.put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.svc.example");
        m2.put("einteract_host", "http://assist-gw.svc.example");
        m2.put("elearning2_base", "http://cloud.e.corp.example");
        m2.put("elearning2_gateway", "http://elearning-gateway.edu.web.svc.example");
        m2.put("elearning2_log", "http://elearning-log.edu.web.svc.example");
        m2.put("elearning2_net", "http://api.e.corp.example");
        m2.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("eopencourses_2gateway_host", "http://opencourse2-gateway.svc.example");
        m2.put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.svc.example");
        m2.put("eqa_gateway_host", "http://assist-gw.svc.example");
        m2.put("eqa_host", "http://assist-gw.svc.example");
        m2.put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("eqa_mystudy_host", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("eqa_web_host", "http://assist.svc.example");
        m2.put("erec_course_host", "http://auxo-recommend.svc.example");
        m2.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.svc.example");
        m2.put("etag_host", "http://elearning-tag-gateway.edu.web.svc.example");
        m2.put("evideo_91open", "http://cloud.e.corp.example");
        m2.put("evideo_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("examplayer_abilityApiHost", "http://ability-exam-api.svc.example/");
        m2.put("examplayer_abilityGatewayHost", "http://ability-exam-gateway.svc.example/");
        m2.put("examplayer_answerApiHost", "http://elearning-answer-api.svc.example/");
        m2.put("examplayer_answerGatewayHost", "http://elearning-answer-gateway.svc.example");
        m2.put("examplayer_elearningGatewayHost", "http://elearning-gateway.edu.web.svc.example");
        m2.put("examplayer_examHost", "http://elearning-exam-api.edu.web.svc.example");
        m2.put("examplayer_exerciseCourseApiHost", "https://elearning-course-exercise-api.svc.example");
        m2.put("examplayer_markApiHost", "http://elearning-mark-api.svc.example/");
        m2.put("examplayer_onlineExamGatewayHost", "http://elearning-onlineexam-gateway.svc.example");
        m2.put("examplayer_onlineExamHost", "http://elearning-onlineexam-api.svc.example");
        m2.put("examplayer_perodicExamApiHost", "http://elearning-periodicexam-api.svc.example/");
        m2.put("examplayer_perodicExamGateawayHost", "http://elearning-periodicexam-gateway.svc.example");
        m2.put("examplayer_pkApiHost", "http://elearning-pk-api.svc.example/");
        m2.put("examplayer_pkHost", "http://elearning-pk-gateway.svc.example/");
        m2.put("examplayer_resourceGatewayHost", "http://resource-gateway.edu.web.svc.example");
        m2.put("examplayer_wqApiHost", "https://wrong-question-api.svc.example");
        m2.put("examplayer_wqGatewayHost", "https://wrong-question-gateway.svc.example");
        m2.put("exercise_api_host", "https://elearning-course-exercise-api.svc.example");
        m2.put("exercise_gateway_host", "https://elearning-course-exercise-gateway.svc.example");
        // Several keys in this map, such as eevaluation_host and eqa_host, hold different text
        // from the same keys in fillComponent78; the two records are separate maps.
        m2.put("train2_api_host", "http://elearning-train-api.edu.web.svc.example");
        m2.put("train2_host", "http://elearning-train-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-56 record with one property, ele_share_host.
 */
private void fillComponent56(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning-share");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ele_share_host", "http://auxo-share-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-57 record with one hyphenated property key; the host it holds also appears in
 * fillComponent48 under another key.
 */
private void fillComponent57(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-certificate");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ele-certificate_host", "http://auxo-certificate-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-58 record with one property, server_url_prefix.
 */
private void fillComponent58(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "socialschedule");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("server_url_prefix", "https://schedule.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-59 record with three address properties, including a generic "host" key.
 */
private void fillComponent59(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "userinfo-view-single-app");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; my_page_url uses a different host form from the
        // mypage_url values in other records.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("host", "https://userinfo.svc.example/v0.1");
        m2.put("model_host", "https://model.svc.example/v0.1");
        m2.put("my_page_url", "https://mypage.social.web.svc.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-60 record, named "news", with four address properties, all ending with a slash.
 */
private void fillComponent60(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "news");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 4 matches the four puts below; cs_url repeats the text of ContentBaseUrl in
        // fillComponent18.
        stack.push(new java.util.LinkedHashMap(4));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("cs_url", "https://cs.corp.example/v0.1/");
        m2.put("interaction_url", "https://interaction.svc.example/v0.1/");
        m2.put("mypage_url", "https://mypage.svc.example/v0.1/");
        m2.put("news_url", "https://news.svc.example/v0.2/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-61 record with the same two keys as fillComponent8 but under a different
 * namespace and with a different erecommend_host value.
 */
private void fillComponent61(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-search");
        m1.put("namespace", "com.nd.sdp.component.elsearch");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("echannel_host", "http://api.p.corp.example");
        m2.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-62 record with two properties, award_url and trade_url.
 */
private void fillComponent62(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "playingreward");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("award_url", "https://award.svc.example/v0.1");
        m2.put("trade_url", "https://trading.corp.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-63 record with two host properties, one with a trailing slash and one without.
 */
private void fillComponent63(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-subscription");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("channel_host", "http://auxo-channel-api.edu.web.svc.example");
        m2.put("my_study_host", "http://auxo-my-study-service.edu.web.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-64 record with ten address properties, several of which share keys but not text
 * with fillComponent17 and fillComponent26.
 */
private void fillComponent64(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "h5-social-biz");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 10 matches the ten puts below; the http and https values are stored exactly as
        // written.
        stack.push(new java.util.LinkedHashMap(10));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("activity_url", "http://activity01.web.svc.example");
        m2.put("cs_url", "http://cs.corp.example/v0.1");
        m2.put("emotion_url", "http://im-emotion.social.web.svc.example");
        m2.put("forum_url", "http://forum.web.svc.example/v0.1");
        m2.put("interaction_url", "https://interaction.svc.example/v0.1");
        m2.put("microblog_url", "http://microblog.web.svc.example/v0.1");
        m2.put("news_url", "http://news.web.svc.example");
        m2.put("pack_url", "http://pack.web.svc.example/v0.3");
        m2.put("uc_url", "https://aqapi.corp.example/v0.93");
        m2.put("vorg_url", "https://ucvorg.corp.example/v0.1");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-65 record with one property that repeats the key and text put by fillComponent35.
 */
private void fillComponent65(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ui-emotion-panel");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("EMOTIONMALL_ENVKEY", "https://imemotion.corp.example/v0.3");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-66 record, named "reader", with one property; edocument_host is also put with the
 * same text by fillComponent55 and fillComponent78.
 */
private void fillComponent66(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "reader");
        m1.put("namespace", "com.nd.hy.android");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("edocument_host", "http://auxo-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-67 record with two properties, an API host and a gateway host; the key
 * ele_note_gate_way_host is spelled as it stands.
 */
private void fillComponent67(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ele-note");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("ele_note_api_host", "http://elearning-note-api.edu.web.svc.example");
        m2.put("ele_note_gate_way_host", "http://elearning-note-gateway.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-68 record with three address properties, all ending with a slash.
 */
private void fillComponent68(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "weibo");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; interaction_url and mypage_url repeat the text
        // used in fillComponent60.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("interaction_url", "https://interaction.svc.example/v0.1/");
        m2.put("microblog_url", "https://microblog.svc.example/v0.1/");
        m2.put("mypage_url", "https://mypage.svc.example/v0.1/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-69 record with one property, crush_api_host, under a namespace shared only with
 * fillComponent80.
 */
private void fillComponent69(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "crush");
        m1.put("namespace", "com.nd.social.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("crush_api_host", "https://crush-server.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-70 record, named "qr-code", with one property, QRCODE_BASE_URL.
 */
private void fillComponent70(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "qr-code");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("QRCODE_BASE_URL", "https://im-qrcode-redirect.svc.example/v1.0");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-71 record, named "im", with 26 properties: service addresses, bare storage names,
 * a host name and a port.
 */
private void fillComponent71(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "im");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 26 matches the 26 puts below; CHAT_ROOM_CS_SERVER_NAME and CS_SERVER_NAME are
        // separate keys that happen to hold the same text.
        stack.push(new java.util.LinkedHashMap(26));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
        m2.put("AGENT_URL", "https://im-agent.svc.example/v0.2/api");
        m2.put("ALARM_CONFIG_API_BASE_URL_API", "https://im-notify.svc.example");
        m2.put("APP_MENU_URL", "https://im-tools.svc.example/v0.1");
        m2.put("CHAT_BACKGROUND_URL", "https://imconfig.svc.example/v1.0/api");
        m2.put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
        m2.put("CHAT_ROOM_URL", "https://im-chatroom.svc.example");
        m2.put("CS_SERVER_NAME", "chatroom");
        m2.put("ENTITY_GROUP_URL", "https://imcore.svc.example/v0.2/api");
        m2.put("FRIEND_URL", "https://im-friend.svc.example/v0.1");
        m2.put("GROUP_AVATAR_SERVICE", "im_group_file");
        m2.put("GROUP_URL", "https://im-group.svc.example/v0.2");
        m2.put("HISTORY_MSG_URL", "https://im-message-search.svc.example/v2.0/");
        m2.put("IM_CHAT_SERVICE", "im_conversation_file");
        m2.put("IM_CONFIG_URL", "https://im-config.svc.example");
        m2.put("IM_CONV_FILE_URL", "https://im-conv-file.svc.example/v0.2");
        m2.put("IM_GROUP_FILE_SERVICE", "im_group_file");
        m2.put("IM_GROUP_FILE_URL", "https://im-group-file.svc.example/v0.3");
        m2.put("IM_GROUP_LEVEL_H5_URL", "https://im-group-grade.svc.example");
        m2.put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://im-h5-pages.svc.example");
        // IM_LBS_HOST is a bare host name without scheme, and the next key stores its port as a
        // String rather than an int, so a reader has to convert it.
        m2.put("IM_LBS_HOST", "lbsim.svc.example");
        m2.put("IM_LBS_HOST_PORT", "22200");
        m2.put("IM_RECOMMEND_GROUP_URL", "https://auto-group.svc.example/v0.1/api");
        m2.put("MEETING_URL", "https://im-conference.svc.example");
        m2.put("PSP_URL", "https://imoa.corp.example/v1.8");
        m2.put("QRCODE_LOGIN_URL", "https://qrcode.corp.example/v2.0");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-72 record with two host properties that point at two different hosts.
 */
private void fillComponent72(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "cloud-atlas-component-bussiness");
        m1.put("namespace", "com.nd.sdp.component.cloudatlas");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("cloud_atlas_config_host", "https://cloud-atlas-server.svc.example/");
        m2.put("cloud_atlas_host", "http://cloud-atlas-collection.oth.web.svc.example/");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-73 record, named "backpack", with one property that repeats the backpack_url text
 * used in fillComponent0, fillComponent32 and fillComponent46.
 */
private void fillComponent73(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "backpack");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("backpack_url", "https://pack2.svc.example/v0.3");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-74 record with three host properties; eexam_host and eexam_host_resource are also
 * put by fillComponent55.
 */
private void fillComponent74(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "e-exam");
        m1.put("namespace", "com.nd.hy");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 3 matches the three puts below; eexam_WrongBookApiHost uses a different scheme
        // from the related WrongBook key in fillComponent55.
        stack.push(new java.util.LinkedHashMap(3));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("eexam_WrongBookApiHost", "http://wrong-question-api.svc.example");
        m2.put("eexam_host", "http://auxo-exam-service.edu.web.svc.example");
        m2.put("eexam_host_resource", "http://resource-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-75 record with 22 properties, every key of which is also put by fillComponent71;
 * the two maps are separate, so a change has to be made in both.
 */
private void fillComponent75(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "im-coresdk");
        m1.put("namespace", "com.nd.sdp.component.im");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 22 matches the 22 puts below; the four keys fillComponent71 has beyond these
        // are ALARM_CONFIG_API_BASE_URL_API, CS_SERVER_NAME, IM_GROUP_FILE_SERVICE and
        // MEETING_URL.
        stack.push(new java.util.LinkedHashMap(22));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
        m2.put("AGENT_URL", "https://im-agent.svc.example/v0.2/api");
        m2.put("APP_MENU_URL", "https://im-tools.svc.example/v0.1");
        m2.put("CHAT_BACKGROUND_URL", "https://imconfig.svc.example/v1.0/api");
        m2.put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
        m2.put("CHAT_ROOM_URL", "https://im-chatroom.svc.example");
        m2.put("ENTITY_GROUP_URL", "https://imcore.svc.example/v0.2/api");
        m2.put("FRIEND_URL", "https://im-friend.svc.example/v0.1");
        m2.put("GROUP_AVATAR_SERVICE", "im_group_file");
        m2.put("GROUP_URL", "https://im-group.svc.example/v0.2");
        m2.put("HISTORY_MSG_URL", "https://im-message-search.svc.example/v2.0/");
        m2.put("IM_CHAT_SERVICE", "im_conversation_file");
        m2.put("IM_CONFIG_URL", "https://im-config.svc.example");
        m2.put("IM_CONV_FILE_URL", "https://im-conv-file.svc.example/v0.2");
        m2.put("IM_GROUP_FILE_URL", "https://im-group-file.svc.example/v0.3");
        m2.put("IM_GROUP_LEVEL_H5_URL", "https://im-group-grade.svc.example");
        m2.put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://im-h5-pages.svc.example");
        m2.put("IM_LBS_HOST", "lbsim.svc.example");
        m2.put("IM_LBS_HOST_PORT", "22200");
        m2.put("IM_RECOMMEND_GROUP_URL", "https://auto-group.svc.example/v0.1/api");
        m2.put("PSP_URL", "https://imoa.corp.example/v1.8");
        m2.put("QRCODE_LOGIN_URL", "https://qrcode.corp.example/v2.0");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-76 record with one property, PORTAL_URL.
 */
private void fillComponent76(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "aggregationsearchcomponent");
        m1.put("namespace", "com.nd.sdp.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("PORTAL_URL", "https://search-config.svc.example/v1.0");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-77 record, named "train", with two properties that repeat the last two keys and
 * values of fillComponent55.
 */
private void fillComponent77(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "train");
        m1.put("namespace", "com.nd.elearning");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("train2_api_host", "http://elearning-train-api.edu.web.svc.example");
        m2.put("train2_host", "http://elearning-train-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-78 record, named "elearning", with 26 host properties, many of which share keys
 * with fillComponent55.
 */
private void fillComponent78(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "elearning");
        m1.put("namespace", "com.nd.hy");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        // Capacity 26 matches the 26 puts below; where a key also exists in fillComponent55, such
        // as eevaluation_host or einteract_host, the text may differ and each record keeps its
        // own.
        stack.push(new java.util.LinkedHashMap(26));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("eappkey_host", "http://elearning-gateway.edu.web.svc.example");
        m2.put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.svc.example");
        m2.put("echannel_host", "http://api.p.corp.example");
        m2.put("ecoupon_host", "http://coin-certificate-gateway.edu.web.svc.example");
        m2.put("ecourse_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("edocument_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("eevaluation_host", "http://auxo-appraise-gateway.edu.web.svc.example");
        m2.put("eexam_host", "http://auxo-exam-service.edu.web.svc.example");
        m2.put("eexam_host_log", "http://elearning-gateway.edu.web.svc.example");
        // eexam_host_resource here uses a different host form from the same key in fillComponent55
        // and fillComponent74; each record is read on its own.
        m2.put("eexam_host_resource", "http://resource-gateway.dev.web.example");
        m2.put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.svc.example");
        m2.put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.svc.example");
        m2.put("einteract_host", "http://auxo-share-gateway.edu.web.svc.example");
        m2.put("elearning2_base", "http://cloud.e.corp.example");
        m2.put("elearning2_gateway", "http://elearning-gateway.edu.web.svc.example");
        m2.put("elearning2_log", "http://elearning-log.edu.web.svc.example");
        m2.put("elearning2_net", "http://api.e.corp.example");
        m2.put("emylearn_host", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.svc.example");
        m2.put("eqa_host", "http://auxo-qa-gateway.edu.web.svc.example");
        m2.put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.svc.example");
        m2.put("erecommend_host", "http://auxo-recommand-gateway.edu.web.svc.example");
        m2.put("etag_host", "http://elearning-tag-gateway.edu.web.svc.example");
        m2.put("evideo_91open", "http://cloud.e.corp.example");
        m2.put("evideo_host", "http://auxo-gateway.edu.web.svc.example");
        m2.put("train2_host", "http://elearning-train-gateway.edu.web.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the slot-79 record with two properties: a host address and SSL_ENV, a plain word stored as
 * text.
 */
private void fillComponent79(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "redenvelope");
        m1.put("namespace", "com.nd.social");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("properties", stack.peek());
        java.util.Map m2 = (java.util.Map) stack.peek();
        m2.put("RedEnvelope_Host_Url", "https://bonus.corp.example/v1.0");
        m2.put("SSL_ENV", "product");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

/**
 * Fills the last record, slot 80, with one property; once createList has called this method all 81
 * entries hold both keys.
 */
private void fillComponent80(java.util.Map<String, Object> entry) {
        java.util.Stack<Object> stack = new java.util.Stack<Object>();

        stack.push(entry);
        java.util.Map m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(2));
        m0.put("component", stack.peek());
        java.util.Map m1 = (java.util.Map) stack.peek();
        m1.put("name", "ndvote");
        m1.put("namespace", "com.nd.social.component");
        stack.pop();
        m0 = (java.util.Map) stack.peek();
        stack.push(new java.util.LinkedHashMap(1));
        m0.put("properties", stack.peek());
        ((java.util.Map) stack.peek()).put("ndvote_service_host", "https://new-vote.svc.example");
        stack.pop();
        java.util.Map m = (java.util.Map) stack.peek();
    }

}
