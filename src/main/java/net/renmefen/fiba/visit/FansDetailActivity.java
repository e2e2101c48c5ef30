/*
 * Shows one item's details in a FansDetailFragment. It forwards the item_id string and the
 * sel_city index from its intent as fragment arguments, and titles the action bar with the city's
 * name.
 */
package net.renmefen.fiba.visit;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.FansDetailFragment;

@SuppressWarnings("deprecation")
public class FansDetailActivity extends SherlockFragmentActivity {

	private int mSelectedCity = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Skipped on recreation because the restored fragment is already attached; adding another
		// would stack a duplicate.
		if (savedInstanceState == null) {

			Bundle arguments = new Bundle();
			arguments.putString("item_id", getIntent()
					.getStringExtra("item_id"));
			arguments.putInt("sel_city", getIntent().getIntExtra("sel_city", 0));
			FansDetailFragment fragment = new FansDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.visit_detail_container, fragment).commit();
		}
		// Read again for the title, defaulting to city 0 when the extra is absent.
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
