/*
 * Lays out a team screen as three pages: team info, scoreboard and team news at positions 0, 1 and
 * 2. getItem builds a new fragment per call, and FragmentPagerAdapter keeps it attached
 * afterwards. Reordering the cases changes which page appears under each tab position.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.ScoreboardFragment;
import net.renmefen.fiba.fragments.TeamInfoFragment;
import net.renmefen.fiba.fragments.TeamNewsFragment;

public class TeamPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;

    public TeamPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TeamInfoFragment();
                break;
            case 1:
                fragment = new ScoreboardFragment();
                break;
            case 2:
                fragment = new TeamNewsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
