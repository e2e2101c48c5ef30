/*
 * Lists the entertainment categories available for the city index given in the launching intent
 * and opens the chosen category's details. On tablets the details appear in a side pane; on phones
 * EnterDetailActivity opens. Entertainment data is parsed once from a bundled XML asset on a
 * background task and cached in a static list. The category list is built only once that data
 * exists. A category is listed only when the city's matching collection is non-empty, and on
 * tablets the first listed category is shown automatically.
 */
package net.renmefen.fiba.visit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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
import net.renmefen.fiba.visit.detail.EnterDetailFragment;
import net.renmefen.fiba.visit.master.EnterListFragment;
import net.renmefen.fiba.visitors.models.VisitorsEntertainmentsModel;
import net.renmefen.fiba.xml.sax.VisitorsEntertainmentSAXParser;

@SuppressWarnings("deprecation")
public class EnterListActivity extends SherlockFragmentActivity
		implements EnterListFragment.EnterCallback {


	/**
	 * Parsed entertainment records indexed by city; null until the first successful load, then
	 * reused by later instances.
	 */
	public static ArrayList<VisitorsEntertainmentsModel> entertainmentData;

	/**
	 * Category names to display, always in the order theaters, cinemas, museums; the same strings
	 * are sent on as item_id.
	 */
	private ArrayList<String> mEnabled;
	private boolean mTablet = false;
	private int mSelectedCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DisplayChecker.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mTablet = true;
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Created before any load starts, so generateEnterList has a list to fill.
		mEnabled = new ArrayList<String>();

		setContentView(R.layout.activity_enter_list);


		Bundle extras = getIntent().getExtras();

		mSelectedCity = extras
				.getInt(VisitorsInterestActivity.SELECTED_CITY);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));

		// A static cache hit skips the parse and builds the list immediately.
		if(entertainmentData == null){
			new GetVisitorsEntertainmentXMLData().execute("http://app.example/app-visitors/getVisitors.php");
		}else{
			generateEnterList();
		}
	}

	/**
	 * Method to generate initial entertainment list
	 * after data is loaded
	 */
	private void generateEnterList(){

		// Needs an entry at index mSelectedCity; for example, a city with theaters and museums but
		// no cinemas yields [Theaters, Museums&Galleries].
		if (!entertainmentData.get(mSelectedCity).getTheaters().isEmpty()){
			mEnabled.add("Theaters");
		}

		if (!entertainmentData.get(mSelectedCity).getCinemas().isEmpty()){
			mEnabled.add("Cinemas");
		}

		if (!entertainmentData.get(mSelectedCity).getMuseums().isEmpty()){
			mEnabled.add("Museums&Galleries");
		}

		// When no category has entries, the list fragment is left untouched.
		if (!mEnabled.isEmpty()){
			EnterListFragment mFragment = (EnterListFragment)getSupportFragmentManager().findFragmentById(R.id.visit_list);
			mFragment.updateListView(mEnabled);
		}

		if(mTablet){
			selectFirstFragment();
		}
	}
	private void selectFirstFragment(){
		if(mTablet){
			try{
				// With no enabled category, get(0) throws; the exception is caught and shown as a
				// toast instead.
				onEnterSelected(mEnabled.get(0));
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "Content not loaded yet!", Toast.LENGTH_SHORT).show();
			}

		}
	}
	/** Callback for entertainment list from {@link net.renmefen.fiba.visit.master.EnterListFragment} */
	@Override
	public void onEnterSelected(String type) {

		// start the detail activity
		if(mTablet){
			// The category name travels as item_id and replaces any detail fragment already in the
			// pane.
			Bundle arguments = new Bundle();
			arguments.putString("item_id", type);
			arguments.putInt("sel_city", mSelectedCity);
			EnterDetailFragment fragment = new EnterDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().replace(R.id.enter_detail_container, fragment).commit();

		}else{
			Intent detailIntent = new Intent(this, EnterDetailActivity.class);
			detailIntent.putExtra("item_id", type);
			detailIntent.putExtra("sel_city", mSelectedCity);
			startActivity(detailIntent);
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


	/**
	 * Shows a blocking dialog, parses the asset off the main thread, then caches the result and
	 * builds the list on success.
	 */
	private class GetVisitorsEntertainmentXMLData extends AsyncTask<String,Void,ArrayList<VisitorsEntertainmentsModel>> {
		private ProgressDialog dialog = new ProgressDialog(EnterListActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setCancelable(false);
			dialog.setMessage("Loading entertainment...");
			dialog.show();
		}

		@Override
		protected ArrayList<VisitorsEntertainmentsModel> doInBackground(String... urls) {
			InputStream response = null;
			ArrayList<VisitorsEntertainmentsModel> visitorsData = null;


			try {
				// Reads the bundled XML asset; an IOException leaves the result null, so
				// onPostExecute does nothing.
				response = getResources().getAssets().open("visitorsXML.xml");
				VisitorsEntertainmentSAXParser mEntertainmentParser = new VisitorsEntertainmentSAXParser();
				visitorsData = mEntertainmentParser.itemsParse(response);
				response.close();

			} catch (IOException e) {
				e.printStackTrace();
			}

			return visitorsData;
		}

		@Override
		protected void onPostExecute(ArrayList<VisitorsEntertainmentsModel> result) {
			if(result != null){
				entertainmentData = result;
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				generateEnterList();
			}
		}
	}
}
