/*
 * Builds a fresh nested tree of maps, lists and strings on every call, grouping component entries
 * under three top-level keys: local-h5, native and online-h5. createMap fills the tree depth-first
 * using one Stack. Each container is pushed, attached to its parent through peek, filled, and then
 * popped, so the top of the stack is always the container being filled. The root map stays at the
 * bottom for the whole call and is the object the final peek returns, which holds only while every
 * push is matched by exactly one pop. No fields are used, so calls share no state and each caller
 * gets its own mutable tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements the creator interface with its single method, createMap, and keeps no fields. One
 * instance can be reused for any number of calls, because each call allocates its own stack and
 * containers.
 */
public class G_app_announce implements IJsonMapCreator{
    /**
     * Sets up no state. Its only statement is the guarded reference below, so creating an instance
     * has no visible effect beyond running this body.
     */
    public G_app_announce()
    {
        // never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            // The guard is the boxed Boolean.FALSE, which unboxes to false each time the
            // constructor runs, so nothing is printed. The class literal is still written in this
            // file, so the file only builds when Hack can be resolved. Removing the literal would
            // leave the Hack import unused.
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the whole tree as a LinkedHashMap whose keys are local-h5, native and online-h5, in
     * that insertion order. Each key maps to an ArrayList of entry maps, and every entry holds a
     * nested component map with name and namespace plus other string values. The method takes no
     * input and reads no data. Its only run-time failures would be a ClassCastException or an
     * EmptyStackException, and only if the push and pop pairing below were edited out of balance.
     */
    @Override
	public Map<String,Object> createMap()
    {
        // Holds the chain of open containers from the root down to the one being filled. Depth is
        // 1 between sections, 2 inside a section list, 3 inside an entry and 4 while a component
        // map is filled. It is typed as Object because it mixes maps and lists, which is why every
        // peek below is followed by a cast.
        Stack<Object> stack = new Stack<>();
        // Re-read from the stack at the start of each section, when depth is 1. It therefore
        // refers every time to the root map pushed at 28.
        LinkedHashMap<String,Object> root;
        // Refers to the current section's list. It is re-read from the stack top before each
        // entry; that is the same list again, because the previous entry was popped first.
        ArrayList<Object> entries;

        // Root map with capacity hint 3, one slot for each section key. It is never popped, so it
        // stays at the bottom of the stack and is the object returned at the end. Being a
        // LinkedHashMap, it iterates keys in the order they are put.
        stack.push(new LinkedHashMap<>(3));

        // local-h5
        root = (LinkedHashMap<String,Object>)stack.peek();
        // Opens the local-h5 list with a capacity of 4, matching the four entries added below.
        // Pushing it takes depth from 1 to 2 and makes it the top that each entry block reads back
        // as entries.
        stack.push(new ArrayList<>(4));
        // The list is stored in the root while still empty. The map keeps the same list object, so
        // entries added later appear under local-h5 without a second put.
        root.put("local-h5", stack.peek());
        {
            // First of the four local-h5 entries, landing at index 0. Every entry follows the same
            // steps: read the list from the top, push a new map, add that map to the list, then
            // fill it through a local reference.
            entries = (ArrayList<Object>)stack.peek();
            // Capacity 3 matches the three keys this entry receives: component, host and version.
            // The push takes depth to 3, so the component push below reaches 4.
            stack.push(new LinkedHashMap<>(3));
            // Adding the map before filling it is fine, because the list holds the same map object
            // that is filled next. The order of adds only decides the slot, here the first.
            entries.add(stack.peek());
            {
                // Declared inside its own block so every entry can reuse the name entry without
                // clashing with the one before it.
                LinkedHashMap<String,Object> entry;
                // Reads back the map pushed at 36. The unchecked cast holds because nothing else
                // is pushed between those two lines.
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    // Every component map in this method receives exactly two keys, name and
                    // namespace, hence capacity 2.
                    stack.push(new LinkedHashMap<>(2));
                    // Linking the component before filling it fixes its key position. In local-h5
                    // entries, component iterates first, then host, then version.
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    // name and namespace are the only two keys any component map gets. Both are
                    // plain strings stored as written.
                    component.put("name", "h5-social-biz");
                    component.put("namespace", "com.nd.sdp.component");
                    // Pops the component map, taking depth from 4 back to 3. Without this pop, the
                    // pop at 53 would remove the component instead of the entry. The peek at 55
                    // would then return the entry map, and its cast to ArrayList would throw
                    // ClassCastException.
                    stack.pop();
                }
                // host is stored as the empty string rather than left out. get("host") on this
                // entry returns an empty string, not null. Only the entries at indexes 2 and 3 of
                // this list carry a non-empty host.
                entry.put("host", "");
                // version is a plain string: its dot-separated parts are not split or parsed here,
                // so any comparison done on the raw value is textual.
                entry.put("version", "12.9.9");
            }
            // Pops the finished entry and returns to depth 2, leaving the local-h5 list on top for
            // the next entry.
            stack.pop();

            // Second local-h5 entry, at index 1. Reading the list back from the top relies on the
            // pop just above.
            entries = (ArrayList<Object>)stack.peek();
            // Same three-key shape as index 0: component, host and version, so capacity is again
            // 3.
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "im-h5");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                // Another empty host string, like index 0. The list now holds two entries, half of
                // the four reserved.
                entry.put("host", "");
                entry.put("version", "1.8.4");
            }
            stack.pop();

            // Third local-h5 entry, at index 2, and the first one whose host is non-empty.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "h5-notice");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                // The path in this host contains the same version string that is set on the next
                // line, so the two values have to be changed together to stay consistent.
                entry.put("host", "http://content.example/v0.1/static/release_package_repository/com.nd.sdp.component/h5-notice/test/16.8.4/android/1527859495980");
                entry.put("version", "16.8.4");
            }
            stack.pop();

            // Fourth and last local-h5 entry, at index 3, which fills the capacity of 4 given at
            // 32.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "model-app");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                // As at index 2, the host path contains the version set on the next line, so the
                // two must be edited as a pair.
                entry.put("host", "http://content.example/v0.1/static/release_package_repository/com.nd.sdp.component/model-app/test/1.54.3/android/1527859495980");
                entry.put("version", "1.54.3");
            }
            // Pops the last local-h5 entry. The list is still on top at depth 2.
            stack.pop();
        }
        // Closes local-h5 by popping its list. Only the root is left on the stack, so the next
        // section can read it back with peek.
        stack.pop();

        // native
        root = (LinkedHashMap<String,Object>)stack.peek();
        // Opens the native list at depth 2 with capacity 90. That equals the number of entries
        // added below, indexes 0 through 89, so the backing array is not regrown while the list is
        // filled.
        stack.push(new ArrayList<>(90));
        // Stored under native, the second root key, which iterates after local-h5.
        root.put("native", stack.peek());
        {
            // Native entries carry platform keys instead of host and version. Most hold android,
            // component and ios in that order; some add type, and a few omit android or ios. This
            // one, at index 0, has the common three-key shape.
            entries = (ArrayList<Object>)stack.peek();
            // Capacity 3 for android, component and ios.
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                // android is put before component, so in native entries it iterates first, whereas
                // local-h5 entries start with component.
                entry.put("android", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    // Same nested component steps as in local-h5: push, link under component, fill
                    // name and namespace, pop.
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-compulsory-learning-business");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                // ios is the last key of this entry. Like the other values, it is a plain string
                // that is not checked here.
                entry.put("ios", "ElearningMyTask_Componment");
            }
            // Back to depth 2 with the native list on top, ready for the next entry.
            stack.pop();

            // Index 1, a three-key entry. After this add the list size is 2, with 88 of the 90
            // reserved slots left.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "jssdk");
                    component.put("namespace", "com.nd.sdp.appfactory");
                    stack.pop();
                }
                entry.put("ios", "APFJavascriptSDKComponent");
            }
            stack.pop();

            // Index 2, same android, component and ios shape. Size becomes 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-qa");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "Elearn_QAComponment");
            }
            stack.pop();

            // Index 3, common shape. Each block re-reads the list from the top, so blocks can be
            // moved without changing any variable, as long as push and pop stay paired.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.guide.GuideComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "greenhandguide");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "GreenHandGuideComponent");
            }
            stack.pop();

            // Index 4, three keys, capacity 3, with 85 reserved slots left after this add.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.ele.android.note.NoteComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-note");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ENTNoteComponent");
            }
            stack.pop();

            // Index 5, common three-key entry.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social.lbs.component.LbsCompontent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "lbs");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "LBSComponent");
            }
            stack.pop();

            // Index 6. Its android, component and ios values are independent strings; nothing ties
            // them to one another in this method.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social.component.news.NewsComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "news");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "NewsComponent");
            }
            stack.pop();

            // Index 7, three keys. The list size reaches 8 after this add.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "exam-center");
                    component.put("namespace", "com.nd.elearning");
                    stack.pop();
                }
                entry.put("ios", "elearn_assessmentComponent");
            }
            stack.pop();

            // Index 8, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.ndvote.VoteComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ndvote");
                    component.put("namespace", "com.nd.social.component");
                    stack.pop();
                }
                entry.put("ios", "NDVoteComponent");
            }
            stack.pop();

            // Index 9, the tenth native entry. Reordering blocks changes indexes and iteration
            // order but no keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.gaming.component.GamingComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "barrier");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "BarrierCompontent");
            }
            stack.pop();

            // Index 10, three keys. Its android value ends with the same class-name segment as
            // index 19's, but the full strings differ, so they are distinct values.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.guard.GuardComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "guard-component");
                    component.put("namespace", "com.nd.sdp.guard");
                    stack.pop();
                }
                entry.put("ios", "GD_ComeIn");
            }
            stack.pop();

            // Index 11, common shape, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.ele.collection.EleCollectionComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "e101-collection");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "elearn_collectionComponent");
            }
            stack.pop();

            // Index 12. The size becomes 13, leaving 77 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.store.StoreComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "socialshop");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "SocialShopComponent");
            }
            stack.pop();

            // Index 13, three keys. Its namespace has one more dotted segment than most; it is
            // still stored as a single string.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.ele.android.search.EleSearchComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-search");
                    component.put("namespace", "com.nd.sdp.component.elsearch");
                    stack.pop();
                }
                entry.put("ios", "ElearningSearchComponent");
            }
            stack.pop();

            // Index 14, the last common-shape entry before the first variant.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "cloudalbum");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "CloudPhotoAlbumComponent");
            }
            stack.pop();

            // Index 15, the first native entry with capacity 4. Besides android, component and ios
            // it receives type, which is put last at 439.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.censorsdk.CensorComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "sensitivewordfilter");
                    component.put("namespace", "com.nd.sdp.sensitivewordfilter");
                    stack.pop();
                }
                entry.put("ios", "sensitiveWordFilterManager");
                // type is the only key beyond the usual three. Eight native entries carry it, all
                // with this same value. Entries without it return null from get("type").
                entry.put("type", "library");
            }
            // Pops the four-key entry. Its iteration order is android, component, ios, type.
            stack.pop();

            // Index 16 has capacity 2 because it gets component and ios but no android key at all.
            // Here containsKey("android") is false, unlike entries that store an empty android
            // string.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "lbs-share-location");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                // ios is the only platform key in this entry, and the second of its two keys.
                entry.put("ios", "LBSShareLocationComponent");
            }
            stack.pop();

            // Index 17 receives component, ios and type but no android: three keys in all, which
            // is why the capacity is 3 despite the extra type.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "mui-load");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "MUILoadView");
                // Second entry with type. With android absent, the key order here is component,
                // ios, type.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 18, back to the common three-key shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social3.org.internal.OrgComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "orgs");
                    component.put("namespace", "com.nd.social3");
                    stack.pop();
                }
                entry.put("ios", "OrgComponent");
            }
            stack.pop();

            // Index 19, three keys. See index 10 for the shared class-name segment.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social.guard.GuardComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "guardwebviewouter");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "SocialGuardComponent");
            }
            stack.pop();

            // Index 20, common shape. Its size after this add is 21.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "mix-gateway-biz");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "MixGatewaySDKComponent");
            }
            stack.pop();

            // Index 21, three keys, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-coin-certificate");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "elearn_couponComponent");
            }
            stack.pop();

            // Index 22 mirrors index 16: it has android and component only, capacity 2, and no ios
            // key is put.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.coresdk.component.IMCoreComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "im-coresdk");
                    component.put("namespace", "com.nd.sdp.component.im");
                    stack.pop();
                }
            }
            // Popped right after the component block with no ios put before it, so the entry ends
            // with exactly two keys.
            stack.pop();

            // Index 23, common three-key shape again.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "appbox");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "AppBoxComponent");
            }
            stack.pop();

            // Index 24, three keys. Size reaches 25, leaving 65 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.ranking.RankingComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "pblrankinglist");
                    component.put("namespace", "com.nd.pbl");
                    stack.pop();
                }
                entry.put("ios", "PBL_RankingList");
            }
            stack.pop();

            // Index 25, capacity 4, for android, component, ios and type. android is present but
            // set to the empty string.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                // The empty string keeps the android key present. Code that tells missing from
                // empty will treat this entry differently from index 16.
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "mui-audio");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "MUIAudioView");
                // Third entry with type, in the order android, component, ios, type.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 26, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "backpack");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "BackpackComponent");
            }
            stack.pop();

            // Index 27, three keys. Its namespace differs from most others in this list, which
            // shows namespaces are free-form strings here.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.component.MainComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "main_component");
                    component.put("namespace", "com.nd.smartcan.appfactory");
                    stack.pop();
                }
                entry.put("ios", "APFMainComponent");
            }
            stack.pop();

            // Index 28, three keys, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.forum.ForumComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "forum");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "ForumComponent");
            }
            stack.pop();

            // Index 29, the thirtieth native entry.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.ndpayment.NdPaymentComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "payment");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "NDPaymentComponent");
            }
            stack.pop();

            // Index 30 has three keys with android set to the empty string and no type, so
            // capacity stays 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "im-orgtree-plugin");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "OrgTreeComponent");
            }
            stack.pop();

            // Index 31, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "lottery");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "LotteryComponent");
            }
            stack.pop();

            // Index 32, capacity 4 for the three platform keys plus type, which is put last at
            // 779.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "aggregationsearchcomponent");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "AggregateSearchComponent");
                // Fourth type entry, after indexes 15, 17 and 25.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 33, three keys. Size becomes 34, leaving 56 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.syllabus.SyllabusComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "socialschedule");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "nd_kcb_ios");
            }
            stack.pop();

            // Index 34, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "netdisk");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "YunPanComponent");
            }
            stack.pop();

            // Index 35, three keys. Its component name contains a hyphen inside a word; it is kept
            // exactly as written.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "groupshareplug-in");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "GroupShareComponent");
            }
            stack.pop();

            // Index 36, common shape, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdf.activityui.ActiveComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "activity");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "ActivityComponent");
            }
            stack.pop();

            // Index 37, three keys. Its namespace is one of the shorter ones; none is validated
            // here.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning");
                    component.put("namespace", "com.nd.hy");
                    stack.pop();
                }
                entry.put("ios", "ELMUCComplexTab");
            }
            stack.pop();

            // Index 38, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.pbl.vipcomponent.base.VipComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "vip-component");
                    component.put("namespace", "com.nd.pbl");
                    stack.pop();
                }
                entry.put("ios", "vip_component");
            }
            stack.pop();

            // Index 39, the fortieth entry. After this add, 50 of the 90 reserved slots remain.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.im.module_tm.appFactory.TMsgComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "timermessageplugin");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "TimerMessageComponent");
            }
            stack.pop();

            // Index 40, three keys. Its namespace adds a segment after the common prefix.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.module.fine.RecommendComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-fine");
                    component.put("namespace", "com.nd.sdp.component.fine");
                    stack.pop();
                }
                entry.put("ios", "ElearnFineRecommond2Component");
            }
            stack.pop();

            // Index 41, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.ele.act.EleActComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-act");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ElearnActComponent");
            }
            stack.pop();

            // Index 42, three keys, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "birthdaywishes");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "BirthdayWishesComponent");
            }
            stack.pop();

            // Index 43, common shape with its own namespace string.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.inviting.InvitingComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "nd-inviting-component");
                    component.put("namespace", "com.nd.sdp.inviting");
                    stack.pop();
                }
                entry.put("ios", "invitingComponent");
            }
            stack.pop();

            // Index 44, three keys. Size becomes 45, half of the reserved 90.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.reader.biz.ReaderComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "reader");
                    component.put("namespace", "com.nd.hy.android");
                    stack.pop();
                }
                entry.put("ios", "ElearnDocumentComponent");
            }
            stack.pop();

            // Index 45, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.floatingbtn.FloatingBtnComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "floating-button");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "FloatingButtonComponent");
            }
            stack.pop();

            // Index 46, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-certificate");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "Elearn_Certificate_Component");
            }
            stack.pop();

            // Index 47, common shape, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.star.wallet.base.WalletComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "wallet");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "WalletComponent");
            }
            stack.pop();

            // Index 48, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.lesson.ELessonComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-businesscourse");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ELearningNewCourseComponent");
            }
            stack.pop();

            // Index 49, the fiftieth native entry.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "im");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "IMSComponent");
            }
            stack.pop();

            // Index 50, capacity 4 with type, put last at 1140.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "userinfo-view-single-app");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "UserViewGroupComponent");
                // Fifth type entry. The key order is the same as at the other four-key entries.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 51, common shape. Its android value is among the longest strings here; length
            // is not limited.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "train");
                    component.put("namespace", "com.nd.elearning");
                    stack.pop();
                }
                entry.put("ios", "elearn_traincertComponent");
            }
            stack.pop();

            // Index 52, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.flower.FlowerComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "flower");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "SendFlowerComponent");
            }
            stack.pop();

            // Index 53, common shape. Its android value shares a final class-name segment with
            // index 66's, but the full strings differ.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.socialshare.config.ShareComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "socialShare");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "SocialShareComponent");
            }
            stack.pop();

            // Index 54, three keys. Size reaches 55, leaving 35 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.android.playingreward.RewardComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "playingreward");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "PlayingRewardComponent");
            }
            stack.pop();

            // Index 55, capacity 2: component and ios only, the same shape as index 16.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "oldorganizationcomponent");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "OrgTreeForUCSDK");
            }
            stack.pop();

            // Index 56, back to three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-my-study");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "Elearn_my_studyComponent");
            }
            stack.pop();

            // Index 57, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.setting.guide.SettingComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "appsetting");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "AppSettingComponent");
            }
            stack.pop();

            // Index 58, capacity 4 with android as the empty string plus type, the same shape as
            // index 25.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "muitiplephoto");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "MUIPhotosBridge");
                // Sixth type entry.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 59, three keys. Size becomes 60.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.cs.CsComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "cscom");
                    component.put("namespace", "com.nd.sdp.library");
                    stack.pop();
                }
                entry.put("ios", "CSComponent");
            }
            stack.pop();

            // Index 60, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.photomeet.PhotoMeetComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "photomeet");
                    component.put("namespace", "com.nd.sdp");
                    stack.pop();
                }
                entry.put("ios", "MeetYouComponent");
            }
            stack.pop();

            // Index 61, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.qrcode.module.QRCodeComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "qr-code");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "QRCodeComponent");
            }
            stack.pop();

            // Index 62, common shape, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.configs.ConfigsComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-configs");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ElearningConfigManager");
            }
            stack.pop();

            // Index 63, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social.crush.CrushComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "crush");
                    component.put("namespace", "com.nd.social.component");
                    stack.pop();
                }
                entry.put("ios", "CrushComponent");
            }
            stack.pop();

            // Index 64, common shape. Size becomes 65, leaving 25 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "pblcomponent");
                    component.put("namespace", "com.nd.pbl");
                    stack.pop();
                }
                entry.put("ios", "pbl_component");
            }
            stack.pop();

            // Index 65, three keys with android as the empty string, like index 30.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "catalogservice");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "CACCatalogComponent");
            }
            stack.pop();

            // Index 66, common shape. See index 53 for the shared class-name segment.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.share.ShareComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-share");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "elearn_interactComponment");
            }
            stack.pop();

            // Index 67, capacity 4 with type, put last at 1481.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.social.rbac.RBACComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "rbaccmp");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "RbacComponent");
                // Seventh type entry.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 68, capacity 2 with component and ios only, like indexes 16 and 55.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "video-player-sdk");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ELMediaSDKComponent");
            }
            stack.pop();

            // Index 69, three keys with android empty, like indexes 30 and 65.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "messageadetectionplugin");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "messageAnimationComponent");
            }
            stack.pop();

            // Index 70, common shape. Its namespace is specific to this component.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "video");
                    component.put("namespace", "com.nd.hy.android.video");
                    stack.pop();
                }
                entry.put("ios", "ElearnVideoComponent");
            }
            stack.pop();

            // Index 71 reverses index 30: android has a value while ios is stored as the empty
            // string.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.component.crashreport.library.component.CrashReportComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "crashreport");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                // ios is present but empty, so get("ios") returns "" rather than null.
                entry.put("ios", "");
            }
            stack.pop();

            // Index 72, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-subscription");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "EleSubscriptionComponent");
            }
            stack.pop();

            // Index 73, capacity 2 with component and ios only. Its ios value is the same string
            // as its component name.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "alipay");
                    component.put("namespace", "com.nd.pbl");
                    stack.pop();
                }
                entry.put("ios", "alipay");
            }
            stack.pop();

            // Index 74, common shape. Size becomes 75, leaving 15 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "e-exam");
                    component.put("namespace", "com.nd.hy");
                    stack.pop();
                }
                entry.put("ios", "elearn_examComponent");
            }
            stack.pop();

            // Index 75, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.course.CourseComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-course");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ElearnCourse2Component");
            }
            stack.pop();

            // Index 76, capacity 2 with android and component only, the same shape as index 22.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.cq.commonres.UserAdapterComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "orgserveradapter");
                    component.put("namespace", "com.nd.sdp.android.org.server.adapter");
                    stack.pop();
                }
            }
            // As at index 22, no ios is put before the pop, so this entry has two keys.
            stack.pop();

            // Index 77, common shape again.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearning-exam-player");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "Elearning_EXPComponent");
            }
            stack.pop();

            // Index 78, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.common.res.CommonResComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "common_skin_component");
                    component.put("namespace", "com.nd.sdp");
                    stack.pop();
                }
                entry.put("ios", "CommonSkinComponent");
            }
            stack.pop();

            // Index 79, common shape. Size becomes 80.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.uc.UcComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "uc_component");
                    component.put("namespace", "com.nd.sdp");
                    stack.pop();
                }
                entry.put("ios", "UCComponent");
            }
            stack.pop();

            // Index 80, capacity 4 with android empty plus type, the same shape as indexes 25 and
            // 58.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(4));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "imagepicker");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "MUIPhotoSelector");
                // Eighth and last type entry in the native list.
                entry.put("type", "library");
            }
            stack.pop();

            // Index 81, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.hy.android.enroll.EnrollComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "elearn-enroll");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ElearnEnroll2Component");
            }
            stack.pop();

            // Index 82, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.weibo.WeiboComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "weibo");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "MicroBlogComponent");
            }
            stack.pop();

            // Index 83, common shape, capacity 3.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.opencourses.OpenCoursesComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "open-courses");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ELearnOpenCourse2Component");
            }
            stack.pop();

            // Index 84, three keys. Size becomes 85, leaving 5 reserved slots.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_redenvelope.RedEnvelopeComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "redenvelope");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "RedEnvelopeComponent");
            }
            stack.pop();

            // Index 85, common shape. Its component name and namespace both differ from the usual
            // prefix pattern.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "cloud-atlas-component-bussiness");
                    component.put("namespace", "com.nd.sdp.component.cloudatlas");
                    stack.pop();
                }
                entry.put("ios", "CloudAltasComponent");
            }
            stack.pop();

            // Index 86, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "ele-resources-activity");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "ELEResourcesAcivityComponent");
            }
            stack.pop();

            // Index 87, common shape.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_collections.CollectionsComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "collection");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "CollectionComponent");
            }
            stack.pop();

            // Index 88, three keys.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.module_emotionmall.EmotionMallComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "emotionmall");
                    component.put("namespace", "com.nd.social");
                    stack.pop();
                }
                entry.put("ios", "MUIExpressionMallComponent");
            }
            stack.pop();

            // Index 89, the last native entry. The size reaches 90, exactly the capacity given at
            // 119.
            entries = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<>(3));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                entry.put("android", "com.nd.ele.exercise.sdp.EleExerciseComponent");
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "e-exercise-course");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                entry.put("ios", "Elearn_ExerciseCourse_Component");
            }
            // Pops the last native entry; the native list is back on top at depth 2.
            stack.pop();
        }
        // Closes native, leaving only the root at depth 1 for the online-h5 section.
        stack.pop();

        // online-h5
        root = (LinkedHashMap<String,Object>)stack.peek();
        // Opens online-h5 with capacity 1 for its single entry, and pushes it to depth 2.
        stack.push(new ArrayList<>(1));
        // online-h5 is the third and last root key, so it iterates after native.
        root.put("online-h5", stack.peek());
        {
            entries = (ArrayList<Object>)stack.peek();
            // Capacity 2 for component and host. Unlike local-h5 entries, no version key is put.
            stack.push(new LinkedHashMap<>(2));
            entries.add(stack.peek());
            {
                LinkedHashMap<String,Object> entry;
                entry = (LinkedHashMap<String,Object>)stack.peek();
                {
                    LinkedHashMap<String,Object> component;
                    stack.push(new LinkedHashMap<>(2));
                    entry.put("component", stack.peek());
                    component = (LinkedHashMap<String,Object>)stack.peek();
                    component.put("name", "imb-interaction");
                    component.put("namespace", "com.nd.sdp.component");
                    stack.pop();
                }
                // The host value is stored with its dollar-and-brace form intact. Nothing in this
                // method replaces it, so a reader of host gets those exact characters.
                entry.put("host", "${imInteractionHost}");
            }
            // Pops the only online-h5 entry, returning to depth 2.
            stack.pop();
        }
        // Final pop of a section list. The root is now the only item on the stack.
        stack.pop();

        // peek returns the root without removing it, and the stack is then dropped. If a pop above
        // were skipped, peek would return a list or entry map and this cast would throw
        // ClassCastException. If an extra pop were added, the stack would run empty and throw
        // EmptyStackException.
        return (LinkedHashMap<String,Object>)stack.peek();
    }
}
