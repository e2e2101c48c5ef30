/*
 * Feeds a player screen's two pages to a ViewPager: player info at position 0 and the game-by-game
 * view at position 1. Each call to getItem creates a new fragment. FragmentPagerAdapter then keeps
 * it and does not ask for that position again while the FragmentManager holds it.
 */
package net.renmefen.fiba.pageAdapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.fragments.GameByGameFragment;
import net.renmefen.fiba.fragments.PlayerInfoFragment;

public class PlayerPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public PlayerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        SherlockFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PlayerInfoFragment();
                break;
            case 1:
                fragment = new GameByGameFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
