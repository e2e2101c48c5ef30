/*
 * Shows teams two ways: position 0 is a TeamsFragment and position 1 a GroupedTeamsFragment.
 * PAGE_COUNT of 2 must match the switch; raising it without adding a case would give the pager
 * null for the extra position.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.GroupedTeamsFragment;
import net.renmefen.fiba.fragments.TeamsFragment;

public class TeamsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public TeamsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TeamsFragment();
                break;
            case 1:
                fragment = new GroupedTeamsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
