/*
 * Shows a table of players' statistics for the category picked in a spinner and, on tablets, a
 * profile panel for the first player in the results. Each spinner selection stores the category
 * position and name, then loadPlayersStats asks the web service through a new AsyncTaskManager.
 * The success callback draws only if the category has not changed since the request. Drawing
 * rebuilds the whole table from playersStatsItems; on tablets it also fills the leader panel,
 * starts a PlayerPhotoLoader that calls back into processFinish with the profile, and builds a
 * small per-game table. categoryPosition ties these steps together: it picks the column names and
 * value numbers from Utils and screens out stale answers.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.PlayerActivity;
import net.renmefen.fiba.ksoap2.tasks.GetPlayerStatsTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.PlayerModel;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.StatisticsPlayerModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.PlayerPhotoLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

/**
 * A fragment representing a dynamic table to view players statistics.
 */
public class PlayersStatisticsFragment extends SherlockFragment implements AsyncResponse {

	/** The view to manipulate. */
	private View view;

	/** Statistics indicator spinner. */
	Spinner statsIndicator;

	/** Players statistics category. */
	String statsCategory;

	/** The statistics category position. */
	int categoryPosition;

	/** The task manager. */
	AsyncTaskManager taskManager;

	/** The players statistics collection. */
	ArrayList<StatisticsPlayerModel> playersStatsItems;

	/** Flag to show/hide progress dialog. */
	boolean showProgressDlg;

	/**
	 * Profile panel views filled from the first result; findViewById gives null when the inflated
	 * layout lacks one, which is why setPlayerProfileData checks each before use.
	 */
	ImageView teamFlag;
	/**
	 * leader is assigned only on tablets, so it stays null elsewhere and is only touched behind
	 * the same tablet check.
	 */
	TextView playerName, nationality, dateOfBorn, placeOfBorn, height, club,
	position, leader;
	/**
	 * Target of the headshot that processFinish loads once the profile arrives.
	 */
	ImageView playerPhoto;

	/** {@inheritDoc} */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// The root is kept because the table builders, the spinner setup and processFinish all
		// look up children and take their context from it.
		view = inflater.inflate(R.layout.players_statistics_fragment,
				container, false);
		teamFlag = (ImageView) view.findViewById(R.id.imageTeamFlagView);
		playerName = (TextView) view.findViewById(R.id.player_name);
		playerPhoto = (ImageView) view.findViewById(R.id.player_photo);
		nationality = (TextView) view.findViewById(R.id.player_nationality_data);
		dateOfBorn = (TextView) view.findViewById(R.id.player_born_data);
		placeOfBorn = (TextView) view.findViewById(R.id.player_birth_place_data);
		height = (TextView) view.findViewById(R.id.player_height_data);
		position = (TextView) view.findViewById(R.id.player_position_data);
		club = (TextView) view.findViewById(R.id.player_club_data);

		if (DisplayChecker.isTablet(getActivity())) {
			leader = (TextView) view.findViewById(R.id.leader_text);
		}
		// A categoryPosition of -1 means nothing has been selected yet; the spinner listener reads
		// it to skip the progress dialog on the first selection.
		showProgressDlg = true;
		categoryPosition = -1;
		addListenerOnSpinnerItemSelection();
		// With an empty category loadPlayersStats returns without a request, so data is only
		// fetched once the spinner listener sets a category.
		statsCategory = "";
		loadPlayersStats();
		return view;
	}

	/**
	 * Add listeners on spinners items selection.
	 */
	public void addListenerOnSpinnerItemSelection() {
		statsIndicator = (Spinner) view.findViewById(R.id.filter_spinner);
		statsIndicator
		.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}

	/**
	 * Load players statistics.
	 */
	private void loadPlayersStats() {
		// An empty category means no selection yet, so no request is made; without a connection
		// only a toast is shown and the table on screen is left as it is.
		if (!statsCategory.equalsIgnoreCase("")) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				taskManager = new AsyncTaskManager(getActivity());
				getPlayersStats();
			} else {
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
			}
		}
	}

	/**
	 * Web service parameters initialization.
	 * 
	 * @return the parameters
	 */
	public WSDataModel getWSInitData() {
		// Endpoint, namespace, method and result names all come from string resources, so this
		// needs the fragment attached to an activity.
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_player_stats),
				getString(R.string.ws_results_get_player_stats));
	}

	/**
	 * Get players statistics from server.
	 */
	private void getPlayersStats() {
		GetPlayerStatsTask task = new GetPlayerStatsTask();
		// the category asked for; an answer for an earlier category is not drawn
		final int position = categoryPosition;
		// The progress dialog flag was set by the spinner listener just before this call, and the
		// request carries the category name.
		taskManager.executeTask(task,
				GetPlayerStatsTask
				.createRequest(statsCategory, getWSInitData()),
				getString(R.string.loading), showProgressDlg,
				new OnAsyncTaskCompleteListener<ArrayList<StatisticsPlayerModel>>() {

					@Override
					public void onTaskCompleteSuccess(
							ArrayList<StatisticsPlayerModel> result) {
						// Comparing the captured position with the live field drops answers for a
						// category the user has since left: a request at position 2 whose answer
						// arrives after a switch to 4 is ignored, and only the request for 4
						// draws.
						if (position == categoryPosition)
							displayPlayersStatsResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						// A failure only shows a toast; whatever table is on screen stays.
						Utils.showToastMessage(
								R.string.ws_get_players_stats_error,
								getActivity());
					}
				});
	}

	/**
	 * Display players statistics on table.
	 * 
	 * @param results
	 *            the results
	 */
	private void displayPlayersStatsResults(
			ArrayList<StatisticsPlayerModel> results) {
		// An empty result leaves the previous table in place, and isAdded skips drawing when the
		// fragment has left its activity since the request.
		if (!results.isEmpty() && isAdded()) {
			// Stored so the profile panel and the per-game table can read the leader at index 0.
			playersStatsItems = results;
			generatePlayersStatsTable();
			if (DisplayChecker.isTablet(getActivity())) {
				// Labels and progress bar are shown first, then filled from the first result.
				setVisibleBestPlayerData();
				setPlayerProfileData();
			}
		}
	}
	
	/**
	 * Show the labels and progress bar of the best player profile.
	 */
	private void setVisibleBestPlayerData() {
		// This progress bar is the one processFinish later passes to the image loader with the
		// photo view.
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarImage);
		progressBar.setVisibility(View.VISIBLE);
		TextView nationalityText = (TextView) view.findViewById(R.id.player_nationality);
		nationalityText.setVisibility(View.VISIBLE);
		TextView bornDate = (TextView) view.findViewById(R.id.player_born);
		bornDate.setVisibility(View.VISIBLE);
		TextView bornPlaceText = (TextView) view.findViewById(R.id.player_birth_place);
		bornPlaceText.setVisibility(View.VISIBLE);
		TextView heightText = (TextView) view.findViewById(R.id.player_height);
		heightText.setVisibility(View.VISIBLE);
		TextView clubText = (TextView) view.findViewById(R.id.player_club);
		clubText.setVisibility(View.VISIBLE);
		TextView positionText = (TextView) view.findViewById(R.id.player_position);
		positionText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fill the profile of the first (leading) player and request his photo.
	 */
	private void setPlayerProfileData() {
		// The loader gets this fragment as its AsyncResponse and hands the profile to
		// processFinish, which loads the photo; the rest of the panel is filled right away from
		// the statistics item.
		PlayerPhotoLoader profile = new PlayerPhotoLoader(getActivity(), String.valueOf(playersStatsItems.get(0).getId()), this);
		profile.loadPlayerProfile();
		if (DisplayChecker.isTablet(getActivity())) {
			leader.setText("Leader");
		}
		if (playerName != null) {
			// The name is shown in upper case as first name, space, surname.
			playerName.setText(playersStatsItems.get(0).getName().toUpperCase()+" "+playersStatsItems.get(0).getSurname().toUpperCase());
		}
		if (teamFlag != null) {
			teamFlag.setBackgroundResource(Utils.getTeamFlag(playersStatsItems.get(0).getNationality()));
		}
		if (nationality != null) {
			nationality.setText(playersStatsItems.get(0).getNationality());
		}
		if (dateOfBorn != null) {
			dateOfBorn.setText(playersStatsItems.get(0).getStrBirthDate());
		}
		if (placeOfBorn != null) {
			placeOfBorn.setText(playersStatsItems.get(0).getPlaceOfBirth());
		}
		if (height != null) {
			// The height is divided by 100 and printed with two decimals and a metre suffix.
			height.setText(String.format("%.2f",(playersStatsItems.get(0).getHeight() /100))+" m");
		}
		if (club != null) {
			club.setText(playersStatsItems.get(0).getCurrentClub());
		}
		if (position != null) {
			position.setText(playersStatsItems.get(0).getPosition());
		}
		// The per-game table is rebuilt on every draw, after the text fields.
		generateBestPlayerStatsTable();
	}

	/**
	 * Generate players statistics table.
	 */
	private void generatePlayersStatsTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.statistics_table);
		// Clearing first keeps a single inner table in the container; without it each category
		// change would stack another table below the old one.
		table.removeAllViewsInLayout();
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT));
		MainLayout.setStretchAllColumns(true);
		// Header and rows both read categoryPosition, which the callback in getPlayersStats
		// checked still equals the position of the request.
		createTableHeaderNew(MainLayout);
		createTableContentNew(MainLayout, playersStatsItems);
		table.addView(MainLayout, new TableLayout.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Create players statistics table header.
	 * 
	 * @param MainLayout
	 *            the layout
	 */
	private void createTableHeaderNew(TableLayout MainLayout) {
		// create the top header of the table using its own TableRow
		TableRow row1 = new TableRow(view.getContext());
		// The name and team columns come first in every category; the name column's left padding
		// of 10 matches the content rows.
		TextView head1 = new TextView(view.getContext());
		head1.setText(getString(R.string.players_stats_column_name));
		head1.setTypeface(null, Typeface.BOLD);
		TextView head2 = new TextView(view.getContext());
		head2.setText(getString(R.string.players_stats_column_team));
		head2.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(13);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		head2.setTextSize(13);
		head2.setPadding(0, 8, 0, 8);
		head2.setTextColor(Color.WHITE);
		head2.setGravity(Gravity.CENTER_HORIZONTAL);
		row1.addView(head1);
		row1.addView(head2);
		// Then one bold, centred header for each column name Utils gives for the current category.
		for (int i = 0; i < Utils.getPlayerStatsColumnsName(categoryPosition).length; i++) {
			TextView header = new TextView(view.getContext());
			header.setText(Utils
					.getPlayerStatsColumnsName(categoryPosition)[i]);
			header.setTypeface(null, Typeface.BOLD);
			header.setTextSize(13);
			header.setPadding(0, 8, 0, 8);
			header.setTextColor(Color.WHITE);
			header.setGravity(Gravity.CENTER_HORIZONTAL);
			row1.addView(header);
		}
		row1.setBackgroundResource(R.drawable.table_header_bg);
		MainLayout.addView(row1);
	}

	/**
	 * Create players statistics table content.
	 * 
	 * @param MainLayout
	 *            the layout
	 * @param statsPlayersItems
	 *            the content items
	 */
	private void createTableContentNew(TableLayout MainLayout,
			ArrayList<StatisticsPlayerModel> statsPlayersItems) {
		// create the other rows of the table as required
		for (int i = 0; i < statsPlayersItems.size(); i++) {
			TableRow row2 = new TableRow(view.getContext());
			TextView text1 = new TextView(view.getContext());
			// Phones show rank, surname, comma and first initial to save width; tablets show rank,
			// first name and surname, with the rank starting at 1 for the first item.
			if (!DisplayChecker.isTablet(getActivity())) {
				text1.setText(String.valueOf(i + 1) + ". "
						+ statsPlayersItems.get(i).getSurname() + ", "
						+ statsPlayersItems.get(i).getName().charAt(0) + ".");
			} else {
				text1.setText(String.valueOf(i + 1) + ". "
						+ statsPlayersItems.get(i).getName() + " "
						+ statsPlayersItems.get(i).getSurname());
			}
			// Captured per row as a final local so each row's click listener opens its own player.
			final PlayerModel player = statsPlayersItems.get(i);
			TextView text2 = new TextView(view.getContext());
			text2.setText(String.valueOf(statsPlayersItems.get(i).getTeam()
					.getName()));
			text1.setTextSize(13);
			text1.setPadding(10, 8, 0, 8);
			text1.setTextColor(Color.WHITE);

			text2.setTextSize(13);
			text2.setPadding(0, 8, 0, 8);
			text2.setTextColor(Color.WHITE);
			text2.setGravity(Gravity.CENTER_HORIZONTAL);
			row2.addView(text1);
			row2.addView(text2);
			// One cell per value number Utils lists for the category; getMethodByNum reads the
			// item's value for that number.
			for (int j = 0; j < Utils.getPlayerStatsMethodsNumber(
					categoryPosition).length; j++) {
				TextView content = new TextView(view.getContext());
				double statsX = 0, games = 0, avg = 0;
				BoxScorePlayerModel statsPlay = statsPlayersItems.get(i);
				try {
					// A value equal to Boolean true marks an averaged column, so the cell shows a
					// total divided by the games value read through index 0 of the number array,
					// with one decimal.
					if (statsPlay
							.getMethodByNum(
									statsPlayersItems.get(i),
									Utils.getPlayerStatsMethodsNumber(categoryPosition)[j])
									.equals(true)) {
						// With five numbers the total is read through index 3, otherwise through
						// index 1; for example, values of 120 there and 10 games give "12.0".
						if (Utils.getPlayerStatsMethodsNumber(categoryPosition).length == 5) {
							statsX = Double
									.valueOf(statsPlay
											.getMethodByNum(
													statsPlayersItems.get(i),
													Utils.getPlayerStatsMethodsNumber(categoryPosition)[3])
													.toString());
							games = Double
									.valueOf(statsPlay
											.getMethodByNum(
													statsPlayersItems.get(i),
													Utils.getPlayerStatsMethodsNumber(categoryPosition)[0])
													.toString());
							avg = statsX / games;
							content.setText(String.format("%.1f", avg));
						} else {
							statsX = Double
									.valueOf(statsPlay
											.getMethodByNum(
													statsPlayersItems.get(i),
													Utils.getPlayerStatsMethodsNumber(categoryPosition)[1])
													.toString());
							games = Double
									.valueOf(statsPlay
											.getMethodByNum(
													statsPlayersItems.get(i),
													Utils.getPlayerStatsMethodsNumber(categoryPosition)[0])
													.toString());
							avg = statsX / games;
							content.setText(String.format("%.1f", avg));
						}
					} else {
						// Any other value is shown through its toString.
						content.setText(statsPlay
								.getMethodByNum(
										statsPlayersItems.get(i),
										Utils.getPlayerStatsMethodsNumber(categoryPosition)[j])
										.toString());
					}
					content.setTextSize(13);
					content.setPadding(0, 8, 0, 8);
					content.setTextColor(Color.WHITE);
					content.setGravity(Gravity.CENTER_HORIZONTAL);
					row2.addView(content);
				} catch (Exception e) {
					Toast.makeText(getActivity(),
							"Error: " + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			row2.setBackgroundResource(R.drawable.table_row_selector);
			// open the player profile
			row2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The player's id is passed under the "playerID" extra for PlayerActivity.
					Intent playerInt = new Intent(v.getContext(), PlayerActivity.class);
					playerInt.putExtra("playerID", player.getId());
					startActivity(playerInt);
				}
			});
			// Rows are added in result order, after the header.
			MainLayout.addView(row2);
		}
	}

	/**
	 * Spinner item selection listener.
	 */
	public class CustomOnItemSelectedListener implements
	AdapterView.OnItemSelectedListener {

		/** {@inheritDoc} */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// The first selection, arriving with categoryPosition still -1, loads without a
			// progress dialog; every later change shows one.
			if (categoryPosition == -1) {
				showProgressDlg = false;
			} else {
				showProgressDlg = true;
			}
			// Set before loading so getPlayersStats captures the new position and answers for
			// earlier positions are ignored.
			categoryPosition = pos;
			String[] statsCategoryArray = getResources().getStringArray(
					R.array.ws_player_statistics_category);
			// The category name sent to the service is taken from the resource array at the
			// spinner's index, so the two must list categories in the same order.
			statsCategory = statsCategoryArray[pos].toString();
			loadPlayersStats();
		}

		/** {@inheritDoc} */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Load the player photo once the player profile is received.
	 */
	@Override
	public void processFinish(Object finalResult) {
		// The profile can arrive after the fragment has left its activity, when getString no
		// longer works.
		if (!isAdded())
			return;
		// The photo URL is the files base URL followed by the URL of the headshot's first picture
		// version.
		String imgUrl = getString(R.string.ws_url_files)
				+ ((PlayerProfileModel) finalResult).getHeadshot()
				.getPictureVersion().get(0).getStrUrl();
		UniversalImageLoader imgLoader = new UniversalImageLoader();
		// The progress bar revealed in setVisibleBestPlayerData is handed to the loader together
		// with the photo view.
		imgLoader.load(imgUrl, playerPhoto,
				(ProgressBar) view.findViewById(R.id.progressBarImage),
				Utils.getPagerImageOptions());
	}

	/**
	 * Adds a single bold header row titled STATISTICS, above the leader's per-game rows built by
	 * generateBestPlayerStatsTable.
	 */
	private void createBestPlayerStatsTableHeader(TableLayout MainLayout) {
		// create the top header of the table using its own TableRow
		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText("STATISTICS");
		head1.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(13);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		row1.addView(head1);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		MainLayout.addView(row1);
	}
	
	/**
	 * Build the per-game points, rebounds and assists table of the leading player.
	 */
	private void generateBestPlayerStatsTable() {
		// Any rows from the previous draw are removed so only the new inner table remains.
		TableLayout table = (TableLayout) view.findViewById(R.id.player_stat_table);
		if (table != null) {
			table.removeAllViews();
		}
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT));
		MainLayout.setStretchAllColumns(true);
		createBestPlayerStatsTableHeader(MainLayout);
		// pavg is reused for the rebounds and then the assists row.
		double pavg = 0;					
		TableRow row2 = new TableRow(view.getContext());
		TextView text1 = new TextView(view.getContext());
		text1.setText("Points per game");
		TextView text2 = new TextView(view.getContext());
		// Points per game come straight from the item's average, printed with one decimal.
		text2.setText(String.format("%.1f", playersStatsItems.get(0).getS_avg()));
		text1.setTextSize(13);
		text1.setPadding(10, 8, 0, 8);
		text1.setTextColor(Color.WHITE);
		text2.setTextSize(13);
		text2.setPadding(0, 8, 0, 8);
		text2.setTextColor(Color.WHITE);
		row2.addView(text1);
		row2.addView(text2);
		row2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(row2);

		TableRow rowa2 = new TableRow(view.getContext());
		TextView texta1 = new TextView(view.getContext());
		texta1.setText("Rebounds per game");
		TextView texta2 = new TextView(view.getContext());
		// Offensive plus defensive rebounds, converted to Double so the division is floating
		// point, e.g. 45 over 9 games gives "5.0".
		pavg = (Double.valueOf(playersStatsItems.get(0).getS_ro() + playersStatsItems.get(0).getS_rd())/playersStatsItems.get(0).getS_g());
		texta2.setText(String.format("%.1f", pavg));
		texta1.setTextSize(13);
		texta1.setPadding(10, 8, 0, 8);
		texta1.setTextColor(Color.WHITE);
		texta2.setTextSize(13);
		texta2.setPadding(0, 8, 0, 8);
		texta2.setTextColor(Color.WHITE);
		rowa2.addView(texta1);
		rowa2.addView(texta2);
		rowa2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowa2);

		TableRow rowb2 = new TableRow(view.getContext());
		TextView textb1 = new TextView(view.getContext());
		textb1.setText("Assists per game");
		TextView textb2 = new TextView(view.getContext());
		// Assists are divided by games in floating point, e.g. 27 over 9 games gives "3.0".
		pavg = (Double.valueOf(playersStatsItems.get(0).getS_as())/playersStatsItems.get(0).getS_g());
		textb2.setText(String.format("%.1f", pavg));
		textb1.setTextSize(13);
		textb1.setPadding(10, 8, 0, 8);
		textb1.setTextColor(Color.WHITE);
		textb2.setTextSize(13);
		textb2.setPadding(0, 8, 0, 8);
		textb2.setTextColor(Color.WHITE);
		rowb2.addView(textb1);
		rowb2.addView(textb2);
		rowb2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowb2);
		// The new inner table becomes the container's only child.
		table.addView(MainLayout, new TableLayout.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT));
	}
}
