/*
 * Serves the statistics screen's two pages: player statistics at position 0 and team statistics at
 * position 1. The fixed count of 2 limits the positions getItem is asked for to the two cases in
 * its switch. Each request builds a fresh fragment.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.PlayersStatisticsFragment;
import net.renmefen.fiba.fragments.TeamStatisticsFragment;

public class StatisticsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public StatisticsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PlayersStatisticsFragment();
                break;
            case 1:
                fragment = new TeamStatisticsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
