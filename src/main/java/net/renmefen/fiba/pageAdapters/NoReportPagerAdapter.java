/*
 * Gives the same game screen pages as GamePagerAdapter without the report: game, box score,
 * play-by-play and photos at positions 0 to 3. Because the report is gone, every later page moves
 * down one. Position 1 is the box score here but the report in GamePagerAdapter, so code that
 * selects tabs by index must know which adapter is in use.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.BoxscoreFragment;
import net.renmefen.fiba.fragments.GameFragment;
import net.renmefen.fiba.fragments.GamePhotosFragment;
import net.renmefen.fiba.fragments.PlayByPlayFragment;

public class NoReportPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static and not final, so any assignment changes the count for all instances; it must still
     * match the four cases below.
     */
    public static int PAGE_COUNT = 4;

    public NoReportPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new GameFragment();
                break;
            case 1:
                fragment = new BoxscoreFragment();
                break;
            case 2:
                fragment = new PlayByPlayFragment();
                break;
            case 3:
                fragment = new GamePhotosFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
