/*
 * Supplies the three pages of a ViewPager flow by creating a search list, a detail page and a
 * compensation page for positions 0, 1 and 2 through their newInstance methods. getCount reports
 * totalPage.
 */
package com.renvivan.complaints.classes.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerCNAdapter extends FragmentPagerAdapter {

    private Context _context;
    /**
     * This is shared and mutable; raising it above 3 makes extra positions fall through to a blank
     * Fragment.
     */
    public static int totalPage = 3;

    public ViewPagerCNAdapter(Context context, FragmentManager fm) {
        super(fm);
        _context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty Fragment is the fallback for any position outside 0 to 2.
        Fragment f = new Fragment();
        switch (position) {
            case 0:
                f = CNSearchListFragment.newInstance(_context);
                break;
            case 1:
                f = CNFIRDetailFragment.newInstance(_context);
                break;
            case 2:
                f = CNCompensation.newInstance(_context);
                break;

        }
        return f;
    }


    @Override
    public int getCount() {
        return totalPage;
    }

}
