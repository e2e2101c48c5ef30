/*
 * Shows the group standings of one round. The round ID comes from the "groupStand" argument, and
 * the groups are fetched with GetGroupStandingsTask behind a progress dialog, then cached in
 * mGroupItems. generateStandingsTable builds the tables in code: for each group it adds a spacer
 * row, a five-column header and one row per team. Phones put every group in one table. Tablets
 * split the groups across a left and a right table, and rows of teams with a non-zero ID open
 * TeamActivity.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.ksoap2.tasks.GetGroupStandingsTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GroupModel;
import net.renmefen.fiba.models.GroupTeamModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;

public class StandingsFragment extends SherlockFragment {

	/**
	 * Stays null until a non-empty result arrives; after that, loadGroupStandings only redraws.
	 */
	ArrayList<GroupModel> mGroupItems;

	String roundID;
	TableLayout mTable, mTableR;
	AsyncTaskManager taskManager;
	public static WSDataModel wsInitData;

	private View view;

	/**
	 * Set in generateStandingsTable on a tablet and never reset to false.
	 */
	private boolean mIsTablet = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.standings_fragment, container, false);
		// Needs arguments set and the "groupStand" value stored as a String; otherwise this
		// throws.
		roundID = (String) getArguments().getSerializable("groupStand");
		loadGroupStandings();
		return view;
	}

	private void loadGroupStandings() {
		if (mGroupItems == null) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// Refreshed before each fetch; the request itself is built from roundID alone.
				wsInitData = getWSInitData();
				taskManager = new AsyncTaskManager(getActivity());
				getGroupStandings();
			} else {
				// display error message. no internet connection
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
			}
		} else {
			generateStandingsTable();
		}
	}

	public WSDataModel getWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_group_standindgs),
				getString(R.string.ws_results_get_group_standindgs));
	}

	private void getGroupStandings() {
		GetGroupStandingsTask task = new GetGroupStandingsTask();

		// The true flag in fourth position matches ScoreboardFragment's showProgressDialog
		// parameter, so a dialog is shown here.
		taskManager.executeTask(
				task,
				GetGroupStandingsTask.createRequest(roundID),
				getString(R.string.loading),
				true,
				new OnAsyncTaskCompleteListener<ArrayList<GroupModel>>() {

					@Override
					public void onTaskCompleteSuccess(ArrayList<GroupModel> result) {
						displayGroupStandingsResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						Utils.showToastMessage(
								R.string.ws_get_group_standings_error,
								getActivity());
					}
				});
	}

	private void displayGroupStandingsResults(ArrayList<GroupModel> results) {
		// Expects a non-null list; an empty result shows nothing and leaves mGroupItems null, so
		// the next load asks again. A result arriving after the fragment has left its activity,
		// when getString no longer works, is dropped too.
		if (!results.isEmpty() && isAdded()) {
			mGroupItems = results;
			generateStandingsTable();
		}
	}

	/**
	 * Column order must match createTableContent: the group name, then four labels from string
	 * resources for played, win/lose, for/against and points.
	 */
	private void createTableHeader(TableLayout MainLayout, String groupName) {
		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText(groupName);
		head1.setTypeface(null, Typeface.BOLD);
		TextView head2 = new TextView(view.getContext());
		head2.setText(getString(R.string.text_games_played_short));
		head2.setTypeface(null, Typeface.BOLD);
		TextView head3 = new TextView(view.getContext());
		head3.setText(getString(R.string.text_win_lose_short));
		head3.setTypeface(null, Typeface.BOLD);
		TextView head4 = new TextView(view.getContext());
		head4.setText(getString(R.string.text_f_a_short));
		head4.setTypeface(null, Typeface.BOLD);
		TextView head5 = new TextView(view.getContext());
		head5.setText(getString(R.string.text_pts));
		head5.setTypeface(null, Typeface.BOLD);
		// setTextSize takes sp; padding is in pixels, with 10 on the outer edges of the first and
		// last columns and 8 above and below.
		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		// set second column header views
		head2.setTextSize(14);
		head2.setPadding(0, 8, 0, 8);
		head2.setTextColor(Color.WHITE);
		head2.setGravity(Gravity.CENTER_HORIZONTAL);
		// set third column header views
		head3.setTextSize(14);
		head3.setPadding(0, 8, 0, 8);
		head3.setTextColor(Color.WHITE);
		head3.setGravity(Gravity.CENTER_HORIZONTAL);
		// set fourth column header views
		head4.setTextSize(14);
		head4.setPadding(0, 8, 0, 8);
		head4.setTextColor(Color.WHITE);
		head4.setGravity(Gravity.CENTER_HORIZONTAL);
		// set fifth column header views
		head5.setTextSize(14);
		head5.setPadding(0, 8, 10, 8);
		head5.setTextColor(Color.WHITE);
		head5.setGravity(Gravity.CENTER_HORIZONTAL);
		// add all header columns to row
		row1.addView(head1);
		row1.addView(head2);
		row1.addView(head3);
		row1.addView(head4);
		row1.addView(head5);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		// add row to the table
		MainLayout.addView(row1);
	}

	/**
	 * index is 1-based from the caller; index 3 with five games, won 4 lost 1, points 412 for and
	 * 380 against, gives "3. Name", "5", "4/1", "412/380".
	 */
	private void createTableContent(int index, TableLayout MainLayout,
			GroupTeamModel groupTeam) {
		TableRow row2 = new TableRow(view.getContext());
		TextView text1 = new TextView(view.getContext());
		text1.setText(String.valueOf(index) + ". " + groupTeam.getName());
		TextView text2 = new TextView(view.getContext());
		text2.setText(String.valueOf(groupTeam.getGamesPlayed()));
		TextView text3 = new TextView(view.getContext());
		text3.setText(String.valueOf(groupTeam.getGamesWon()) + "/"
				+ String.valueOf(groupTeam.getGamesLost()));
		TextView text4 = new TextView(view.getContext());
		text4.setText(String.valueOf(groupTeam.getPointsScored()) + "/"
				+ String.valueOf(groupTeam.getPointsConceived()));
		TextView text5 = new TextView(view.getContext());
		text5.setText(String.valueOf(groupTeam.getRankingPoints()));
		text1.setTextSize(13);
		text1.setPadding(10, 8, 0, 8);
		text1.setTextColor(Color.WHITE);
		// set second column content views
		text2.setTextSize(13);
		text2.setPadding(0, 8, 0, 8);
		text2.setTextColor(Color.WHITE);
		text2.setGravity(Gravity.CENTER_HORIZONTAL);
		// set third column content views
		text3.setTextSize(13);
		text3.setPadding(0, 8, 0, 8);
		text3.setTextColor(Color.WHITE);
		text3.setGravity(Gravity.CENTER_HORIZONTAL);
		// set fourth column content views
		text4.setTextSize(13);
		text4.setPadding(0, 8, 0, 8);
		text4.setTextColor(Color.WHITE);
		text4.setGravity(Gravity.CENTER_HORIZONTAL);
		// set fifth column content views
		text5.setTextSize(13);
		text5.setPadding(0, 8, 10, 8);
		text5.setTextColor(Color.WHITE);
		text5.setGravity(Gravity.CENTER_HORIZONTAL);
		// add all content columns to row
		row2.addView(text1);
		row2.addView(text2);
		row2.addView(text3);
		row2.addView(text4);
		row2.addView(text5);
		row2.setBackgroundResource(R.drawable.table_row_selector);
		// Only teams with a non-zero ID react to taps; the final copy lets the listener read the
		// team later.
		if (groupTeam.getId() != 0) {
			final TeamModel team = groupTeam;
			row2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent teamInt = new Intent(v.getContext(),
							TeamActivity.class);
					// send selected team identifier to team activity
					teamInt.putExtra("teamID", team.getId());
					startActivity(teamInt);
				}
			});
		}
		// add row to the table
		MainLayout.addView(row2);
	}

	/**
	 * Add space between rows - separate groups on the table.
	 * 
	 * @param bottomPadding
	 *            - bottom padding for row
	 */
	private TableRow createSpaceSeperator(int bottomPadding) {
		TableRow separator = new TableRow(view.getContext());
		separator.setPadding(0, 0, 0, bottomPadding);
		return separator;
	}

	/**
	 * Builds new inner tables on every call and appends them to the layout's containers.
	 */
	private void generateStandingsTable() {
		int i = 0;
		int j = 0;
		// The layout decides which container IDs exist: one standings table on phones, a left and
		// a right table on tablets.
		if (DisplayChecker.isTablet(getActivity())) {
			mTable = (TableLayout) view.findViewById(R.id.standings_table_l);
			mTableR = (TableLayout) view.findViewById(R.id.standings_table_r);
			mIsTablet = true;
		} else {
			mTable = (TableLayout) view.findViewById(R.id.standings_table);
		}

		// All groups on the left, or on the only table, are collected in this inner table before
		// it is attached.
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT));
		MainLayout.setStretchAllColumns(true);

		TableLayout alterLayout = null;
		if (mIsTablet) {
			alterLayout = new TableLayout(view.getContext());
			alterLayout.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			alterLayout.setStretchAllColumns(true);
		}

		// fill group standings; on tablets odd groups go to the right table
		for (i = 0; i < mGroupItems.size(); i++) {
			if (mIsTablet && (i % 2 != 0)) {
				alterLayout.addView(createSpaceSeperator(20));
				createTableHeader(alterLayout, "Group "
						+ mGroupItems.get(i).getGroupName());
			} else {
				MainLayout.addView(createSpaceSeperator(20));
				createTableHeader(MainLayout, "Group "
						+ mGroupItems.get(i).getGroupName());
			}
			// Rank numbers restart at 1 for each group.
			for (j = 0; j < mGroupItems.get(i).getListGroupTeam().size(); j++) {
				if (mIsTablet && (i % 2 != 0)) {
					createTableContent(j + 1, alterLayout, mGroupItems.get(i)
							.getListGroupTeam().get(j));
				} else {
					createTableContent(j + 1, MainLayout, mGroupItems.get(i)
							.getListGroupTeam().get(j));
				}
			}

		}

		// On phones only the null check on mTable guards the add; on tablets mTableR is used
		// directly.
		if (mTable != null)
			mTable.addView(MainLayout, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (mIsTablet)
			mTableR.addView(alterLayout, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

}
