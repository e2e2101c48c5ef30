/*
 * Supplies the five pages of a game screen to a ViewPager: game, report, box score, play-by-play
 * and game photos, in that order. FragmentPagerAdapter calls getItem only for a position whose
 * fragment the FragmentManager does not already hold. getCount tells the pager how many positions
 * exist.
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
import net.renmefen.fiba.fragments.ReportFragment;

public class GamePagerAdapter extends FragmentPagerAdapter {
    /**
     * Public, static and not final, so assigning it changes the page count of every instance. It
     * must stay equal to the five cases in getItem; a larger value would hand the pager null for
     * positions with no case.
     */
    public static int PAGE_COUNT = 5;

    public GamePagerAdapter(FragmentManager fm) {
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
                fragment = new ReportFragment();
                break;
            case 2:
                fragment = new BoxscoreFragment();
                break;
            case 3:
                fragment = new PlayByPlayFragment();
                break;
            case 4:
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
