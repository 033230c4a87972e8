/*
 * Pages history fragments with their titles; the caller picks the FragmentPagerAdapter behavior,
 * and all paging comes from ViewPagerAdapter.
 */
package com.cynorel.cynorel.trydane.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class HistoryViewPagerAdapter extends ViewPagerAdapter {

    public HistoryViewPagerAdapter(FragmentManager fragmentManager, int behavior,
                                   List<Fragment> fragments, List<String> fragmentTitles) {
        super(fragmentManager, behavior, fragments, fragmentTitles);
    }
}
