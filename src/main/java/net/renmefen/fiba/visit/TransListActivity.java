/*
 * Lists the ways to travel that the selected city has entries for. onCreate locks the orientation
 * to the screen size, then either parses the bundled XML in a background task on first use or
 * reuses the static transportsData. Both paths end in generateTransList, which fills the
 * EnterListFragment and, on a tablet, opens the first entry at once. A tap comes back through
 * onEnterSelected, which either swaps a TransDetailFragment in beside the list or starts
 * TransDetailActivity with the same two extras.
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
import net.renmefen.fiba.visit.detail.TransDetailFragment;
import net.renmefen.fiba.visit.master.EnterListFragment;
import net.renmefen.fiba.visitors.models.VisitorsTransportsModel;
import net.renmefen.fiba.xml.sax.VisitorsTransportSAXParser;

/**
 * The ways to travel in a city (plane, bus, train, the event's transport, taxi, bicycle), those
 * the city has; the chosen one shows beside the list on a tablet, in
 * {@link TransDetailActivity} on a phone.
 */
public class TransListActivity extends SherlockFragmentActivity
		implements EnterListFragment.EnterCallback {

	/**
	 * Static cache shared by all launches (and read by the transport fragment); loaded once from the
	 * asset.
	 */
	public static ArrayList<VisitorsTransportsModel> transportsData;

	/**
	 * Row labels in display order. The list fragment keeps this same list as its items, so a
	 * tapped position maps back to one of these strings.
	 */
	private ArrayList<String> mEnabled;
	/**
	 * Chooses between the side-by-side detail pane and a separate detail screen for each
	 * selection.
	 */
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
		mEnabled = new ArrayList<String>();

		setContentView(R.layout.activity_enter_list);

		// Index into transportsData, defaulting to 0 when the extra is missing.
		mSelectedCity = getIntent().getIntExtra(VisitorsInterestActivity.SELECTED_CITY, 0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Utils.getCityName(mSelectedCity));

		// The cache is static, so only the first launch in a process parses the asset; later
		// launches build the list straight away.
		if(transportsData == null){
			new GetVisitorsTransportXMLData().execute();
		}else{
			generateTransList();
		}
	}

	/**
	 * Lists the ways to travel the city has entries for, in a fixed order; the names are passed on as
	 * item_id.
	 */
	private void generateTransList(){
		// The city index is used directly as a list position, so a value outside the parsed list
		// throws IndexOutOfBoundsException.
		VisitorsTransportsModel transport = transportsData.get(mSelectedCity);
		if (transport.getPlane() != null){
			mEnabled.add("By Plane");
		}
		if (transport.getBus() != null){
			mEnabled.add("By Bus");
		}
		if (transport.getTrain() != null){
			mEnabled.add("By Train");
		}
		if (transport.getEuroBasketTransport() != null){
			mEnabled.add("EuroBasket Transport");
		}
		// Taxis need a non-empty list; the other ways only need a non-null entry.
		if (transport.getTaxis() != null && !transport.getTaxis().isEmpty()){
			mEnabled.add("Taxi");
		}
		if (transport.getBicycle() != null){
			mEnabled.add("Bicycle");
		}

		// The list fragment is expected under R.id.visit_list in the inflated layout; without it
		// this line throws a NullPointerException.
		EnterListFragment mFragment = (EnterListFragment)getSupportFragmentManager().findFragmentById(R.id.visit_list);
		mFragment.updateListView(mEnabled);

		// For example, a city with only bus and taxi entries gives ["By Bus", "Taxi"], and a
		// tablet shows "By Bus" at once. The empty check keeps get(0) from failing.
		if(mTablet && !mEnabled.isEmpty()){
			onEnterSelected(mEnabled.get(0));
		}
	}

	/** Callback for the transport list from {@link EnterListFragment} */
	@Override
	public void onEnterSelected(String type) {
		if(mTablet){
			Bundle arguments = new Bundle();
			arguments.putString("item_id", type);
			arguments.putInt("sel_city", mSelectedCity);
			TransDetailFragment fragment = new TransDetailFragment();
			fragment.setArguments(arguments);
			// replace, not add, so each tap swaps out the previous detail instead of stacking
			// them.
			getSupportFragmentManager().beginTransaction().replace(R.id.enter_detail_container, fragment).commit();
		}else{
			Intent detailIntent = new Intent(this, TransDetailActivity.class);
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
	 * Parses the transport part of the bundled visitors XML.
	 */
	private class GetVisitorsTransportXMLData extends AsyncTask<Void,Void,ArrayList<VisitorsTransportsModel>> {
		/**
		 * Built when the task is constructed, with the activity as its context, so the dialog can
		 * be shown from onPreExecute.
		 */
		private ProgressDialog dialog = new ProgressDialog(TransListActivity.this);

		@Override
		protected void onPreExecute() {
			// Not cancelable, so the user waits until parsing ends and the dialog is dismissed in
			// onPostExecute.
			dialog.setCancelable(false);
			dialog.setMessage("Loading transport...");
			dialog.show();
		}

		@Override
		protected ArrayList<VisitorsTransportsModel> doInBackground(Void... params) {
			ArrayList<VisitorsTransportsModel> visitorsData = null;
			try {
				InputStream response = getResources().getAssets().open("visitorsXML.xml");
				// On an IOException this assignment is skipped, and the task returns null.
				visitorsData = new VisitorsTransportSAXParser().itemsParse(response);
				response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return visitorsData;
		}

		@Override
		protected void onPostExecute(ArrayList<VisitorsTransportsModel> result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A null result leaves transportsData null, so the next launch tries to parse again
			// instead of caching a failure.
			if(result != null){
				transportsData = result;
				generateTransList();
			}else{
				Toast.makeText(getApplicationContext(), "Content not loaded!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
