/*
 * Supplies a single page, a VisitorsCitySelectFragment, to a ViewPager. The fragment receives an
 * empty Bundle as its arguments, so getArguments on it returns that Bundle rather than null. Any
 * position other than 0 leaves fragment null.
 */
package net.renmefen.fiba.pageAdapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.renmefen.fiba.fragments.VisitorsCitySelectFragment;

public class VisitorsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 1;

    public VisitorsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle data = new Bundle();
        Fragment fragment = null;
        switch (position) {
            case 0:
                VisitorsCitySelectFragment visitFragment = new VisitorsCitySelectFragment();
                visitFragment.setArguments(data);
                fragment = visitFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
