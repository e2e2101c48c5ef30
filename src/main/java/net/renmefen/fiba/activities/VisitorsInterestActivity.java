/*
 * Lists the guide topics of one host city, whose id arrives as the int extra SELECTED_CITY, and
 * opens the chosen topic's screen with that id. The id sets the action bar title through
 * Utils.getCityName and is kept in mSelectedCity for the click listener. A row is matched by its
 * item id from InterestAdapter against the topic drawables, and the up arrow behaves as the back
 * key.
 */
package net.renmefen.fiba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.adapters.InterestAdapter;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.AboutListActivity;
import net.renmefen.fiba.visit.EnterListActivity;
import net.renmefen.fiba.visit.FanTripsActivity;
import net.renmefen.fiba.visit.FansListActivity;
import net.renmefen.fiba.visit.TransListActivity;

/**
 * The topics of one host city; each opens its screen for the city.
 */
public class VisitorsInterestActivity extends SherlockFragmentActivity {

	/** Extra: the city id (int, 0 to 3), as the topic screens read it. */
	public static String SELECTED_CITY = "sel_city";

	/**
	 * Read once in onCreate; the click listener reads it again for every launch.
	 */
	private int mSelectedCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitors_interest);

		// Without the extra the id falls back to 0, the id sent for the first row of the city
		// list.
		mSelectedCity = getIntent().getIntExtra(SELECTED_CITY, 0);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));

		ListView topics = (ListView) findViewById(R.id.interest_list);
		topics.setAdapter(new InterestAdapter(this));
		topics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item id is the topic's drawable, which stays with the topic.
				Intent intent;
				// Each branch only picks the target screen; an id that matches none of the four
				// drawables opens TransListActivity.
				if (id == R.drawable.about) {
					intent = new Intent(VisitorsInterestActivity.this, AboutListActivity.class);
				} else if (id == R.drawable.fans) {
					intent = new Intent(VisitorsInterestActivity.this, FansListActivity.class);
				} else if (id == R.drawable.trips) {
					intent = new Intent(VisitorsInterestActivity.this, FanTripsActivity.class);
					// The trips screen takes the city under its own key,
					// FanTripsActivity.SELECTED_CITY, so this branch launches and returns at once
					// instead of falling through to the shared extra below.
					intent.putExtra(FanTripsActivity.SELECTED_CITY, mSelectedCity);
					startActivity(intent);
					return;
				} else if (id == R.drawable.entertainment) {
					intent = new Intent(VisitorsInterestActivity.this, EnterListActivity.class);
				} else {
					intent = new Intent(VisitorsInterestActivity.this, TransListActivity.class);
				}
				intent.putExtra(SELECTED_CITY, mSelectedCity);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
