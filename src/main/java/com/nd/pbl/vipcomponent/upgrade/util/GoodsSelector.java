/*
 * Builds the goods picker from a VipUpgradePageInfo. setData copies the goods items, preselects
 * the first, and asks the host activity, which must implement Refreshable, to redraw. This class's
 * refresh clears and refills the grade, method and plan rows from the current selection. Each row
 * is a TextView whose click makes its goods item the selection and asks for a redraw again, so the
 * selection is a whole goods item rather than separate grade, method and plan values. getRealPrice
 * and getMethod read the chosen plan's price and the chosen method's code.
 */
package com.nd.pbl.vipcomponent.upgrade.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.pbl.vipcomponent.upgrade.domain.VipUpgradePageInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the page's goods: a grade, then (when the method list is shown) an upgrade
 * method, then a plan, each listed as a row of choices. The selection is the goods item with the
 * chosen grade, method and plan.
 */
public class GoodsSelector {

    private final Activity activity;
    private final ViewGroup gradeList;
    private final ViewGroup methodList;
    private final ViewGroup planList;
    private final TextView gradeDesc;
    private final TextView methodRule;
    /**
     * Starts empty rather than null, so refresh and the getters work before setData.
     */
    private List<VipUpgradePageInfo.VipItem> items = new ArrayList<>();
    /**
     * The chosen goods item, or null when there are none. setData and row clicks set it only to
     * members of items.
     */
    private VipUpgradePageInfo.VipItem selected;

    public GoodsSelector(Activity activity, ViewGroup gradeList, ViewGroup methodList, ViewGroup planList,
                         TextView gradeDesc, TextView methodRule) {
        this.activity = activity;
        this.gradeList = gradeList;
        this.methodList = methodList;
        this.planList = planList;
        this.gradeDesc = gradeDesc;
        this.methodRule = methodRule;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces the goods list with a new copy and selects its first item. A null upgrade_items or
     * vip_items gives an empty list and no selection. The activity must implement Refreshable, or
     * the cast below throws ClassCastException.
     */
    public void setData(VipUpgradePageInfo info) {
        items = new ArrayList<>();
        if (info.getUpgradeItems() != null && info.getUpgradeItems().getVip_items() != null) {
            items.addAll(info.getUpgradeItems().getVip_items());
        }
        selected = items.isEmpty() ? null : items.get(0);
        ((Refreshable) activity).refresh();
    }

    public void setSelectedGoods(VipUpgradePageInfo.VipItem item) {
        selected = item;
        ((Refreshable) activity).refresh();
    }

    public VipUpgradePageInfo.VipItem getSelectedGoods() {
        return selected;
    }

    /** The selected plan's real price, or null with no selection or no readable price. */
    public Double getRealPrice() {
        // Any missing link gives null instead of an exception. "12.5" parses to 12.5, while "abc"
        // throws NumberFormatException and also gives null.
        if (selected == null || selected.getPlan() == null || selected.getPlan().getReal_price() == null) {
            return null;
        }
        try {
            return Double.valueOf(selected.getPlan().getReal_price());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getMethod() {
        // The selected item's method code, or null with no selection or no method. refresh uses it
        // to mark the current method row and to filter the plan rows.
        return selected == null || selected.getMethod() == null ? null : selected.getMethod().getMethod();
    }

    /**
     * Rebuilds every row from scratch, so it can run after any selection change without leaving
     * old views. methodList may be null; then no method rows are drawn and plans are not filtered
     * by method.
     */
    public void refresh() {
        gradeList.removeAllViews();
        planList.removeAllViews();
        if (methodList != null) {
            methodList.removeAllViews();
        }
        // With no selection, all rows stay empty and both texts are cleared.
        if (selected == null) {
            gradeDesc.setText("");
            methodRule.setText("");
            return;
        }
        // Keys already listed. Grade names get a "g" prefix and method codes an "m" prefix, so a
        // grade and a method with the same text don't block each other.
        List<String> shown = new ArrayList<>();
        // One pass in list order. Take A(Gold, m1, month), B(Gold, m1, year), C(Gold, m2, month)
        // and D(Silver, m1, month) with B selected. The grade rows are Gold (marked) and Silver,
        // the method rows are m1 (marked) and m2, and the plan rows are month from A and year from
        // B, with year marked.
        for (VipUpgradePageInfo.VipItem item : items) {
            String grade = item.getVip().getName();
            if (!shown.contains("g" + grade)) {
                shown.add("g" + grade);
                // A grade row carries the first item of that grade, so clicking it also selects
                // that item's method and plan.
                addChoice(gradeList, grade, grade.equals(selected.getVip().getName()), item);
            }
            // Grades are compared by name. Only items of the selected grade feed the method and
            // plan rows.
            if (item.getVip().getName().equals(selected.getVip().getName())) {
                if (methodList != null && item.getMethod() != null && !shown.contains("m" + item.getMethod().getMethod())) {
                    shown.add("m" + item.getMethod().getMethod());
                    addChoice(methodList, item.getMethod().getName(),
                            item.getMethod().getMethod().equals(getMethod()), item);
                }
                // A plan row is drawn when methods are not in play (no method list, or no method
                // on the item) or when the item's method is the selected one. The item must also
                // have a plan.
                if ((methodList == null || item.getMethod() == null || item.getMethod().getMethod().equals(getMethod()))
                        && item.getPlan() != null) {
                    // The row shows the plan name and the raw price string, separated by two
                    // spaces. Only the selected item's own row is marked.
                    addChoice(planList, item.getPlan().getName() + "  " + item.getPlan().getReal_price(),
                            item == selected, item);
                }
            }
        }
        gradeDesc.setText(selected.getVip().getDesc());
        // No method on the selection clears the rule text instead of keeping the old one.
        methodRule.setText(selected.getMethod() == null ? "" : selected.getMethod().getRule());
    }

    /**
     * The selected choice gets the selected state and a different background from the rest. The
     * click goes through setSelectedGoods, so it also triggers the page redraw.
     */
    private void addChoice(ViewGroup list, String text, boolean isSelected, final VipUpgradePageInfo.VipItem item) {
        TextView choice = new TextView(activity);
        choice.setText(text);
        choice.setPadding(24, 16, 24, 16);
        choice.setSelected(isSelected);
        choice.setBackgroundColor(isSelected ? Color.rgb(230, 180, 40) : Color.rgb(238, 238, 238));
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedGoods(item);
            }
        });
        list.addView(choice);
    }
}
