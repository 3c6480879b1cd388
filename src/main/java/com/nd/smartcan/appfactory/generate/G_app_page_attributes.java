/*
 * Builds, on each call, a fresh two-level tree of insertion-ordered maps recording, for 21
 * component keys, which page names exist and whether each carries an "_allow_guest" flag of "true"
 * or "false" (strings, not booleans). createMap makes the root, then for each component key
 * creates a child map, links it into the root and passes it to one private helper that adds a
 * single-entry attribute map per page. createMap and every helper use a local Stack as a cursor
 * whose top is the map being filled: push a new child, link it to the parent, fill it, pop back to
 * the parent. No fields are kept, so calls share no state.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Exposes the tree only through createMap; with no fields, one instance can be reused across calls
 * without carrying anything over.
 */
public class G_app_page_attributes implements IJsonMapCreator {

	/**
	 * Building an instance does nothing observable; all the work happens in createMap.
	 */
	public G_app_page_attributes(){
		// Never executes; only keeps a reference to Hack
		if (Boolean.FALSE) {
			// Boolean.FALSE unboxes to false at the if, so this line is skipped at run time while
			// Hack still appears as a class literal.
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the root map, keyed by component name in the order the keys are put below, each
	 * value being that component's page map. Each child's initial capacity equals the number of
	 * pages its helper adds, e.g. 5 for the note component and 1 for qa; these numbers are only
	 * sizing hints, so adding a page without raising one still works.
	 */
	@Override
	public Map<String, Object> createMap(){
		// Holds only the root at the bottom for the whole method; every push below is matched by a
		// pop before the next component starts.
		Stack<Object> stack = new Stack<Object>();
		Map<String, Object> s1 = new LinkedHashMap<String, Object>(21);
		stack.push(s1);
		// With only the root on the stack, this peek returns the root itself; every sectionN below
		// is that same object.
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		// The child is pushed before it is linked so that peek hands the same instance to both put
		// and the helper; the root stores that reference, so pages the helper adds later appear in
		// the returned tree.
		stack.push(new LinkedHashMap<String,Object>(2));
		section1.put("com.nd.sdp.component.ele-compulsory-learning-business", stack.peek());
		// Helpers mutate the map in place and return nothing; the component key is already in the
		// root at this point, which fixes its position in iteration order whatever the helper
		// adds.
		this.addTaskPages((Map<String,Object>) stack.peek());
		// Popping brings the root back to the top; without it the next peek would return this
		// child and the following component would be nested inside it instead of beside it.
		stack.pop();
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section2.put("com.nd.sdp.component.ele-qa", stack.peek());
		this.addQaPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section3.put("com.nd.social.greenhandguide", stack.peek());
		this.addGreenhandPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(5));
		// Component keys must stay distinct across this method: a repeated key would make put
		// replace the earlier child map and drop its pages, and the root would end with fewer than
		// 21 entries.
		section4.put("com.nd.sdp.component.ele-note", stack.peek());
		this.addNotePages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(3));
		section5.put("com.nd.social.news", stack.peek());
		this.addNewsPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section6 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		section6.put("com.nd.social.socialshop", stack.peek());
		this.addSocialShopPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section7 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section7.put("com.nd.social.appbox", stack.peek());
		this.addAppboxPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section8 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		// Page names such as "main" and "test" recur across components; that causes no clash
		// because each lives in its own child map.
		section8.put("com.nd.smartcan.appfactory.main_component", stack.peek());
		this.addMainComponentPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section9 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section9.put("com.nd.social.activity", stack.peek());
		this.addActivityPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section10 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section10.put("com.nd.hy.elearning", stack.peek());
		this.addElearningPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section11 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section11.put("com.nd.sdp.component.fine.ele-fine", stack.peek());
		this.addFinePages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section12 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section12.put("com.nd.sdp.component.elearning-businesscourse", stack.peek());
		this.addBusinessCoursePages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section13 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section13.put("com.nd.sdp.component.userinfo-view-single-app", stack.peek());
		this.addUserinfoPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section14 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section14.put("com.nd.elearning.train", stack.peek());
		this.addTrainPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section15 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		section15.put("com.nd.social.appsetting", stack.peek());
		this.addAppSettingPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section16 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section16.put("com.nd.pbl.pblcomponent", stack.peek());
		this.addPblPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section17 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section17.put("com.nd.sdp.component.elearning-course", stack.peek());
		this.addCoursePages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section18 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(4));
		section18.put("com.nd.sdp.uc_component", stack.peek());
		this.addUcPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section19 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(2));
		section19.put("com.nd.social.weibo", stack.peek());
		this.addWeiboPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section20 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section20.put("com.nd.sdp.component.open-courses", stack.peek());
		this.addOpenCoursesPages((Map<String,Object>) stack.peek());
		stack.pop();
		Map<String, Object> section21 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		section21.put("com.nd.sdp.component.ele-resources-activity", stack.peek());
		this.addResourcesActivityPages((Map<String,Object>) stack.peek());
		stack.pop();
		// After the 21st pop only the root remains, so section22 is the root. Example: looking up
		// "com.nd.social.news" in the result gives a map with newsHomePage, newsTopic and
		// newsDetail, each mapping to {"_allow_guest"="true"}.
		Map<String, Object> section22 = (Map<String, Object>) stack.peek();
		return section22;
	}
	/**
	 * Adds the two task pages, taskdetail then tasklist, each denied to guests. Like every helper
	 * here, it pushes the given component map as the stack's base, then for each page pushes a new
	 * one-entry map, stores it under the page name in the base, writes the flag into it, and pops.
	 * A null argument makes the first put throw NullPointerException; a page name already present
	 * in the map is replaced with a fresh attribute map.
	 */
	private void addTaskPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		// peek still returns the new page map here; the following cast reads the same object, so
		// the flag lands inside the page entry, not in the component map.
		s1.put("taskdetail", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		// The flag is stored as the text "false", so code reading it must compare strings rather
		// than cast to Boolean.
		section1.put("_allow_guest","false");
		// Pop before the next page so the component map is back on top; otherwise tasklist would
		// be put inside taskdetail's attribute map.
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("tasklist", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds the single qacenter page with guests allowed; the capacity of 1 used by createMap
	 * matches this one entry.
	 */
	private void addQaPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("qacenter", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds webviewGuide and greenhandguide, in that order, both open to guests.
	 */
	private void addGreenhandPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("webviewGuide", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("greenhandguide", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds five pages in order my_note, edit_note, test, my_note_book, add_note; only test is open
	 * to guests, the other four carry "false". The five entries match the capacity createMap gives
	 * this component.
	 */
	private void addNotePages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("my_note", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("edit_note", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("test", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		// The lone "true" among this component's pages; changing it affects only this component's
		// test page, since other components keep their own test entries.
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s4.put("my_note_book", stack.peek());
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		section4.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s5 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s5.put("add_note", stack.peek());
		Map<String, Object> section5 = (Map<String, Object>) stack.peek();
		section5.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s6 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds the three news pages, newsHomePage, newsTopic and newsDetail, all open to guests.
	 */
	private void addNewsPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("newsHomePage", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("newsTopic", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("newsDetail", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds four shop pages, goodsList, buddhaGoodsDetail, goodsDetail and buddhaGoodsList, each
	 * with "true". Insertion order, not name grouping, decides iteration order, so list and detail
	 * pages interleave as written.
	 */
	private void addSocialShopPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("goodsList", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("buddhaGoodsDetail", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("goodsDetail", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s4.put("buddhaGoodsList", stack.peek());
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		section4.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s5 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds appboxList alone, open to guests.
	 */
	private void addAppboxPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("appboxList", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds benchmark, webview, develop and main, all open to guests; this "main" is separate from
	 * the "main" pages of the fine and open-courses components because each sits in a different
	 * component map.
	 */
	private void addMainComponentPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("benchmark", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("webview", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("develop", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s4.put("main", stack.peek());
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		section4.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s5 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds actDetail then actList, both open to guests.
	 */
	private void addActivityPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("actDetail", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("actList", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds test and forcestudy with guests allowed; this test entry carries "true" even though the
	 * resources-activity component's test entry carries "false".
	 */
	private void addElearningPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("test", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("forcestudy", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds the single main page with "true".
	 */
	private void addFinePages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("main", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds course and test, both open to guests.
	 */
	private void addBusinessCoursePages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("course", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("test", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds userview alone, open to guests.
	 */
	private void addUserinfoPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("userview", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds trainlist and etraincert, both "true".
	 */
	private void addTrainPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("trainlist", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("etraincert", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds four settings pages, appsetting, aboutUs, historyVersion and changeLanguage, all
	 * "true".
	 */
	private void addAppSettingPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("appsetting", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("aboutUs", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("historyVersion", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s4.put("changeLanguage", stack.peek());
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		section4.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s5 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds the single page me, open to guests.
	 */
	private void addPblPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("me", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds ecourse and alldownloadlist, both "true".
	 */
	private void addCoursePages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("ecourse", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("alldownloadlist", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds third_login_success, register, logout and login, all open to guests, in that insertion
	 * order.
	 */
	private void addUcPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("third_login_success", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("register", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s3.put("logout", stack.peek());
		Map<String, Object> section3 = (Map<String, Object>) stack.peek();
		section3.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s4 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s4.put("login", stack.peek());
		Map<String, Object> section4 = (Map<String, Object>) stack.peek();
		section4.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s5 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds weiboSquareList and weiboDetailPage, both "true".
	 */
	private void addWeiboPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("weiboSquareList", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s2.put("weiboDetailPage", stack.peek());
		Map<String, Object> section2 = (Map<String, Object>) stack.peek();
		section2.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s3 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds main alone with "true".
	 */
	private void addOpenCoursesPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("main", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","true");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
	/**
	 * Adds a single test page flagged "false"; together with the two task pages and four of the
	 * note pages, these are the only entries in the tree that deny guests.
	 */
	private void addResourcesActivityPages(Map<String,Object> map){
		Stack<Object> stack = new Stack<Object>();
		stack.push(map);
		Map<String, Object> s1 = (Map<String, Object>) stack.peek();
		stack.push(new LinkedHashMap<String,Object>(1));
		s1.put("test", stack.peek());
		Map<String, Object> section1 = (Map<String, Object>) stack.peek();
		section1.put("_allow_guest","false");
		stack.pop();
		Map<String, Object> s2 = (Map<String, Object>) stack.peek();
	}
}
