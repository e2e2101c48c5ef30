/*
 * Hosts a TransDetailFragment for one way to travel. onCreate copies the intent's String item id
 * and int city index into the fragment's arguments only on a first start, then titles the action
 * bar with the city's name. Up behaves like Back.
 */
package net.renmefen.fiba.visit;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.TransDetailFragment;

/**
 * Phone screen showing one way to travel: hosts {@link TransDetailFragment} with the intent's
 * String extra "item_id" (the way's name) and int extra "sel_city".
 */
public class TransDetailActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		int selectedCity = getIntent().getIntExtra("sel_city", 0);
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			// A missing String extra gives null here, unlike the int extras, which default to 0.
			arguments.putString("item_id", getIntent().getStringExtra("item_id"));
			arguments.putInt("sel_city", selectedCity);
			// Only a fresh start builds the fragment, because on recreation the fragment manager
			// restores the previous one.
			TransDetailFragment fragment = new TransDetailFragment();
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
