/*
 * Lists the fan trips for a city and opens a detail fragment over the layout when a trip is
 * tapped; while that fragment is visible, swipes step to the next or previous trip. Trip data is
 * parsed once from a bundled XML asset on a background task and cached in a static list indexed by
 * city. The chosen city and the tapped position live in public static fields rather than being
 * passed to the fragment as arguments. Tablets show the trip titles in a grid and phones in a
 * list.
 */
package net.renmefen.fiba.visit;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.SimpleGestureFilter;
import net.renmefen.fiba.util.SimpleGestureListener;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.adapter.SightsVisitAdapter;
import net.renmefen.fiba.visit.adapter.SingleVisitAdapter;
import net.renmefen.fiba.visit.fragments.FanTripDetailFragment;
import net.renmefen.fiba.visitors.models.FanTripModel;
import net.renmefen.fiba.visitors.models.VisitorsFanTripsModel;
import net.renmefen.fiba.xml.sax.VisitorsFanTripSAXParser;

public class FanTripsActivity extends SherlockFragmentActivity implements SimpleGestureListener {

	/**
	 * Intent extra key under which callers pass the city index.
	 */
	public static String SELECTED_CITY = "selected_city";
	/**
	 * Static, so the value outlives the instance; mPosition is the index of the last tapped title,
	 * which matches its index in the city's trip list.
	 */
	public static int mSelectedCity = 0;
	public static int mPosition = 0;

	/**
	 * Most recently added detail fragment; null until a trip is tapped, so swipes before then are
	 * ignored.
	 */
	private FanTripDetailFragment mFragment;
	private boolean mIsTablet = false;
	public static ArrayList<VisitorsFanTripsModel> fanTripsData;

	/**
	 * dispatchTouchEvent calls this without a null check, so it has to exist before touches
	 * arrive.
	 */
	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DisplayChecker.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mIsTablet = true;
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.fan_trips_fragment);

		// Full-size image chosen by device type: landscape art on tablets, portrait art on phones.
		ImageView mImage = (ImageView)findViewById(R.id.visit_full_image);
		mImage.setVisibility(View.VISIBLE);
		if (DisplayChecker.isTablet(this)){
			
			mImage.setImageResource(R.drawable.trips_land);
		}else{
			mImage.setImageResource(R.drawable.trips_port);
			
		}
		
		
		Bundle extras = getIntent().getExtras();
		mSelectedCity = extras
				.getInt(SELECTED_CITY);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));

		if(fanTripsData == null){
			new GetVisitorsFanTripsXMLData().execute("http://app.example/app-visitors/getVisitors.php");
		}else{
			showFanTripsContent();
		}
		detector = new SimpleGestureFilter(this, this);
	}

	private void showFanTripsContent(){

		// Titles are collected in model order, so a clicked position indexes straight into the
		// city's getFanTrips() list.
		ArrayList<FanTripModel> models = fanTripsData.get(mSelectedCity).getFanTrips();
		ArrayList<String> trips = new ArrayList<String>();
		for (FanTripModel fanTripModel : models) {
			trips.add(fanTripModel.getTitle());
		}
		// The tablet layout must inflate a GridView at R.id.visit_list and the phone layout a
		// ListView, or the cast fails.
		if(mIsTablet){
			GridView mGridView = (GridView)findViewById(R.id.visit_list);
			mGridView.setAdapter(new SightsVisitAdapter(
					getApplicationContext(), trips));
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
										final View view, final int position, long id) {
					mPosition = position;
					// Each tap adds a new fragment on top and pushes it on the back stack, so back
					// returns to the list.
					mFragment = new FanTripDetailFragment();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.visit_layout, mFragment)
							.addToBackStack(null).commit();

				}
			});
		}else{
			ListView mListView = (ListView)findViewById(R.id.visit_list);
			mListView.setAdapter(new SingleVisitAdapter(
					getApplicationContext(), trips));
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent,
										final View view, final int position, long id) {
					mPosition = position;
					mFragment = new FanTripDetailFragment();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.visit_layout, mFragment)
							.addToBackStack(null).commit();

				}
			});
		}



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


	/////////////////////////////////////
	//////Fragment swipe methods/////////
	/////////////////////////////////////


	/*
	 * Swipes switch between trips in the visible detail fragment
	 */

	@Override
	public boolean dispatchTouchEvent(MotionEvent me){
		// Call onTouchEvent of SimpleGestureFilter class
		this.detector.onTouchEvent(me);
		// The detector sees every event first, but the event still reaches the views, so list taps
		// keep working.
		return super.dispatchTouchEvent(me);
	}
	@Override
	public void onSwipe(int direction) {
		// Swipes before any trip is opened, or once its fragment is no longer visible, change
		// nothing.
		if (mFragment != null) {
			switch (direction) {
			// A left swipe moves to the next trip and a right swipe to the previous; other directions
			// are ignored.
			case SimpleGestureFilter.SWIPE_LEFT:
				if (mFragment.isVisible()){
					mFragment.loadNextTrip();
				}

				break;
			case SimpleGestureFilter.SWIPE_RIGHT:
				if (mFragment.isVisible()){
					mFragment.loadPreviousTrip();
				}
				break;
			default:
				break;

			}
		}
	}
	/**
	 * Double taps have no effect on this screen.
	 */
	@Override
	public void onDoubleTap() {

	}

	/**
	 * Asynchronous task to parse visitors xml
	 *
	 */

	private class GetVisitorsFanTripsXMLData extends AsyncTask<String,Void,ArrayList<VisitorsFanTripsModel>> {
		/**
		 * Built with the activity as its context when the task object is created.
		 */
		private ProgressDialog dialog = new ProgressDialog(FanTripsActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading fan trips...");
			dialog.show();
		}

		//Background Async task
		@Override
		protected ArrayList<VisitorsFanTripsModel> doInBackground(String... urls) {
			InputStream response = null;
			ArrayList<VisitorsFanTripsModel> visitorsData = null;


			try {
				// Reads the bundled XML asset; the parsed list goes to onPostExecute, or null
				// after an IOException.
				response = getResources().getAssets().open("visitorsXML.xml");

				VisitorsFanTripSAXParser mFanTripsParser = new VisitorsFanTripSAXParser();
				visitorsData = mFanTripsParser.itemsParse(response);
				response.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return visitorsData;
		}

		//When data parsing is done
		@Override
		protected void onPostExecute(ArrayList<VisitorsFanTripsModel> result) {
			// Only a non-null result is cached and turned into the trip list.
			if(result != null){
				fanTripsData = result;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				showFanTripsContent();
			}
		}
	}

}
