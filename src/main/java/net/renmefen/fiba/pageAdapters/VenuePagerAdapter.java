/*
 * Splits a venue screen into three pages: venue info, transport and fan zone at positions 0 to 2.
 * The pager asks getItem only for positions below getCount. A new fragment is built for each
 * request the FragmentManager cannot meet from fragments it already holds.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.FanzoneFragment;
import net.renmefen.fiba.fragments.TransportFragment;
import net.renmefen.fiba.fragments.VenueInfoFragment;

public class VenuePagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;

    public VenuePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new VenueInfoFragment();
                break;
            case 1:
                fragment = new TransportFragment();
                break;
            case 2:
                fragment = new FanzoneFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
