/*
 * Shows the about-city topics for the city index passed in the launching intent and routes a
 * chosen topic to its details. On tablets the details go into a side container as a fragment; on
 * phones a separate detail activity opens. City data is parsed from a bundled XML asset on a
 * background task and cached in a static list shared by later instances, which then skip the load.
 * On tablets the history topic is shown as soon as data is available. The photo fragment is kept
 * so the photo paging handlers can reach it.
 */
package net.renmefen.fiba.visit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.VisitorsInterestActivity;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.HistoryDetailFragment;
import net.renmefen.fiba.visit.detail.PhotoDetailFragment;
import net.renmefen.fiba.visit.detail.SightsDetailFragment;
import net.renmefen.fiba.visit.master.AboutListFragment;
import net.renmefen.fiba.visitors.models.VisitorsCityAboutModel;
import net.renmefen.fiba.xml.sax.VisitorsAboutCitySAXParser;

@SuppressWarnings("deprecation")
public class AboutListActivity extends SherlockFragmentActivity
		implements AboutListFragment.AboutCallback {
	/**
	 * Parsed about-city records shared by every instance; null until a background load succeeds,
	 * after which onCreate no longer reloads.
	 */
	public static ArrayList<VisitorsCityAboutModel> aboutCityData;

	/**
	 * City index from the launching intent, passed to every detail screen as sel_city.
	 */
	private int mSelectedCity;
	/**
	 * True only when DisplayChecker reports a tablet; it selects in-place detail fragments over
	 * detail activities.
	 */
	private Boolean mTablet = false;

	/**
	 * Topic ids compared against the id given to onAboutSelected and passed on as item_id.
	 */
	private int VISIT_LIST_HISTORY 	= 	0;
	private int VISIT_LIST_SIGHTS 	= 	1;
	private int VISIT_LIST_PHOTOS 	= 	2;


	/**
	 * Last photo fragment placed in the detail container; it stays null until the photos topic is
	 * chosen on a tablet.
	 */
	private PhotoDetailFragment mPhotoFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tablets are locked to landscape and flagged for the in-place detail pane; phones are
		// locked to portrait.
		if (DisplayChecker.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mTablet = true;
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_about_list);


		// The activity must be started with SELECTED_CITY in its extras, since getExtras() is used
		// without a null check.
		Bundle extras = getIntent().getExtras();

		mSelectedCity = extras
				.getInt(VisitorsInterestActivity.SELECTED_CITY);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));


		// The static cache survives across instances, so only the first launch parses the asset;
		// otherwise the default topic can be shown at once.
		if(aboutCityData == null){
			new GetVisitorsAboutCityXMLData().execute("http://app.example/app-visitors/getVisitors.php");
		}else{
			selectHistoryFragment();
		}
	}
	/**
	 * On tablets this shows history as the default detail, and any exception thrown along the way
	 * is caught and reported with a short toast. On phones it does nothing.
	 */
	private void selectHistoryFragment(){
		if(mTablet){
			try{
				onAboutSelected(VISIT_LIST_HISTORY);
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "Content not loaded yet!", Toast.LENGTH_SHORT).show();
			}
		}
	}


	/** Callback for about list from {@link net.renmefen.fiba.visit.master.AboutListFragment} */
	@Override
	public void onAboutSelected(int id) {


		// start the detail activity
		if(mTablet){
			// Each branch builds the same item_id and sel_city arguments, and replace swaps out
			// whichever detail fragment was there. An id matching none of the three constants does
			// nothing.
			if(id == VISIT_LIST_HISTORY){
				Bundle arguments = new Bundle();
				arguments.putInt("item_id", id);
				arguments.putInt("sel_city", mSelectedCity);

				HistoryDetailFragment fragment = new HistoryDetailFragment();
				fragment.setArguments(arguments);

				getSupportFragmentManager().beginTransaction()
						.replace(R.id.about_detail_container, fragment).commit();

			}else if(id == VISIT_LIST_SIGHTS){
				Bundle arguments = new Bundle();
				arguments.putInt("item_id", id);
				arguments.putInt("sel_city", mSelectedCity);

				SightsDetailFragment fragment = new SightsDetailFragment();
				fragment.setArguments(arguments);

				getSupportFragmentManager().beginTransaction()
						.replace(R.id.about_detail_container, fragment).commit();
			}else if(id == VISIT_LIST_PHOTOS){
				Bundle arguments = new Bundle();
				arguments.putInt("item_id", id);
				arguments.putInt("sel_city", mSelectedCity);

				// Stored in a field so showPrevPhoto and showNextPhoto can forward to this
				// fragment.
				mPhotoFragment = new PhotoDetailFragment();
				mPhotoFragment.setArguments(arguments);

				getSupportFragmentManager().beginTransaction()
						.replace(R.id.about_detail_container, mPhotoFragment).commit();
			}

		}else{

			// On phones each topic opens its own detail activity, carrying the same two extras.
			if(id == VISIT_LIST_HISTORY){
				Intent detailIntent = new Intent(this, HistoryDetailActivity.class);
				detailIntent.putExtra("item_id", id);
				detailIntent.putExtra("sel_city", mSelectedCity);
				startActivity(detailIntent);

			}else if(id == VISIT_LIST_SIGHTS){
				Intent detailIntent = new Intent(this, SightsDetailActivity.class);
				detailIntent.putExtra("item_id", id);
				detailIntent.putExtra("sel_city", mSelectedCity);
				startActivity(detailIntent);

			}else if(id == VISIT_LIST_PHOTOS){
				Intent detailIntent = new Intent(this, PhotoDetailActivity.class);
				detailIntent.putExtra("item_id", id);
				detailIntent.putExtra("sel_city", mSelectedCity);
				startActivity(detailIntent);
			}

		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up arrow behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * View-taking handlers that forward paging to the photo fragment; they rely on mPhotoFragment
	 * having been set by choosing photos.
	 */
	public void showPrevPhoto(View v){
		mPhotoFragment.showPreviousImage();
	}
	public void showNextPhoto(View v){
		mPhotoFragment.showNextImage();
	}

	/**
	 * Loads about-city data off the main thread and, on success, caches it and shows the default
	 * topic.
	 */
	private class GetVisitorsAboutCityXMLData extends AsyncTask<String,Void,ArrayList<VisitorsCityAboutModel>> {
		private ProgressDialog dialog = new ProgressDialog(AboutListActivity.this);

		@Override
		protected void onPreExecute() {
			// Non-cancelable, so the user waits for the parse to finish.
			dialog.setCancelable(false);
			dialog.setMessage("Loading about city...");
			dialog.show();
		}

		@Override
		protected ArrayList<VisitorsCityAboutModel> doInBackground(String... urls) {
			InputStream response = null;

			ArrayList<VisitorsCityAboutModel> visitorsData = null;

			try {
				// Reads the bundled XML asset; an IOException leaves the result null.
				response = getResources().getAssets().open("visitorsXML.xml");
				VisitorsAboutCitySAXParser mAboutParser = new VisitorsAboutCitySAXParser();
				visitorsData = mAboutParser.itemsParse(response);
				response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return visitorsData;
		}

		@Override
		protected void onPostExecute(ArrayList<VisitorsCityAboutModel> result) {
			// Only a successful parse is cached, and the default topic is shown after it.
			if(result != null){
				aboutCityData = result;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				selectHistoryFragment();
			}
		}
	}
}
