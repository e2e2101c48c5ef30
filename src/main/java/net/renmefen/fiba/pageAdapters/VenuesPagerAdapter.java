/*
 * Holds a venues list and a map as two pages, both created up front in the constructor and handed
 * out by index from mFragments. getActiveFragment finds the fragment the FragmentManager currently
 * holds for a page by rebuilding the tag that FragmentPagerAdapter assigns.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.fragments.MapFragment;
import net.renmefen.fiba.fragments.VenuesFragment;

public class VenuesPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentManager mFM;
    /**
     * Becomes true the first time getItem is called for any page; nothing in this class sets it
     * back to false.
     */
    public boolean disableSwipe = false;

    public VenuesPagerAdapter(FragmentManager fm) {
        super(fm);
        mFM = fm;
        mFragments.add(new VenuesFragment());
        mFragments.add(new MapFragment());
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment f = mFragments.get(pos);
        disableSwipe = true;
        return f;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public Fragment getActiveFragment(ViewPager container, int pos) {
        // This matches the tag format FragmentPagerAdapter uses: container id 42 and pos 1 give
        // "android:switcher:42:1". The lookup returns null if no fragment is registered under that
        // tag.
        String name = "android:switcher:" + container.getId() + ":" + pos;
        return mFM.findFragmentByTag(name);
    }
}
