package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import net.renmefen.fiba.detail.VenueFanDetailFragment;
import net.renmefen.fiba.detail.VenueMapDetailFragment;
import net.renmefen.fiba.detail.VenueTransportDetailFragment;
import net.renmefen.fiba.models.VenueModel;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * A venue on a tablet: the list of its details, transport and fan zone, with the chosen one beside
 * it. The venue's name, description and picture are part of this layout, where
 * VenueMapDetailFragment fills them in; the details open first. All read the extra "venue".
 */
public class VenueItemsActivity extends SherlockFragmentActivity {

	/**
	 * A fresh start shows the details first. After recreation the fragment manager brings back
	 * whichever detail was showing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_items);

		// Without the extra, the action bar keeps its default title. The detail fragments still
		// read the same extra themselves.
		VenueModel venue = (VenueModel) getIntent().getSerializableExtra("venue");
		if (venue != null)
			getSupportActionBar().setTitle(venue.getName());

		ListView items = (ListView) findViewById(R.id.venue_items_list);
		items.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.venue_items)));
		items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showItem(position);
			}
		});

		// This runs only on a fresh start. After a recreation it would replace the restored detail
		// and undo the user's choice.
		if (savedInstanceState == null)
			showItem(0);
	}

	/**
	 * Shows the item at that position of the list beside it: 0 details and map, 1 transport,
	 * 2 fan zone.
	 */
	private void showItem(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new VenueTransportDetailFragment();
			break;
		case 2:
			fragment = new VenueFanDetailFragment();
			break;
		// Position 0 and any unexpected position both show the details and map.
		default:
			fragment = new VenueMapDetailFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.venue_detail_container, fragment).commit();
	}
}
