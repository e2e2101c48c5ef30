/*
 * Shows one entertainment category's details, the screen EnterListActivity opens on phones. It
 * forwards the item_id string and the sel_city index from its intent to a detail fragment, and
 * titles the action bar with that city's name.
 */
package net.renmefen.fiba.visit;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.EnterDetailFragment;

@SuppressWarnings("deprecation")
public class EnterDetailActivity extends SherlockFragmentActivity {

	private int mSelectedCity = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Only on a fresh start, because after recreation the fragment manager restores the
		// existing fragment and adding it again would duplicate it.
		if (savedInstanceState == null) {

			Bundle arguments = new Bundle();
			arguments.putString("item_id", getIntent()
					.getStringExtra("item_id"));
			arguments.putInt("sel_city", getIntent().getIntExtra("sel_city", 0));
			EnterDetailFragment fragment = new EnterDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.visit_detail_container, fragment).commit();
		}
		// A missing sel_city extra falls back to city 0.
		mSelectedCity = getIntent().getIntExtra("sel_city", 0);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));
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
