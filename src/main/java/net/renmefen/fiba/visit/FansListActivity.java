/*
 * Builds the list of a city's fan topics from fansData, which is parsed from the bundled asset on
 * the first launch and reused afterwards. onCreate either starts the parse task or, when the cache
 * is filled, builds the list at once; both paths end in generateFansList, which feeds the list
 * fragment. A chosen topic goes through onEnterSelected to a detail fragment on a tablet or a
 * detail activity on a phone.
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
import net.renmefen.fiba.visit.detail.FansDetailFragment;
import net.renmefen.fiba.visit.master.EnterListFragment;
import net.renmefen.fiba.visitors.models.VisitorsFansModel;
import net.renmefen.fiba.xml.sax.VisitorsFansSAXParser;

/**
 * The fan topics of a city (fan zones, post offices, merchandise, venue maps, fan world,
 * fanometer), those the city has; the chosen one shows beside the list on a tablet, in
 * {@link FansDetailActivity} on a phone.
 */
public class FansListActivity extends SherlockFragmentActivity
		implements EnterListFragment.EnterCallback {

	/**
	 * Static cache shared by all launches (and read by the fans fragments); loaded once from the
	 * asset.
	 */
	public static ArrayList<VisitorsFansModel> fansData;

	private ArrayList<String> mEnabled;
	private boolean mTablet = false;
	/**
	 * Index of the city in fansData, taken from the launching intent; 0 when the extra is missing.
	 */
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
		// Created before either path below adds topics to it.
		mEnabled = new ArrayList<String>();

		setContentView(R.layout.activity_enter_list);

		mSelectedCity = getIntent().getIntExtra(VisitorsInterestActivity.SELECTED_CITY, 0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));

		// Null on the first launch in the process or after a failed parse, so the asset is read;
		// otherwise the cached list is used without touching the asset.
		if(fansData == null){
			new GetVisitorsFansXMLData().execute();
		}else{
			generateFansList();
		}
	}

	/**
	 * Lists the topics the city has entries for, in a fixed order; the names are passed on as
	 * item_id.
	 */
	private void generateFansList(){
		// The city index selects the entry directly; an index beyond the parsed list throws
		// IndexOutOfBoundsException.
		VisitorsFansModel fans = fansData.get(mSelectedCity);
		if (fans.getFanzone() != null && !fans.getFanzone().isEmpty()){
			mEnabled.add("Fanzones");
		}
		if (fans.getPostOffices() != null && !fans.getPostOffices().isEmpty()){
			mEnabled.add("Post Offices");
		}
		if (fans.getMechandise() != null && !fans.getMechandise().isEmpty()){
			mEnabled.add("Merchandise");
		}
		if (fans.getVenueMaps() != null && !fans.getVenueMaps().isEmpty()){
			mEnabled.add("Venue Maps");
		}
		// These two need a nonzero length. For example, a city with only fanzones and a quiz lists
		// "Fanzones", "Fan World".
		if (fans.getQuiz() != null && fans.getQuiz().length() > 0){
			mEnabled.add("Fan World");
		}
		if (fans.getHelpLipko() != null && fans.getHelpLipko().length() > 0){
			mEnabled.add("Fanometer");
		}

		EnterListFragment mFragment = (EnterListFragment)getSupportFragmentManager().findFragmentById(R.id.visit_list);
		mFragment.updateListView(mEnabled);

		// On a tablet the first topic opens at once so the detail pane is filled; with no topics
		// nothing opens.
		if(mTablet && !mEnabled.isEmpty()){
			onEnterSelected(mEnabled.get(0));
		}
	}

	/** Callback for the topic list from {@link EnterListFragment} */
	@Override
	public void onEnterSelected(String type) {
		if(mTablet){
			Bundle arguments = new Bundle();
			// The detail gets the topic by its display name and the city by index, under the same
			// keys on both paths.
			arguments.putString("item_id", type);
			arguments.putInt("sel_city", mSelectedCity);
			FansDetailFragment fragment = new FansDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().replace(R.id.enter_detail_container, fragment).commit();
		}else{
			Intent detailIntent = new Intent(this, FansDetailActivity.class);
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
	 * Parses the fans part of the bundled visitors XML.
	 */
	private class GetVisitorsFansXMLData extends AsyncTask<Void,Void,ArrayList<VisitorsFansModel>> {
		private ProgressDialog dialog = new ProgressDialog(FansListActivity.this);

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage("Loading fan information...");
			dialog.show();
		}

		@Override
		protected ArrayList<VisitorsFansModel> doInBackground(Void... params) {
			ArrayList<VisitorsFansModel> visitorsData = null;
			try {
				// Runs off the UI thread; an IOException is only logged and leaves visitorsData
				// null.
				InputStream response = getResources().getAssets().open("visitorsXML.xml");
				visitorsData = new VisitorsFansSAXParser().itemsParse(response);
				response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return visitorsData;
		}

		@Override
		protected void onPostExecute(ArrayList<VisitorsFansModel> result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if(result != null){
				// Cached only on success, so a failed load leaves fansData null and the next
				// launch retries.
				fansData = result;
				generateFansList();
			}else{
				// On failure the list stays empty and only a short toast tells the user.
				Toast.makeText(getApplicationContext(), "Content not loaded!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
