/*
 * Creates two standings tabs. Each is a StandingsFragment that receives, under the key
 * "groupStand", the value Utils.getGroupStandRoundID returns for its tab index. The position is
 * passed straight through, so tab 0 gets the value for index 0 and tab 1 the value for index 1.
 */
package net.renmefen.fiba.pageAdapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.renmefen.fiba.fragments.StandingsFragment;
import net.renmefen.fiba.util.Utils;

public class StandingsPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;

    public StandingsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        StandingsFragment standFragment = new StandingsFragment();
        standFragment.setArguments(createBundle("groupStand", position));
        return standFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * putSerializable requires the value to be Serializable, and the fragment must read it back
     * with the same key string.
     */
    private Bundle createBundle(String bundleKey, int tabIndex) {
        Bundle standingsData = new Bundle();
        standingsData.putSerializable(bundleKey,
                Utils.getGroupStandRoundID(tabIndex));
        return standingsData;
    }

}
