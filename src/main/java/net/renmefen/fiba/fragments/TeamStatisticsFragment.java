/*
 * Shows a ranked table of team statistics for the category picked in a spinner, fetched from a
 * SOAP web service, and on tablets a contact panel for the first team in the result. Picking a
 * spinner item stores the position and the category string. loadTeamStats then checks connectivity
 * and runs GetTeamStatsTask through an AsyncTaskManager, and on success displayTeamStatsResults
 * rebuilds the table from the returned list. On tablets it then asks TeamInfoLoader for the first
 * team's profile. processFinish fills the panel from that profile together with teamStatsItems, so
 * the list must be set before the profile arrives.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.ksoap2.tasks.GetTeamStatsTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.StatisticsTeamModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.TeamProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.TeamInfoLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

public class TeamStatisticsFragment extends SherlockFragment implements
		AsyncResponse {

	private View view;
	/**
	 * Last non-empty result, kept so processFinish can read the first team's name once that team's
	 * profile arrives.
	 */
	ArrayList<StatisticsTeamModel> teamStatsItems;
	Spinner statsIndicator;
	String statsCategory;
	/**
	 * Spinner position of the chosen category; it selects both the header labels and the value
	 * getters used for each column, and stays -1 until the spinner first reports a selection.
	 */
	int categoryPosition;
	ImageView teamFlag, teamPhoto;
	TextView teamName, address, phone, fax, email, webPage, leader, textContact;

	// AsyncTask
	AsyncTaskManager taskManager;
	/**
	 * Static, so the service settings built for the latest request are shared by every instance of
	 * this fragment.
	 */
	public static WSDataModel wsInitData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registers this fragment as the AsyncResponse whose processFinish receives the team
		// profile loaded on tablets.
		TeamInfoLoader.delegate = this;

		view = inflater.inflate(R.layout.teams_statistics_fragment, container,
				false);

		categoryPosition = -1;
		addListenerOnSpinnerItemSelection();

		// An empty category means none is chosen yet; loadTeamStats sends no request while it
		// stays empty.
		statsCategory = "";

		teamName = (TextView) view.findViewById(R.id.team_name);
		teamPhoto = (ImageView) view.findViewById(R.id.reportImage);
		teamFlag = (ImageView) view.findViewById(R.id.imageTeamFlagView);
		address = (TextView) view.findViewById(R.id.address);
		phone = (TextView) view.findViewById(R.id.telephone);
		fax = (TextView) view.findViewById(R.id.fax);
		email = (TextView) view.findViewById(R.id.email);
		webPage = (TextView) view.findViewById(R.id.web_page);
		textContact = (TextView) view.findViewById(R.id.text_contact);

		// VISIBLE ONLY ON TABLETS
		if (DisplayChecker.isTablet(getActivity()))
			leader = (TextView) view.findViewById(R.id.leader_text);

		// Does nothing on first creation because statsCategory is still empty; the request starts
		// once the spinner reports its selection and sets the category.
		loadTeamStats();

		return view;
	}

	/* Spinner onClick Listener for user choose the stats indicator of team */
	public void addListenerOnSpinnerItemSelection() {

		statsIndicator = (Spinner) view.findViewById(R.id.filter_spinner);
		statsIndicator
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());

	}

	/**
	 * Checking internet connecting and then getting team stats
	 */
	private void loadTeamStats() {

		// The empty check keeps a request from going out before a category is chosen; without a
		// connection only a toast is shown and the table keeps its old rows.
		if (!statsCategory.equalsIgnoreCase("")) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {

				// The service settings and a new task manager are rebuilt for every request.
				wsInitData = getWSInitData();
				taskManager = new AsyncTaskManager(getActivity());

				getTeamStats();

			} else
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
		}
	}

	/**
	 * Setting WebServiceModel values for team's stats functionality
	 * 
	 * @return wsInitData
	 */
	public WSDataModel getWSInitData() {

		// Bundles the WSDL address, namespace, method name and result name from string resources;
		// these are the same for every category, since the category travels in the request built
		// by GetTeamStatsTask.createRequest.
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_team_stats),
				getString(R.string.ws_results_get_team_stats));

	}

	/**
	 * Syncing with web service to get information (Team Statistics) for the
	 * selected category
	 */
	private void getTeamStats() {

		GetTeamStatsTask task = new GetTeamStatsTask();
		// The loading message and the true flag go to the task manager with the request; the
		// listener receives the parsed list on success or the exception on failure.
		taskManager.executeTask(task,
				GetTeamStatsTask.createRequest(statsCategory),
				getString(R.string.loading), true,
				new OnAsyncTaskCompleteListener<ArrayList<StatisticsTeamModel>>() {
					@Override
					public void onTaskCompleteSuccess(
							ArrayList<StatisticsTeamModel> result) {

						displayTeamStatsResults(result);

					}

					@Override
					public void onTaskFailed(Exception cause) {

						// On failure only a toast is shown, and the table from the previous
						// category remains.
						Utils.showToastMessage(
								R.string.ws_get_teams_stats_error,
								getActivity());
					}

				});
	}

	/**
	 * Displaying information of team's basic information and team's statics
	 * indicator table
	 * 
	 * @param results
	 *            Team statistics information
	 */
	private void displayTeamStatsResults(ArrayList<StatisticsTeamModel> results) {

		// An empty result leaves the existing table untouched; isAdded guards against a reply that
		// arrives after the fragment has left its activity, when getActivity and resources are no
		// longer available.
		if (!results.isEmpty())

			if (isAdded()) {

				teamStatsItems = results;
				generateTeamStatsTable();

				if (DisplayChecker.isTablet(getActivity())) {

					// Runs only on tablets, where leader was found in onCreateView; the profile of
					// the first listed team is then loaded and handed to processFinish.
					setVisibleBestTeamData();
					TeamInfoLoader teamInfo = new TeamInfoLoader(getActivity(),
							String.valueOf(teamStatsItems.get(0).getId()));
					teamInfo.loadTeamProfile();
				}
			}
	}

	/**
	 * Setting TextView and ProgressBar visible on tablets
	 */
	private void setVisibleBestTeamData() {

		if (DisplayChecker.isTablet(getActivity()))
			leader.setText("Leader");

		// This is the same progress bar that processFinish later passes to the image loader along
		// with the photo view.
		ProgressBar progress = (ProgressBar) view
				.findViewById(R.id.progressBarImage);
		progress.setVisibility(View.VISIBLE);

		TextView contactText = (TextView) view.findViewById(R.id.text_contact);
		contactText.setVisibility(View.VISIBLE);

		TextView addressText = (TextView) view.findViewById(R.id.address_text);
		addressText.setVisibility(View.VISIBLE);

		TextView telephoneText = (TextView) view.findViewById(R.id.telephone_text);
		telephoneText.setVisibility(View.VISIBLE);

		TextView webPageText = (TextView) view.findViewById(R.id.web_page_text);
		webPageText.setVisibility(View.VISIBLE);

		TextView faxText = (TextView) view.findViewById(R.id.fax_text);
		faxText.setVisibility(View.VISIBLE);

		TextView emailText = (TextView) view.findViewById(R.id.email_text);
		emailText.setVisibility(View.VISIBLE);

	}

	/**
	 * In this method we create table header
	 * 
	 * @param MainLayout
	 *            Class TableLayout
	 */
	private void createTableHeaderNew(TableLayout MainLayout, String teamName) {

		// Row Settings
		TableRow row1 = new TableRow(view.getContext());

		TextView head1 = new TextView(view.getContext());
		head1.setText(teamName);
		head1.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		row1.addView(head1);

		// Adds one header cell per column label for the current category, after a first cell for
		// the name column.
		for (int i = 0; i < Utils.getTeamStatsColumnsName(categoryPosition).length; i++) {

			TextView header = new TextView(view.getContext());

			header.setText(Utils.getTeamStatsColumnsName(categoryPosition)[i]);
			header.setTypeface(null, Typeface.BOLD);
			header.setTextSize(14);
			header.setPadding(0, 8, 0, 8);
			header.setTextColor(Color.WHITE);
			header.setGravity(Gravity.CENTER_HORIZONTAL);

			row1.addView(header);
		}

		row1.setBackgroundResource(R.drawable.table_header_bg);

		MainLayout.addView(row1);
	}

	/**
	 * In this method we create and add table content
	 * 
	 * @param MainLayout
	 *            Class TableLayout
	 * @param statsTeamItems
	 *            Instances of statistics indicators per team
	 */
	private void createTableContentNew(TableLayout MainLayout,
			final ArrayList<StatisticsTeamModel> statsTeamItems) {

		// Rows follow the order of the list, and the prefix i + 1 numbers them from 1, so the
		// service's order is the ranking shown.
		for (int i = 0; i < statsTeamItems.size(); i++) {

			final TableRow row2 = new TableRow(view.getContext());
			TextView text1 = new TextView(view.getContext());

			text1.setText(String.valueOf(i + 1) + ". "
					+ statsTeamItems.get(i).getName());

			// Captured for the click listener so that each row opens its own team.
			final TeamModel team = statsTeamItems.get(i);

			text1.setTextSize(14);
			text1.setPadding(10, 8, 0, 8);
			text1.setTextColor(Color.WHITE);

			row2.addView(text1);

			// Adds one cell per getter number from Utils.getTeamStatsMethodsNumber for the current
			// category; each number is resolved on the row's totals through getMethodByNum.
			for (int j = 0; j < Utils.getTeamStatsMethodsNumber(
					categoryPosition).length; j++) {

				TextView content = new TextView(view.getContext());

				BoxScorePlayerModel statsTeam = statsTeamItems
						.get(i).getTotals();

				try {

					// When a getter returns Boolean true, the cell shows an average instead of the
					// value. The array length chooses the pair: with five getters it divides the
					// value at index 3 by the value at index 0, otherwise index 1 by index 0. For
					// example, 120 at index 3 and 3 at index 0 show 40.0. The pair does not depend
					// on j.
					if (statsTeam.getMethodByNum(statsTeam,
							Utils.getTeamStatsMethodsNumber(categoryPosition)[j])
							.equals(true)) {

						if (Utils.getTeamStatsMethodsNumber(categoryPosition).length == 5) {

							double sumReb = Double
									.valueOf(statsTeam
											.getMethodByNum(
													statsTeam,
													Utils.getTeamStatsMethodsNumber(categoryPosition)[3])
											.toString()).doubleValue();

							double games = Double
									.valueOf(statsTeam
											.getMethodByNum(
													statsTeam,
													Utils.getTeamStatsMethodsNumber(categoryPosition)[0])
											.toString()).doubleValue();

							// This is double division, so zero games yields Infinity or NaN in the
							// text rather than an exception.
							double avg = sumReb / games;
							content.setText(String.format("%.1f", avg));
						} else {

							double statsX = Double
									.valueOf(statsTeam
											.getMethodByNum(
													statsTeam,
													Utils.getTeamStatsMethodsNumber(categoryPosition)[1])
											.toString()).doubleValue();

							double games = Double
									.valueOf(statsTeam
											.getMethodByNum(
													statsTeam,
													Utils.getTeamStatsMethodsNumber(categoryPosition)[0])
											.toString()).doubleValue();

							double avg = statsX / games;
							content.setText(String.format("%.1f", avg));
						}
					} else
						content.setText(statsTeam.getMethodByNum(statsTeam,
								Utils.getTeamStatsMethodsNumber(categoryPosition)[j])
								.toString());

					content.setTextSize(14);
					content.setPadding(0, 8, 0, 8);
					content.setTextColor(Color.WHITE);
					content.setGravity(Gravity.CENTER_HORIZONTAL);

					row2.addView(content);
				} catch (Exception e) {
					// A failing getter or a non-numeric value shows a toast and skips the cell, so
					// that row ends up with fewer cells than the header.
					Toast.makeText(getActivity(),
							"Error: " + e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}

			row2.setBackgroundResource(R.drawable.table_row_selector);

			// Tapping a row opens TeamActivity with the team's id as the teamID extra.
			row2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent teamInt = new Intent(v.getContext(),
							TeamActivity.class);
					teamInt.putExtra("teamID", team.getId());
					startActivity(teamInt);

				}

			});

			MainLayout.addView(row2);
		}
	}

	/**
	 * Creating table layout for data resources
	 */
	private void generateTeamStatsTable() {

		/**
		 * Find the main table
		 */
		TableLayout table = (TableLayout) view
				.findViewById(R.id.statistics_table);
		/**
		 * Remove all children
		 */
		table.removeAllViewsInLayout();

		// Each call replaces the old table: children are removed above and a fresh TableLayout
		// holding header and rows is added, so switching categories never stacks tables.
		TableLayout MainLayout = new TableLayout(view.getContext());

		/**
		 * Table takes over full screen
		 */
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// All columns stretch so the cells together fill the available width.
		MainLayout.setStretchAllColumns(true);

		// The first header cell shows the text_name string.
		createTableHeaderNew(MainLayout, getString(R.string.text_name)); /*
																		 * Creating
																		 * Header
																		 * of
																		 * Table
																		 */
		createTableContentNew(MainLayout, teamStatsItems); /*
															 * Creating Content
															 * of Table
															 */

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

	}

	@Override
	public void processFinish(Object output) {

		// Receives the team profile and casts output to TeamProfileModel; a null output or a
		// detached fragment leaves the panel as it is.
		if (output != null)
			if (isAdded()) {

				// The photo URL is the files base address followed by the URL of the first picture
				// version.
				String imageUrl = getString(R.string.ws_url_files)
						+ ((TeamProfileModel) output)
								.getTeamPhoto().getPictureVersion().get(0)
								.getStrUrl();

				UniversalImageLoader imageLoader = new UniversalImageLoader();

				imageLoader
						.load(imageUrl, teamPhoto,
								(ProgressBar) view
										.findViewById(R.id.progressBarImage),
								Utils.getImageOptions());

				// The name and flag come from the first entry of teamStatsItems, the team whose
				// profile was requested, not from the profile itself.
				if (teamName != null)
					teamName.setText(teamStatsItems.get(0).getName()
							.toUpperCase());

				if (teamFlag != null)
					teamFlag.setBackgroundResource(Utils
							.getTeamFlag(teamStatsItems.get(0).getName()));

				// Each view is checked for null before it is filled from the profile.
				if (textContact != null)
					textContact.setText("ADMINISTRATION");

				if (address != null)
					address.setText(" "
							+ ((TeamProfileModel) output).getStreet() + ", "
							+ ((TeamProfileModel) output).getCity());

				if (phone != null)
					phone.setText(" " + ((TeamProfileModel) output).getPhone());

				if (fax != null)
					fax.setText(" " + ((TeamProfileModel) output).getFax());

				if (email != null)
					email.setText(" " + ((TeamProfileModel) output).getEmail());

				if (webPage != null)
					webPage.setText(" "
							+ ((TeamProfileModel) output).getHomepage());
			}
	}

	/**
	 * Inner class of TeamStatisticsFragment which provides onClick listener for
	 * Spinner
	 * 
	 */
	public class CustomOnItemSelectedListener implements
			OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// The position is stored first because the table builders read it when the reply
			// arrives.
			categoryPosition = pos;

			// The category string is looked up by the same position in
			// ws_team_statistics_category, so that array must line up with the spinner's entries.
			String[] statsCategoryArray = getResources().getStringArray(
					R.array.ws_team_statistics_category);
			statsCategory = statsCategoryArray[pos].toString();

			loadTeamStats();
		}

		/**
		 * Nothing selected keeps the current category and table.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

}
