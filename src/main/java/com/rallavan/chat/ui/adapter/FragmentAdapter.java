/*
 * Pager adapter over a list of fragments. setList removes the old fragments from the manager and
 * applies that removal at once before swapping in the new list and refreshing the pager.
 */
package com.rallavan.chat.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fm;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        // A null list becomes an empty one, so getCount starts at 0.
        if (fragments == null) {
            this.fragments = new LinkedList<>();
        } else {
            this.fragments = fragments;
        }
    }

    public void setList(List<Fragment> fragments) {
        if (this.fragments != null) {
            // executePendingTransactions applies the removal before notifyDataSetChanged runs, so
            // the pager refreshes without the old fragments still attached.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
