/*
 * Builds 17 games pages, one per day number. Each page is a GamesFragment whose arguments carry
 * the games web-service request that Utils.getGamesWSRequestByNumDay returns for that day. Every
 * fragment getItem creates is also kept in a SparseArray keyed by position, so callers can reach
 * it later through getFragmentAtPosition.
 */
package net.renmefen.fiba.pageAdapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import net.renmefen.fiba.fragments.GamesFragment;
import net.renmefen.fiba.util.Utils;

public class GamesPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 17;
    private SparseArray<GamesFragment> gamesList = new SparseArray<>(PAGE_COUNT);

    public GamesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GamesFragment games = new GamesFragment();
        games.setArguments(createBundle("games", position));
        // This is the only place fragments enter gamesList. getItem runs only when the
        // FragmentManager has no fragment for the position, so getFragmentAtPosition returns null
        // for a position this adapter instance has not created.
        gamesList.put(position, games);
        return games;
    }

    public GamesFragment getFragmentAtPosition(int position) {
        return gamesList.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    private Bundle createBundle(String bundleKey, int numOfday) {
        Bundle gamesData = new Bundle();
        // The tab position doubles as the day number; for example, position 2 asks for day 2's
        // request.
        gamesData.putSerializable(bundleKey,
                Utils.getGamesWSRequestByNumDay(numOfday));
        return gamesData;
    }

}
