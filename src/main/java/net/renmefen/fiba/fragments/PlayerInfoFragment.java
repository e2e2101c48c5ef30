/*
 * Shows one player's profile: onCreateView reads a playerID from the host activity's intent extras
 * and, when it is nonzero and a connection exists, fetches the profile through AsyncTaskManager
 * running GetPlayerProfileTask. A successful result is cached in playerProfile, and
 * setPlayerProfileData fills the detail views, loads the headshot and rebuilds two statistics
 * tables in code. On tablets it then asks GameByGameLoader for per-game lines, which come back
 * through processFinish and are drawn as a third table. The two cached lists let later calls
 * redraw without a new request, and per-game figures everywhere are totals divided by the games
 * count.
 */
package net.renmefen.fiba.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetPlayerProfileTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.PlayerGameByGame;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.GameByGameLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

/**
 * Implements AsyncResponse so that GameByGameLoader, which receives this fragment, can hand its
 * per-game results back through processFinish.
 */
public class PlayerInfoFragment extends SherlockFragment implements
		AsyncResponse {

	/**
	 * Kept after inflation because the table builders and the image loader look up child views and
	 * take their Context from it, often later, when an asynchronous result arrives.
	 */
	private View view;
	TextView playerName, nationality, dateOfBorn, placeOfBorn, height,
			position, club;
	public static WSDataModel wsInitData;
	/**
	 * Created lazily, either in loadPlayerProfile before a fetch or in onResume, and it must exist
	 * before getPlayerProfile calls executeTask on it.
	 */
	AsyncTaskManager taskManager;
	ImageView teamFlag, playerPhoto;
	/**
	 * Null until the first successful fetch; once set, loadPlayerProfile redraws from it instead
	 * of requesting the profile again.
	 */
	PlayerProfileModel playerProfile;
	/**
	 * Zero means no player was passed, and setPlayerInfo then does nothing, leaving the inflated
	 * layout unfilled.
	 */
	int playerID = 0;
	/**
	 * Null until processFinish stores the loader's result; loadGameByGameResults uses it to decide
	 * between loading and drawing.
	 */
	ArrayList<PlayerGameByGame> playerGameByGame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(net.renmefen.fiba.R.layout.player_info_layout,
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

		// The ID comes from the hosting activity's intent rather than fragment arguments; with no
		// extras at all, no fetch is started.
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			playerID = extras.getInt("playerID", 0);
			setPlayerInfo();
		}

		return view;
	}

	@SuppressLint("DefaultLocale")
	private void setPlayerInfo() {
		// Work is done only for a real ID, and offline it shows a toast instead of starting a
		// request.
		if (playerID != 0) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				loadPlayerProfile();
			} else {
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
			}
		}

	}

	/**
	 * Fetches only when nothing is cached; each fetch builds a new AsyncTaskManager bound to the
	 * current activity, and the true argument asks for the progress display.
	 */
	private void loadPlayerProfile() {
		if (playerProfile == null) {
			taskManager = new AsyncTaskManager(getActivity());
			getPlayerProfile(true);
		} else
			setPlayerProfileData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes sure a manager exists after the fragment returns to the foreground, since the
		// field may still be null if no fetch has run.
		if (taskManager == null) {
			taskManager = new AsyncTaskManager(getActivity());
		}
	}

	/**
	 * Builds the service description from string resources (WSDL URL, namespace, method name and
	 * results name) for each request; getString needs the fragment attached to an activity.
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_player_profile),
				getString(R.string.ws_results_get_player_profile));
	}

	/**
	 * Sends the player ID as a string with the service description; the listener routes success to
	 * displayPlayerProfileResults and any failure to a toast.
	 */
	private void getPlayerProfile(boolean showProgessBar) {
		GetPlayerProfileTask task = new GetPlayerProfileTask();
		taskManager
				.executeTask(
						task,
						GetPlayerProfileTask.createRequest(
								String.valueOf(playerID), getWSInitData()),
						getString(R.string.loading), showProgessBar,
						new OnAsyncTaskCompleteListener<PlayerProfileModel>() {

							@Override
							public void onTaskCompleteSuccess(
									PlayerProfileModel result) {
								displayPlayerProfileResults(result);
							}

							@Override
							public void onTaskFailed(Exception cause) {
								Utils.showToastMessage(
										R.string.ws_get_team_info_error,
										getActivity());
							}

						});
	}

	/**
	 * The callback can arrive after the fragment is detached, when getString and getActivity would
	 * fail, so a result is only kept and shown while isAdded is true; a null result is ignored and
	 * the fields stay as they were.
	 */
	private void displayPlayerProfileResults(PlayerProfileModel results) {
		if (results != null && isAdded()) {

			playerProfile = results;
			setPlayerProfileData();

		}
	}

	@SuppressLint("DefaultLocale")
	private void setPlayerProfileData() {
		// Name and surname are upper-cased with the default locale, which is what the
		// DefaultLocale lint suppression covers.
		playerName.setText(playerProfile.getName().toUpperCase() + " "
				+ playerProfile.getSurname().toUpperCase());
		teamFlag.setBackgroundResource(Utils.getTeamFlag(playerProfile
				.getNationality()));
		// The photo URL is the ws_url_files resource followed by the path of the first picture
		// version; the image loader shows the progressBarImage spinner while it downloads.
		if (playerProfile.getHeadshot() != null) {
			String imageUrl = getString(R.string.ws_url_files)
					+ playerProfile.getHeadshot()
							.getPictureVersion().get(0).getStrUrl();
			UniversalImageLoader imageLoader = new UniversalImageLoader();
			ProgressBar mProgressBar = (ProgressBar) view
					.findViewById(R.id.progressBarImage);
			imageLoader.load(imageUrl, playerPhoto, mProgressBar,
					Utils.getPagerImageOptions());
		} else
			Toast.makeText(getActivity(), "No player photo", Toast.LENGTH_SHORT)
					.show();
		// Each detail view is null-checked, so a layout that leaves one out still works.
		if (nationality != null)
			nationality.setText(playerProfile.getNationality());
		if (dateOfBorn != null)
			dateOfBorn.setText(playerProfile.getStrBirthDate());
		if (placeOfBorn != null)
			placeOfBorn.setText(playerProfile.getPlaceOfBirth());
		// For example a height of 198 shows as "1.98 m"; the default-locale format may print a
		// comma as the decimal separator.
		if (height != null)
			// height is given in centimetres, shown in metres
			height.setText(String.format("%.2f", playerProfile.getHeight() / 100.0) + " m");
		if (club != null)
			club.setText(playerProfile.getCurrentClub());
		if (position != null)
			position.setText(playerProfile.getPosition());

		// Both tables are rebuilt from scratch on every call, so a redraw from the cached profile
		// does not duplicate rows.
		generateStatsTable();
		generateAccStatsTable();
		
		// Per-game lines are requested only on tablets; on other devices GameByGameLoader is never
		// started.
		if(DisplayChecker.isTablet(getActivity())){
			loadGameByGameResults();
		}

	}

	/**
	 * Header row with a single bold cell; unlike the accumulated header it has no column span.
	 */
	private void createStatsTableHeader(TableLayout MainLayout) {
		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText("STATISTICS");
		head1.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);

		row1.addView(head1);

		row1.setBackgroundResource(R.drawable.table_header_bg);
		MainLayout.addView(row1);

	}

	/**
	 * Fills player_stat_table with a nested TableLayout holding a header and three per-game
	 * averages (points, rebounds and assists), each computed by getAvgStats.
	 */
	private void generateStatsTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.player_stat_table);
		// Clearing first keeps repeated calls from stacking tables on top of each other.
		table.removeAllViews();

		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		MainLayout.setStretchAllColumns(true);
		createStatsTableHeader(MainLayout);

		TableRow row2 = new TableRow(view.getContext());
		TextView text1 = new TextView(view.getContext());
		text1.setText("Points per game:");
		TextView text2 = new TextView(view.getContext());
		text2.setText(getAvgStats(playerProfile.getS_pts()));
		text1.setTextSize(14);
		text1.setPadding(10, 8, 0, 8);
		text1.setTextColor(Color.WHITE);
		text2.setTextSize(14);
		text2.setPadding(0, 8, 10, 8);
		text2.setTextColor(Color.WHITE);
		text2.setGravity(Gravity.RIGHT);
		row2.addView(text1);
		row2.addView(text2);
		row2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(row2);

		TableRow rowa2 = new TableRow(view.getContext());
		TextView texta1 = new TextView(view.getContext());
		texta1.setText("Rebounds per game:");
		TextView texta2 = new TextView(view.getContext());
		// Offensive and defensive rebounds are added before averaging: 30 offensive plus 50
		// defensive over 10 games shows "8.0".
		int rebounds = playerProfile.getS_ro()
				+ playerProfile.getS_rd();
		texta2.setText(getAvgStats(rebounds));
		texta1.setTextSize(14);
		texta1.setPadding(10, 8, 0, 8);
		texta1.setTextColor(Color.WHITE);
		texta2.setTextSize(14);
		texta2.setPadding(0, 8, 10, 8);
		texta2.setTextColor(Color.WHITE);
		texta2.setGravity(Gravity.RIGHT);
		rowa2.addView(texta1);
		rowa2.addView(texta2);
		rowa2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowa2);

		TableRow rowb2 = new TableRow(view.getContext());
		TextView textb1 = new TextView(view.getContext());
		textb1.setText("Assists per game:");
		TextView textb2 = new TextView(view.getContext());
		textb2.setText(getAvgStats(playerProfile.getS_as()));
		textb1.setTextSize(14);
		textb1.setPadding(10, 8, 0, 8);
		textb1.setTextColor(Color.WHITE);
		textb2.setTextSize(14);
		textb2.setPadding(0, 8, 10, 8);
		textb2.setTextColor(Color.WHITE);
		textb2.setGravity(Gravity.RIGHT);
		rowb2.addView(textb1);
		rowb2.addView(textb2);
		rowb2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowb2);

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private void createAccumulatedTableHeader(TableLayout MainLayout) {
		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText("ACCUMULATED STATISTICS");
		head1.setTypeface(null, Typeface.BOLD);
		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		row1.addView(head1);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		// header spans both the label and the value column
		TableRow.LayoutParams params = (LayoutParams) head1.getLayoutParams();
		params.span = 2;
		head1.setLayoutParams(params);
		MainLayout.addView(row1);

	}

	/**
	 * Fills player_acc_stat_table with a header spanning both columns, then rows that mix raw
	 * totals (games, points, shooting made/attempted) with per-game averages from getAvgStats.
	 */
	private void generateAccStatsTable() {
		TableLayout table = (TableLayout) view
				.findViewById(R.id.player_acc_stat_table);
		// Cleared first for the same reason as the per-game table.
		table.removeAllViews();

		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		MainLayout.setStretchAllColumns(true);
		createAccumulatedTableHeader(MainLayout);

		MainLayout.addView(AddNewTableRow("Games:",
				String.valueOf(playerProfile.getS_g())));
		MainLayout.addView(AddNewTableRow("Minutes played:",
				getAvgStats(playerProfile.getS_min())));

		TableRow rowa2 = new TableRow(view.getContext());
		TextView texta1 = new TextView(view.getContext());
		texta1.setText("Field goals:");
		TextView texta2 = new TextView(view.getContext());
		double percFG = 0;
		// Field goals combine two- and three-pointers: 40 of 80 twos and 10 of 20 threes show
		// "50/100 (50.0%)".
		int fgm = playerProfile.getS_2pm() + playerProfile.getS_3pm();
		int fga = playerProfile.getS_2pa() + playerProfile.getS_3pa();
		// With no attempts the percentage stays 0, so the row reads "0/0 (0.0%)" instead of
		// dividing by zero.
		if (fga != 0)
			percFG = (Double.valueOf(fgm) / fga) * 100;
		texta2.setText(intToStr(fgm) + "/" + intToStr(fga) + " ("
				+ String.format("%.1f", percFG) + "%)");

		texta1.setTextSize(14);
		texta1.setPadding(10, 8, 0, 8);
		texta1.setTextColor(Color.WHITE);
		texta2.setTextSize(14);
		texta2.setPadding(0, 8, 10, 8);
		texta2.setTextColor(Color.WHITE);
		texta2.setGravity(Gravity.RIGHT);
		rowa2.addView(texta1);
		rowa2.addView(texta2);
		rowa2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowa2);

		TableRow row2pfg = new TableRow(view.getContext());
		TextView text2pfg = new TextView(view.getContext());
		text2pfg.setText("Two-point field goals:");
		TextView data2pfg = new TextView(view.getContext());
		double perc2FG = 0;
		// Same made/attempted pattern as the field goals, with a zero-attempt guard leaving 0.0%.
		if (playerProfile.getS_2pa() != 0)
			perc2FG = (Double.valueOf(playerProfile.getS_2pm()) / playerProfile
					.getS_2pa()) * 100;
		data2pfg.setText(intToStr(playerProfile.getS_2pm()) + "/"
				+ intToStr(playerProfile.getS_2pa()) + " ("
				+ String.format("%.1f", perc2FG) + "%)");
		text2pfg.setTextSize(14);
		text2pfg.setPadding(10, 8, 0, 8);
		text2pfg.setTextColor(Color.WHITE);
		data2pfg.setTextSize(14);
		data2pfg.setPadding(0, 8, 10, 8);
		data2pfg.setTextColor(Color.WHITE);
		data2pfg.setGravity(Gravity.RIGHT);
		row2pfg.addView(text2pfg);
		row2pfg.addView(data2pfg);
		row2pfg.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(row2pfg);

		TableRow rowb2 = new TableRow(view.getContext());
		TextView textb1 = new TextView(view.getContext());
		textb1.setText("Three-point field goals:");
		TextView textb2 = new TextView(view.getContext());
		double perc3FG = 0;
		if (playerProfile.getS_3pa() != 0)
			perc3FG = (Double.valueOf(playerProfile.getS_3pm()) / playerProfile
					.getS_3pa()) * 100;
		textb2.setText(intToStr(playerProfile.getS_3pm()) + "/"
				+ intToStr(playerProfile.getS_3pa()) + " ("
				+ String.format("%.1f", perc3FG) + "%)");
		textb1.setTextSize(14);
		textb1.setPadding(10, 8, 0, 8);
		textb1.setTextColor(Color.WHITE);
		textb2.setTextSize(14);
		textb2.setPadding(0, 8, 10, 8);
		textb2.setTextColor(Color.WHITE);
		textb2.setGravity(Gravity.RIGHT);
		rowb2.addView(textb1);
		rowb2.addView(textb2);
		rowb2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowb2);

		TableRow rowFT = new TableRow(view.getContext());
		TextView textFT = new TextView(view.getContext());
		textFT.setText("Free throws:");
		TextView dataFT = new TextView(view.getContext());
		double percFT = 0;
		// Free throws use the one-point made and attempted counts.
		if (playerProfile.getS_1pa() != 0)
			percFT = (Double.valueOf(playerProfile.getS_1pm()) / playerProfile
					.getS_1pa()) * 100;
		dataFT.setText(intToStr(playerProfile.getS_1pm()) + "/"
				+ intToStr(playerProfile.getS_1pa()) + " ("
				+ String.format("%.1f", percFT) + "%)");
		textFT.setTextSize(14);
		textFT.setPadding(10, 8, 0, 8);
		textFT.setTextColor(Color.WHITE);
		dataFT.setTextSize(14);
		dataFT.setPadding(0, 8, 10, 8);
		dataFT.setTextColor(Color.WHITE);
		dataFT.setGravity(Gravity.RIGHT);
		rowFT.addView(textFT);
		rowFT.addView(dataFT);
		rowFT.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowFT);
		
		
		TableRow rowc2 = new TableRow(view.getContext());
		TextView textc1 = new TextView(view.getContext());
		textc1.setText("Rebounds (O-D):");
		TextView textc2 = new TextView(view.getContext());
		
		// Each figure is averaged over games and formatted separately, so the rounded total need
		// not equal the sum of the rounded parts; 12 offensive and 28 defensive in 10 games show
		// "4.0 (1.2-2.8)". With zero games the fixed text "0 (0-0)" is shown.
		if (playerProfile.getS_g() != 0) {
			double reboundsSum = ((Double.valueOf(playerProfile.getS_ro()) / playerProfile
					.getS_g()) + (Double.valueOf(playerProfile.getS_rd()) / playerProfile
							.getS_g()));
			double offensiveRebounds = ((Double.valueOf(playerProfile.getS_ro()) / playerProfile
					.getS_g()));
			double defensiveRebounds = ((Double.valueOf(playerProfile.getS_rd()) / playerProfile
					.getS_g()));

			textc2.setText(String.format("%.1f", reboundsSum) + " ("
					+ String.format("%.1f", offensiveRebounds) + "-"
					+ String.format("%.1f", defensiveRebounds) + ")");
		} else
			textc2.setText("0 (0-0)");
		textc1.setTextSize(14);
		textc1.setPadding(10, 8, 0, 8);
		textc1.setTextColor(Color.WHITE);
		textc2.setTextSize(14);
		textc2.setPadding(0, 8, 10, 8);
		textc2.setTextColor(Color.WHITE);
		textc2.setGravity(Gravity.RIGHT);
		rowc2.addView(textc1);
		rowc2.addView(textc2);
		rowc2.setBackgroundResource(R.drawable.table_cell_bg);
		MainLayout.addView(rowc2);

		MainLayout.addView(AddNewTableRow("Assists:",
				getAvgStats(playerProfile.getS_as())));
		MainLayout.addView(AddNewTableRow("Turnovers:",
				getAvgStats(playerProfile.getS_to())));
		MainLayout.addView(AddNewTableRow("Steals:",
				getAvgStats(playerProfile.getS_st())));
		MainLayout.addView(AddNewTableRow("Blocked shots:",
				getAvgStats(playerProfile.getS_bs())));
		MainLayout.addView(AddNewTableRow("Personal fouls:",
				getAvgStats(playerProfile.getS_pf())));
		// Total points as a whole number, while the next row shows the same total averaged per
		// game.
		MainLayout.addView(AddNewTableRow("Points:",
				String.valueOf(playerProfile.getS_pts())));
		MainLayout.addView(AddNewTableRow("Average:",
				getAvgStats(playerProfile.getS_pts())));

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A zero total returns "0" without dividing; otherwise the total is divided by the games count
	 * as a double and shown to one decimal, for example 87 over 10 games gives "8.7".
	 */
	private String getAvgStats(int stats) {
		String s;
		if (stats == 0)
			s = "0";
		else {
			double avgStats = (Double.valueOf(stats) / playerProfile.getS_g());
			s = String.format("%.1f", avgStats);
		}
		return s;

	}

	/**
	 * Builds a label/value row in the shared style, with the label padded on the left and the
	 * value right-aligned; the caller adds it to a table.
	 */
	private TableRow AddNewTableRow(String rowText, String rowData) {
		TableRow row = new TableRow(view.getContext());
		TextView text = new TextView(view.getContext());
		text.setText(rowText);
		TextView data = new TextView(view.getContext());
		data.setText(rowData);
		text.setTextSize(14);
		text.setPadding(10, 8, 0, 8);
		text.setTextColor(Color.WHITE);
		data.setTextSize(14);
		data.setPadding(0, 8, 10, 8);
		data.setTextColor(Color.WHITE);
		data.setGravity(Gravity.RIGHT);
		row.addView(text);
		row.addView(data);
		row.setBackgroundResource(R.drawable.table_cell_bg);
		return row;
	}
	
	/**
	 * Loads per-game data only once: GameByGameLoader is given this fragment as its callback and
	 * answers through processFinish, while a cached list is drawn at once.
	 */
	private void loadGameByGameResults(){
		if(playerGameByGame == null){
			new GameByGameLoader(getActivity(), playerID, this).loadGameByGameResults();
		}else generateGameTable();
		
	}

	/**
	 * Draws a five-column table (opponent, minutes, rebounds, assists, points) into
	 * player_game_stat_table, with one row for each entry in playerGameByGame.
	 */
	private void generateGameTable() {

		TableLayout gameTable = (TableLayout) view
				.findViewById(R.id.player_game_stat_table);

		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		MainLayout.setStretchAllColumns(true);

		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText("MATCH");
		head1.setTypeface(null, Typeface.BOLD);
		TextView head2 = new TextView(view.getContext());
		head2.setText("MIN");
		head2.setTypeface(null, Typeface.BOLD);
		TextView head3 = new TextView(view.getContext());
		head3.setText("REB (O - D)");
		head3.setTypeface(null, Typeface.BOLD);
		TextView head4 = new TextView(view.getContext());
		head4.setText("AS");
		head4.setTypeface(null, Typeface.BOLD);
		TextView head5 = new TextView(view.getContext());
		head5.setText("PTS");
		head5.setTypeface(null, Typeface.BOLD);

		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		setTextViewProperty(head2);
		setTextViewProperty(head3);
		setTextViewProperty(head4);
		setTextViewProperty(head5);

		row1.addView(head1);
		row1.addView(head2);
		row1.addView(head3);
		row1.addView(head4);
		row1.addView(head5);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		MainLayout.addView(row1);

		// Rows follow the list order, and an empty list leaves only the header row.
		for (int i = 0; i < playerGameByGame.size(); i++) {
			TableRow row2 = new TableRow(view.getContext());
			TextView textMatch = new TextView(view.getContext());
			textMatch.setText("vs " + playerGameByGame.get(i).getTeamName());
			TextView textMin = new TextView(view.getContext());
			textMin.setText(String.valueOf(playerGameByGame.get(i).getS_min()));
			TextView textReb = new TextView(view.getContext());
			int allReb = playerGameByGame.get(i).getS_ro()
					+ playerGameByGame.get(i).getS_rd();
			// Total rebounds are shown before the offensive-defensive split, for example 3
			// offensive and 5 defensive read "8 (3-5)".
			textReb.setText(String.valueOf(allReb) + " " + "("
					+ String.valueOf(playerGameByGame.get(i).getS_ro()) + "-"
					+ String.valueOf(playerGameByGame.get(i).getS_rd()) + ")");
			TextView textAs = new TextView(view.getContext());
			textAs.setText(String.valueOf(playerGameByGame.get(i).getS_as()));
			TextView textPts = new TextView(view.getContext());
			textPts.setText(String.valueOf(playerGameByGame.get(i).getS_pts()));

			textMatch.setTextSize(14);
			textMatch.setPadding(10, 8, 0, 8);
			textMatch.setTextColor(Color.WHITE);
			setTextViewProperty(textMin);
			setTextViewProperty(textReb);
			setTextViewProperty(textAs);
			setTextViewProperty(textPts);

			row2.addView(textMatch);
			row2.addView(textMin);
			row2.addView(textReb);
			row2.addView(textAs);
			row2.addView(textPts);
			row2.setBackgroundResource(R.drawable.table_cell_bg);
			MainLayout.addView(row2);

		}

		gameTable.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shared style for the numeric columns, centred with no side padding; the first column is
	 * styled separately with left padding.
	 */
	private void setTextViewProperty(TextView textView) {
		textView.setTextSize(14);
		textView.setPadding(0, 8, 0, 8);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	private String intToStr(int temp) {
		return String.valueOf(temp);
	}

	@Override
	public void processFinish(Object output) {
		// Called by GameByGameLoader. The output is taken to be an ArrayList of PlayerGameByGame
		// and is cached for later redraws. As with the profile, it is drawn only while the
		// fragment is attached.
		if (output != null && isAdded()) {
			
			playerGameByGame = (ArrayList<PlayerGameByGame>) output;
			generateGameTable();
		}
	}
}
