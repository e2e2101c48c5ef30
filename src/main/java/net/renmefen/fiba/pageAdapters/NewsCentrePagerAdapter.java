/*
 * Provides the two tabs of the news centre: position 0 is a NewsFragment and position 1 a
 * PhotosFragment. A getCount of 2 keeps the pager from requesting any other position, and the
 * switch has no case for one. Each request builds a fresh fragment.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.NewsFragment;
import net.renmefen.fiba.fragments.PhotosFragment;

public class NewsCentrePagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public NewsCentrePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new NewsFragment();
                break;
            case 1:
                fragment = new PhotosFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
