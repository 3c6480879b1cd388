/*
 * Feeds a ViewPager from a list of fragments and lets the caller swap that list, after first
 * removing the old fragments from the FragmentManager. reLoad notifies an optional listener and
 * then the pager.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * ViewPager的适配器
 *
 */
public class VoteFragmentPagerAdapter extends FragmentPagerAdapter {
	
    /**
     * Pages in order; a null list makes the pager empty.
     */
    private List<Fragment> fgs = null;
    private FragmentManager fm;
    private OnReloadListener mListener;
    
    public VoteFragmentPagerAdapter(FragmentManager fm, List<Fragment> fgs) {
        super(fm);
        this.fgs = fgs;
        this.fm = fm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fgs != null ? fgs.get(position) : null;
    }

    @Override
    public int getCount() {
        return fgs != null ? fgs.size() : 0;
    }

    /**
     * Returns the inherited value, which for PagerAdapter is POSITION_UNCHANGED, so
     * notifyDataSetChanged keeps existing pages where they are.
     */
    @Override  
    public int getItemPosition(Object object) {  
        return super.getItemPosition(object);  
    } 

    /**
     * 替换页面的fragment，移除原有的fragment
     * @param items
     */
    public void setPagerItems(List<Fragment> items) {
        // A null list is ignored. Otherwise each old fragment is removed in its own committed
        // transaction before the new list is stored.
        if (items != null) {
            if (fgs != null) {
                for (int i = 0; i < fgs.size(); i++) {
                    fm.beginTransaction().remove(fgs.get(i)).commit();
                }
            }
            this.fgs = items;
        }
    }
    
    /**
     * The listener is called before the pager is notified, so any changes it makes are in place
     * when the pager asks for its count again.
     */
    public void reLoad() {
        if (mListener != null) {
            mListener.onReload();
        }
        notifyDataSetChanged();
    }
    
    public void setOnReloadListener(OnReloadListener listener) {
        mListener = listener;
    }
    
    public interface OnReloadListener {
       public void onReload();
    }

}
