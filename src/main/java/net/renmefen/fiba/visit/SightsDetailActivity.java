/*
 * Hosts a SightsDetailFragment on its own screen. onCreate reads the intent's city index, passes
 * it and the item id to a new fragment only on a first start, and then titles the action bar with
 * that city's name. The Up button behaves like Back.
 */
package net.renmefen.fiba.visit;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.SightsDetailFragment;

/**
 * Phone screen showing the sights of a city: hosts {@link SightsDetailFragment} with the intent's int extras
 * "item_id" and "sel_city".
 */
public class SightsDetailActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Missing int extras default to 0, so a bare intent opens city 0 and item 0.
		int selectedCity = getIntent().getIntExtra("sel_city", 0);
		// A restored activity gets its fragment back from the fragment manager, so this block runs
		// only on a fresh start to avoid a duplicate.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putInt("item_id", getIntent().getIntExtra("item_id", 0));
			arguments.putInt("sel_city", selectedCity);
			SightsDetailFragment fragment = new SightsDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.visit_detail_container, fragment).commit();
		}
		getSupportActionBar().setTitle(Utils.getCityName(selectedCity));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
