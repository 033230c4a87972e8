/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of titles. Both lists are
 * held by reference, and the page count comes only from the fragment list.
 */
package com.cynorel.cynorel.trydane.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments; the title at index i labels the page at index i.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> fragmentTitles;

    public ViewPagerAdapter(FragmentManager fragmentManager, int behavior,
                            List<Fragment> fragments, List<String> fragmentTitles) {
        super(fragmentManager, behavior);
        this.fragments = fragments;
        this.fragmentTitles = fragmentTitles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on each call for a position; the pager adds it to the
        // FragmentManager the first time that page is needed.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if the title list is shorter than the fragment list, because the pager may ask
        // for the title of any position below getCount.
        return fragmentTitles.get(position);
    }
}
