/*
 * Pages fragments with titles through ViewPagerAdapter, fixing the behavior so only the visible
 * fragment is resumed and the others stop at started.
 */
package com.cynorel.cynorel.trydane.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class RupeeUnitPeakOffPeakRecyclerViewAdapter extends ViewPagerAdapter {

    public RupeeUnitPeakOffPeakRecyclerViewAdapter(FragmentManager fragmentManager, Context context,
                                                   List<Fragment> fragments, List<String> fragmentTitles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments, fragmentTitles);
    }
}
