/*
 * Shows a basketball game's box score inside a pager page: a header with score, team names, flags,
 * attendance, referees and quarter scores, and below it a stats table built row by row in code.
 * Finished games are loaded through BoxscoreGameLoader, which reports back through processFinish
 * and fills the static boxScoreItems. Live games are parsed from XML feeds by two AsyncTasks into
 * liveBoxScoreItems and the LiveGameInfoModel holder. Portrait builds a seven-column table;
 * landscape builds a twenty-one-column one with two header rows and drag scrolling in both
 * directions. Because the finished-game data is static, a box score already loaded is drawn again
 * without a new load.
 */
package net.renmefen.fiba.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.activities.PlayerActivity;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.models.BoxScoreModel;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.LiveGameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.BoxscoreGameLoader;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.xml.sax.SaxLiveBoxscoreParser;
import net.renmefen.fiba.xml.sax.SaxLiveGameQuarterTimeParser;

/**
 * Acts as the delegate that BoxscoreGameLoader reports to through processFinish, so this instance
 * must be set as the loader's delegate before a load starts, which onCreateView does.
 */
public class BoxscoreFragment extends SherlockFragment implements AsyncResponse {

	/**
	 * Finished-game box score shared by every instance of this fragment; while it is non-null,
	 * loadGameBoxscore draws it again instead of starting a load, and processFinish replaces it.
	 */
	public static BoxScoreModel boxScoreItems;
	/**
	 * Live box score as parsed from the feed, indexed by HOME_TEAM and GUEST_TEAM; in each team's
	 * player list entry 0 is the totals, entry 1 the team row, and players start at entry 2.
	 */
	public static ArrayList<TeamModel> liveBoxScoreItems;
	/**
	 * Root view inflated in onCreateView; every helper finds the table through it and uses its
	 * context to build new rows.
	 */
	private View view;
	/**
	 * Game read from the activity's intent extras under the key "game"; it decides live or
	 * finished handling everywhere and supplies the IDs used to load data.
	 */
	GameModel gameItem;
	TextView attendance, referee;
	/**
	 * Filled and made visible only once live game info arrives, in setCurrentQuarterTime.
	 */
	TextView leftTime, liveLabel;
	/**
	 * Both quarter-score views are handed to Utils or QuarterScoresLoader, which fill them.
	 */
	TextView firstAndSecondQuarter, thirdAndFourthQuarter;
	TextView attendHead, refHead;
	TextView result, teamAName, teamBName;
	TextView date;
	ImageView groupName, teamAFlag, teamBFlag;
	TextView time;
	TextView venue;
	AsyncTaskManager taskManager;
	/**
	 * Indexes into liveBoxScoreItems, home team first.
	 */
	static final int HOME_TEAM = 0;
	static final int GUEST_TEAM = 1;
	/**
	 * Player ID of the last row built by createFullTableContent, read by AddNewTableRow when it
	 * wires the click that opens the player screen.
	 */
	int playerID;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Keeps the fragment object across configuration changes, so gameItem and the other fields
		// survive a rotation while the view is rebuilt here.
		setRetainInstance(true);
		
		// Registered before any load starts so a BoxscoreGameLoader result reaches processFinish
		// on this instance; the field is set through the class, so the most recently created view
		// is the one called back.
		BoxscoreGameLoader.delegate = this;
		view = inflater.inflate(R.layout.boxscore_fragment, container, false);

		// Extras can be null when the activity was started without them; then nothing is loaded.
		Bundle data = getActivity().getIntent().getExtras();

		// In portrait, and on a tablet (no pager to lock, layout-sw600dp has the header), the
		// header views are looked up and filled. The landscape layout only holds the full table,
		// so those fields stay unset there.
		if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE || DisplayChecker.isTablet(getActivity())) {
			result = (TextView) view.findViewById(R.id.list_item_result);
			teamAName = (TextView) view.findViewById(R.id.text_home_country);
			teamBName = (TextView) view.findViewById(R.id.text_guest_country);
			teamAFlag = (ImageView) view.findViewById(R.id.list_item_home_flag);
			teamBFlag = (ImageView) view.findViewById(R.id.list_item_guest_flag);			
			attendance = (TextView) view.findViewById(R.id.boxscore_attendance);
			referee = (TextView) view.findViewById(R.id.boxscore_referee);
			leftTime = (TextView) view.findViewById(R.id.game_left_time);
			liveLabel = (TextView) view.findViewById(R.id.list_game_status);
			attendHead = (TextView) view.findViewById(R.id.boxscore_attendance_head);
			refHead = (TextView) view.findViewById(R.id.boxscore_referee_head);
			firstAndSecondQuarter = (TextView) view.findViewById(R.id.list_item_st_and_nd_quarter_scores);
			thirdAndFourthQuarter = (TextView) view.findViewById(R.id.list_item_th_and_ft_quarter_scores);
	
			// setGameBoxscore fills the header first and then starts the table load.
			if (data != null) {	
				gameItem = (GameModel) data.getSerializable("game");				
				this.setGameBoxscore();
			}	
		} else {			
			// Landscape on a phone: the action bar is hidden and the pager is locked so horizontal
			// drags scroll the wide table instead of switching pages. Any failure here, such as
			// the container having no pager, is swallowed and the view is returned as it stands.
			try {
				((SherlockFragmentActivity) getActivity()).getSupportActionBar()
						.hide();
				ViewPager mPager = (ViewPager) container
						.findViewById(R.id.pager);
	
				// Returning true consumes every touch on the pager, so it can no longer be swiped.
				mPager.setOnTouchListener(new OnTouchListener() {
	
					@Override
					public boolean onTouch(View v, MotionEvent event) {
	
						return true;
					}
				});
	
				// Only the table is loaded here, because the header fields are unset in this
				// layout.
				if (data != null) {
					gameItem = (GameModel) data.getSerializable("game");					
					this.loadGameBoxscore();
				}
			} catch (Exception e) {
			}
			
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// When this page becomes visible, rotation is allowed in all sensor directions, so turning
		// the device switches between the portrait table and the landscape full table. getActivity
		// can be null if the hint arrives before the fragment is attached.
		if (isVisibleToUser) {
			Activity a = getActivity();
			if (a != null) {
				a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
		}
	}

	/**
	 * Returns the Configuration.ORIENTATION_* value of the current configuration.
	 */
	private int getScreenOrientation() {
		return getResources().getConfiguration().orientation;
	}

	/**
	 * Fills the header from gameItem, then starts the extra load the game's state calls for and
	 * finally the table load. Any exception, for example from a view missing in the layout,
	 * silently stops the rest of the method.
	 */
	private void setGameBoxscore() {

		try {
			if (gameItem != null) {
				// A live game first shows the score held by gameItem; setCurrentQuarterTime later
				// overwrites it with the feed's score.
				if (this.gameItem.getIsLive()) {

					this.result.setText(String.valueOf(new StringBuilder(
							String.valueOf(this.gameItem.getCurrentScoreA()))
							.append(" : ")
							.append(this.gameItem.getCurrentScoreB())));

				} else {
					// A zero on either side is taken as not yet played and shows "VS"; a final of
					// 0 : 75 also shows "VS".
					if (this.gameItem.getFinalScoreTeamA() == 0
							|| this.gameItem.getFinalScoreTeamB() == 0) {
						this.result.setText("VS");
					} else {
						this.result.setText(String.valueOf(new StringBuilder(
								String.valueOf(this.gameItem
										.getFinalScoreTeamA())).append(" : ")
								.append(this.gameItem.getFinalScoreTeamB())));
					}
				}
				// Names are null-checked and tied to the activity's click handlers; the cast
				// requires the host activity to be a GameActivity.
				if (this.teamAName != null) {
					this.teamAName.setText(this.gameItem.getTeamAName());
					this.teamAName.setClickable(true);
					this.teamAName.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				}
				if (this.teamBName != null) {
					this.teamBName.setText(this.gameItem.getTeamBName());
					this.teamBName.setClickable(true);
					this.teamBName.setOnClickListener(((GameActivity) getActivity()).teamBClick);
				}
				this.teamAFlag.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				this.teamBFlag.setOnClickListener(((GameActivity) getActivity()).teamBClick);

				// The flag drawable is looked up by team name through Utils.
				this.teamAFlag.setBackgroundResource(Utils
						.getTeamFlag(this.gameItem.getTeamAName()));
				this.teamBFlag.setBackgroundResource(Utils
						.getTeamFlag(this.gameItem.getTeamBName()));

				// Quarter scores are shown only for a finished game with two nonzero finals; a
				// live game fetches the live clock and score instead; a game not yet played gets
				// neither.
				if (this.gameItem.getFinalScoreTeamA() != 0
						&& this.gameItem.getFinalScoreTeamB() != 0
						&& !this.gameItem.getIsLive()) {

					getOrShowQuarterScores();
				} else if (gameItem.getIsLive()) {
					loadLiveGameInfo();
				}
				loadGameBoxscore();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the live key-facts feed for the game's feed ID on a background thread; the result
	 * lands in setCurrentQuarterTime.
	 */
	private void loadLiveGameInfo() {

		DownloadXMLLiveGameInfo task = new DownloadXMLLiveGameInfo();
		task.execute(new String[] {
				"http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
						+ String.valueOf(gameItem.getFeGameID()) });
	}

	/**
	 * Shows the quarter and clock as "Q <quarter> <time>" and the live score as "A : B", all read
	 * from the LiveGameInfoModel holder that is set just before this call.
	 */
	private void setCurrentQuarterTime() {

		liveLabel.setVisibility(View.VISIBLE);
		leftTime.setVisibility(View.VISIBLE);

		leftTime.setText("Q "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentQuater() + " "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentTime());
		result.setText(new StringBuilder(String
				.valueOf(String.valueOf(LiveGameInfoModel.getLiveGameInfo()
						.getCurrentScoreA()))).append(" : ").append(
				String.valueOf(LiveGameInfoModel.getLiveGameInfo()
						.getCurrentScoreB())).toString());

	}

	/**
	 * Reuses quarter scores already held by QuarterScoresModel; otherwise QuarterScoresLoader
	 * loads them for this game's ID and fills the two views.
	 */
	private void getOrShowQuarterScores() {

		if (QuarterScoresModel.getScores() != null) {
			Utils.setQuarterScoresData(firstAndSecondQuarter,
					thirdAndFourthQuarter);
		} else {
			new QuarterScoresLoader(getActivity(), gameItem.getGameID(),
					firstAndSecondQuarter, thirdAndFourthQuarter)
					.loadGameQuarterScores();
		}
	}

	/**
	 * Live games always download the live box score, which DownloadXMLLiveBoxscoreData draws
	 * without a progress dialog. Finished games reuse boxScoreItems when it is set; otherwise
	 * BoxscoreGameLoader loads it and processFinish draws it.
	 */
	private void loadGameBoxscore() {

		if (this.gameItem.getIsLive()) {
			DownloadXMLLiveBoxscoreData task = new DownloadXMLLiveBoxscoreData(
					false);
			task.execute(new String[] {
					"http://live.fibaeurope.com/www/Boxscore.ashx?acc=2&lng=en&gameID="
							+ String.valueOf(gameItem.getFeGameID()) });

		} else {
			if (boxScoreItems == null) {
				BoxscoreGameLoader task = new BoxscoreGameLoader(getActivity(),
						gameItem.getGameID());
				task.loadGameBoxscore();
			} else {
				// Draws the cached data and turns off the action bar spinner; when already on the
				// UI thread, runOnUiThread runs the block at once.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setBoxscoreData();
						getSherlockActivity()
								.setSupportProgressBarIndeterminateVisibility(
										false);
					}
				});

			}
		}

	}

	/**
	 * The two try blocks are separate because the header views are null in the phone landscape
	 * layout: the first block then stops early, yet the second still draws the table.
	 */
	private void setBoxscoreData() {
		try {
			this.attendHead.setText(getString(R.string.text_attendance));
			// Spectator count followed by a space.
			this.attendance.setText((new StringBuilder(String
					.valueOf(String.valueOf(boxScoreItems.getSpectators())))
					.append(" ").toString()));
			this.refHead.setText(getString(R.string.text_referee));
			// The three referees joined with ", ".
			this.referee.setText((new StringBuilder(String.valueOf(boxScoreItems.getReferee1())).append(", ").append(boxScoreItems.getReferee2()).append(", ").append(boxScoreItems.getReferee3()).toString()));

		} catch (Exception e) {

		}
		try {
			// A finished game with no home players is left undrawn; a live game is drawn whatever
			// its lists hold.
			if (this.gameItem.getIsLive()) {

				checkOrientationAndShowBoxscoreData();
			} else if (boxScoreItems.getTeamA().getListPlayers().size() != 0) {
				checkOrientationAndShowBoxscoreData();
			}
		} catch (Exception e) {

		}
	}

	/*
	 * Calls the proper methods to create the boxscore table based on the
	 * screen's orientation.
	 */

	private void checkOrientationAndShowBoxscoreData() {

		// Exceptions while building rows are swallowed; because the new layout is attached to the
		// cleared table only after all rows are built, the table is then left empty.
		try {
			if (getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {

				generateBoxscoreTable();
			} else {
				createFullBoxTable();
			}

		} catch (Exception e) {
		}
	}

	/*
	 * Portrait boxscore
	 */
	private void generateBoxscoreTable() {

		// Old rows are removed first, so each refresh replaces the table instead of appending to
		// it.
		TableLayout table = (TableLayout) view
				.findViewById(R.id.box_score_table);
		table.removeAllViews();

		// Rows go into a fresh TableLayout that is attached only when complete; stretching all
		// columns spreads the seven columns over the full width.
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		MainLayout.setStretchAllColumns(true);

		if (this.gameItem.getIsLive()) {
			boxscoreLiveTablePortrait(MainLayout);
		} else {
			boxscoreTablePortrait(MainLayout);
		}

		table.addView(MainLayout, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Finished-game portrait table: for each team a header row, one row per player, then a totals
	 * row, with two empty 10-pixel rows between the teams. A team with no players also gets no
	 * header row.
	 */
	private void boxscoreTablePortrait(TableLayout MainLayout) {

		for (int i = 0; i < boxScoreItems.getTeamA().getListPlayers().size(); i++) {

			if (i == 0) {
				// Phones label the header with the team's IOC code, looked up by team ID in the
				// team database; tablets have room for the full name.
				if (!DisplayChecker.isTablet(getActivity())) {
					
					createTableHeader(
							MainLayout,
							TeamDbHandler.getDbInstance(getActivity()).getTeamIOCById(
									boxScoreItems.getTeamAID()));
				} else {
					createTableHeader(MainLayout,
							boxScoreItems.getTeamAName());
				}

			}

			createTableContent(MainLayout, boxScoreItems.getTeamA()
					.getListPlayers().get(i), false);
		}
		
		// This white line and the one createTableContent adds before totals make a doubled rule
		// above team A's totals; team B gets only the latter.
		MainLayout.addView(createSeperator(1));

		createTableContent(MainLayout, boxScoreItems.getTeamA().getTotals(),
				true);
		MainLayout.addView(createSpaceSeperator(10));
		MainLayout.addView(createSpaceSeperator(10));

		for (int i = 0; i < boxScoreItems.getTeamB().getListPlayers().size(); i++) {

			if (i == 0) {
				
				if (!DisplayChecker.isTablet(getActivity())) {
					createTableHeader(
							MainLayout,
							TeamDbHandler.getDbInstance(getActivity()).getTeamIOCById(
									boxScoreItems.getTeamBID()));
				} else {
					createTableHeader(MainLayout,
							boxScoreItems.getTeamBName());
				}
			}
			createTableContent(MainLayout, boxScoreItems.getTeamB()
					.getListPlayers().get(i), false);
		}
		createTableContent(MainLayout, boxScoreItems.getTeamB().getTotals(),
				true);
	}

	/**
	 * Live portrait table in the same layout as boxscoreTablePortrait: the header is written at
	 * entry 0, players are taken from entry 2, and entry 0 is drawn again as the totals row. Entry
	 * 1, the team row, is not shown in portrait.
	 */
	private void boxscoreLiveTablePortrait(TableLayout MainLayout) {

		for (int i = 0; i < liveBoxScoreItems.get(HOME_TEAM).getListPlayers().size(); i++) {

			if (i == 0) {
				// Live headers always use the team name from the feed, on phones too.
				createTableHeader(MainLayout,
						liveBoxScoreItems.get(HOME_TEAM).getName());
			} else if (i == 1) {
				// Entry 0 holds the totals and entry 1 the team row
			} else {

				createTableContent(MainLayout, liveBoxScoreItems.get(HOME_TEAM)
						.getListPlayers().get(i), false);
				
			}
		}
		
		MainLayout.addView(createSeperator(1));
		
		createTableContent(MainLayout, liveBoxScoreItems.get(HOME_TEAM)
				.getListPlayers().get(0), true);
		MainLayout.addView(createSpaceSeperator(10));
		MainLayout.addView(createSpaceSeperator(10));

		for (int i = 0; i < liveBoxScoreItems.get(GUEST_TEAM).getListPlayers().size(); i++) {

			if (i == 0) {
				createTableHeader(MainLayout,
						liveBoxScoreItems.get(GUEST_TEAM).getName());
			} else if (i == 1) {
			} else {
				createTableContent(MainLayout, liveBoxScoreItems.get(GUEST_TEAM)
						.getListPlayers().get(i), false);
				
			}
		}
		
		
		createTableContent(MainLayout, liveBoxScoreItems.get(GUEST_TEAM)
				.getListPlayers().get(0), true);

	}
	
	/**
	 * An empty row whose bottom padding adds vertical space between the teams.
	 */
	private TableRow createSpaceSeperator(int bottomPadding) {
		TableRow separator = new TableRow(view.getContext());
		separator.setPadding(0, 0, 0, bottomPadding);
		return separator;
	}

	/**
	 * Adds one seven-column portrait row (name, minutes, points, field goals, two-pointers,
	 * three-pointers, free throws) for a player, or, when isTotalsStats is set, for the team
	 * totals preceded by a white separator.
	 */
	private void createTableContent(TableLayout MainLayout,
			BoxScorePlayerModel player, boolean isTotalsStats) {
		
		TableRow row2 = new TableRow(view.getContext());
		TextView text1 = new TextView(view.getContext());
		if (!isTotalsStats) {
			if (!this.gameItem.getIsLive()) {
				// Finished games show the surname, a comma and the first initial with a dot, so a
				// first name starting with A gives "<surname>, A."; live feeds give one name
				// string, which is shown as is.
				text1.setText(new StringBuilder(String.valueOf(player.getSurname())).append(", ").append(player.getName().charAt(0)).append(".").toString());
			} else {
				text1.setText(player.getName());
			}
		} else {
			text1.setText(this.getString(R.string.text_totals));
			MainLayout.addView(createSeperator(1));
		}
		
		// Copied into a final local so the click listener below can capture it.
		final int mId = player.getId();
		
		TextView text2 = new TextView(view.getContext());

		// A finished game's player with zero minutes gets a two-cell row: the name and "DNP".
		if (player.getS_min() == 0 && !isTotalsStats && !this.gameItem.getIsLive()) {

			text1.setTextSize(13);
			text1.setPadding(10, 8, 0, 8);
			text1.setTextColor(Color.WHITE);

			row2.addView(text1);

			text2.setTextSize(13);
			text2.setPadding(0, 8, 0, 8);
			text2.setTextColor(Color.WHITE);
			text2.setGravity(Gravity.CENTER_HORIZONTAL);
			text2.setText("DNP");

			row2.addView(text2);

		} else {

			// When Utils.isNotZero rejects the minutes, a player shows "0" while the totals row
			// leaves the cell blank.
			String zero = isTotalsStats ? "" : "0";

			text2.setText(Utils.isNotZero(player.getS_min()) ? intToStr(player
					.getS_min()) : zero);

			TextView text3 = new TextView(view.getContext());
			text3.setText(intToStr(player.getS_pts()));

			TextView text4 = new TextView(view.getContext());
			// Field goals are two- and three-pointers summed: 3/6 two-pointers and 2/5
			// three-pointers show "5/11".
			int fgm = player.getS_2pm() + player.getS_3pm();
			int fga = player.getS_2pa() + player.getS_3pa();
			text4.setText((new StringBuilder(String.valueOf(intToStr(fgm))).append("/").append(intToStr(fga))).toString());

			TextView text5 = new TextView(view.getContext());
			text5.setText((new StringBuilder(String.valueOf(intToStr(player.getS_2pm()))).append("/").append(intToStr(player.getS_2pa())).toString()));

			TextView text6 = new TextView(view.getContext());
			text6.setText((new StringBuilder(String.valueOf(intToStr(player.getS_3pm()))).append("/").append(intToStr(player.getS_3pa())).toString()));

			TextView text7 = new TextView(view.getContext());
			text7.setText((new StringBuilder(String.valueOf(intToStr(player.getS_1pm()))).append("/").append(intToStr(player.getS_1pa())).toString()));

			text1.setTextSize(13);
			text1.setPadding(10, 8, 0, 8);
			text1.setTextColor(Color.WHITE);

			text2.setTextSize(13);
			text2.setPadding(0, 8, 0, 8);
			text2.setTextColor(Color.WHITE);
			text2.setGravity(Gravity.CENTER_HORIZONTAL);

			text3.setTextSize(13);
			text3.setPadding(0, 8, 0, 8);
			text3.setTextColor(Color.WHITE);
			text3.setGravity(Gravity.CENTER_HORIZONTAL);

			text4.setTextSize(13);
			text4.setPadding(0, 8, 0, 8);
			text4.setTextColor(Color.WHITE);
			text4.setGravity(Gravity.CENTER_HORIZONTAL);

			text5.setTextSize(13);
			text5.setPadding(0, 8, 0, 8);
			text5.setTextColor(Color.WHITE);
			text5.setGravity(Gravity.CENTER_HORIZONTAL);

			text6.setTextSize(13);
			text6.setPadding(0, 8, 0, 8);
			text6.setTextColor(Color.WHITE);
			text6.setGravity(Gravity.CENTER_HORIZONTAL);

			text7.setTextSize(13);
			text7.setPadding(0, 8, 0, 8);
			text7.setTextColor(Color.WHITE);
			text7.setGravity(Gravity.CENTER_HORIZONTAL);

			row2.addView(text1);
			row2.addView(text2);
			row2.addView(text3);
			row2.addView(text4);
			row2.addView(text5);
			row2.addView(text6);
			row2.addView(text7);
		}
		
		row2.setBackgroundResource(R.drawable.table_row_selector);

		// Only finished-game rows open the player screen, passing the player's ID as "playerID";
		// live rows have no click action.
		if (!this.gameItem.getIsLive()) {
			row2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent playerInt = new Intent(v.getContext(), PlayerActivity.class);
					playerInt.putExtra("playerID", mId);
					startActivity(playerInt);
				}
			});
		}

		MainLayout.addView(row2);
	}

	/**
	 * Bold header row whose seven labels match the columns built by createTableContent.
	 */
	private void createTableHeader(TableLayout MainLayout, String teamName) {
		MainLayout.addView(this.AddSmallTableRow(teamName,
				getString(R.string.text_min), getString(R.string.text_pts),
				getString(R.string.text_fg), getString(R.string.text_fg2p),
				getString(R.string.text_fg3p), getString(R.string.text_ft), true));
	}

	private String intToStr(int temp) {
		return String.valueOf(temp);
	}

	/*
	 * Full boxscore
	 */
	private void createFullBoxTable() {

		// Landscape table: the same clear-and-rebuild steps as generateBoxscoreTable, followed by
		// wiring the two scroll views.
		TableLayout table = (TableLayout) view.findViewById(R.id.box_score_table);
		table.removeAllViews();

		TableLayout mainLayout = new TableLayout(view.getContext());
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainLayout.setStretchAllColumns(true);

		if (this.gameItem.getIsLive()) {
			createLiveBoxscoreTable(mainLayout);
		} else {
			createFulBoxscoreTable(mainLayout);
		}

		table.addView(mainLayout, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		final HorizontalScrollView hScroll = (HorizontalScrollView) view.findViewById(R.id.hScroll);

		final ScrollView vScroll = (ScrollView) view.findViewById(R.id.vScroll);

		// The vertical scroll view keeps its own touch handling.
		vScroll.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// The horizontal scroll view consumes all its touches and scrolls both views by hand, so a
		// single drag moves the wide table in both directions.
		hScroll.setOnTouchListener(new OnTouchListener() {
			private float curX, curY;
			private float mx, my;
			private boolean started = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// dx and dy are the change since the last recorded point: mx 200 and curX 180 give
				// dx 20, so dragging left by 20 pixels scrolls 20 pixels further to the right.
				curX = event.getX();
				curY = event.getY();
				int dx = (int) (mx - curX);
				int dy = (int) (my - curY);
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:

					// The first move of a drag only records its start point, because mx and my
					// still hold the last point of the previous drag.
					if (started) {
						vScroll.scrollBy(0, dy);
						hScroll.scrollBy(dx, 0);
					} else {
						started = true;
					}
					mx = curX;
					my = curY;
					break;
				case MotionEvent.ACTION_UP:
					// A tap without a move has no step of its own to apply.
					if (started) {
						vScroll.scrollBy(0, dy);
						hScroll.scrollBy(dx, 0);
					}
					started = false;
					break;

				}
				// Returning true for every action, ACTION_DOWN included, keeps the later move
				// events coming to this listener.
				return true;
			}
		});
	}

	

	/**
	 * Landscape live table: for each team a bold name header, a second header with sub-labels,
	 * players from entry 2, then the team row built from entry 1 and the totals from entry 0, with
	 * two spacer rows between the teams.
	 */
	private void createLiveBoxscoreTable(TableLayout mainLayout) {

		for (int i = 0; i < liveBoxScoreItems.get(HOME_TEAM).getListPlayers().size(); i++) {

			if (i == 0) {
				createFullTableHeader(mainLayout, liveBoxScoreItems.get(HOME_TEAM)
						.getName());
				createSecondFullTableHeader(mainLayout);

			} else if (i == 1) {
				
			} else {

				createFullTableContent(mainLayout, liveBoxScoreItems.get(HOME_TEAM)
						.getListPlayers().get(i), false);
			}

		}
		
		createLiveTeamActionRow(mainLayout, liveBoxScoreItems.get(HOME_TEAM)
				.getListPlayers().get(1));
		
		createFullTableContent(mainLayout, liveBoxScoreItems.get(HOME_TEAM)
				.getListPlayers().get(0), true);
		mainLayout.addView(createSpaceSeperator(10));
		mainLayout.addView(createSpaceSeperator(10));

		for (int i = 0; i < liveBoxScoreItems.get(GUEST_TEAM).getListPlayers().size(); i++) {

			if (i == 0) {
				createFullTableHeader(mainLayout, liveBoxScoreItems.get(GUEST_TEAM)
						.getName());
				createSecondFullTableHeader(mainLayout);

			} else if (i == 1) {

			} else {
				createFullTableContent(mainLayout, liveBoxScoreItems.get(GUEST_TEAM)
						.getListPlayers().get(i), false);
			}

		}
		
		createLiveTeamActionRow(mainLayout, liveBoxScoreItems.get(GUEST_TEAM)
				.getListPlayers().get(1));
		
		createFullTableContent(mainLayout, liveBoxScoreItems.get(GUEST_TEAM)
				.getListPlayers().get(0), true);
	}

	/**
	 * Finished-game landscape table with the same row order; team action rows come from the team
	 * model itself, and a team without players gets no header rows.
	 */
	private void createFulBoxscoreTable(TableLayout mainLayout) {

		for (int i = 0; i < boxScoreItems.getTeamA().getListPlayers().size(); i++) {

			if (i == 0) {
				createFullTableHeader(mainLayout, boxScoreItems.getTeamAName());
				createSecondFullTableHeader(mainLayout);

			}

			createFullTableContent(mainLayout, boxScoreItems.getTeamA()
					.getListPlayers().get(i), false);
		}
		createTeamActionRow(mainLayout, boxScoreItems.getTeamA());
		createFullTableContent(mainLayout, boxScoreItems.getTeamA().getTotals(), true);
		mainLayout.addView(createSpaceSeperator(10));
		mainLayout.addView(createSpaceSeperator(10));

		for (int i = 0; i < boxScoreItems.getTeamB().getListPlayers().size(); i++) {

			if (i == 0) {
				createFullTableHeader(mainLayout, boxScoreItems.getTeamBName());
				createSecondFullTableHeader(mainLayout);
			}

			createFullTableContent(mainLayout, boxScoreItems.getTeamB()
					.getListPlayers().get(i), false);
		}
		createTeamActionRow(mainLayout, boxScoreItems.getTeamB());
		createFullTableContent(mainLayout, boxScoreItems.getTeamB().getTotals(), true);

	}

	/**
	 * An empty row with a white background; with bottomPadding 1 it draws a one-pixel line.
	 */
	private TableRow createSeperator(int bottomPadding) {
		TableRow separator = new TableRow(view.getContext());
		separator.setBackgroundColor(Color.WHITE);
		separator.setPadding(0, 0, 0, bottomPadding);
		return separator;
	}

	/**
	 * First header row: the team name in upper case over the column groups; its empty strings
	 * leave room for the cells each group spans in the second header.
	 */
	private void createFullTableHeader(TableLayout MainLayout, String teamName) {
		MainLayout.addView(this
				.AddNewTableRow(teamName.toUpperCase(), "Min", "FG", "",
						"2P FG", "", "3P FG", "", "FT", "", "Reb", "", "", "AS", "TO", "ST", "BS", "PF", "", "+/-", "Pts",
						true));
	}

	/**
	 * Second header row with the sub-labels under each group; together the two headers describe
	 * all 21 columns.
	 */
	private void createSecondFullTableHeader(TableLayout MainLayout) {
		MainLayout.addView(this.AddNewTableRow("", "", "M/A", "%", "M/A", "%",
				"M/A", "%", "M/A", "%", "O", "D", "Tot", "", "", "", "", "C", "D",
				"", "", true));
	}

	/**
	 * Builds one 21-column landscape row: players get their shirt number before the name, and the
	 * totals row gets the totals label after a white separator.
	 */
	private void createFullTableContent(TableLayout MainLayout,
			BoxScorePlayerModel player, boolean isTotalsStats) {

		String name;

		if (!isTotalsStats) {

			if (!this.gameItem.getIsLive()) {
				name = new StringBuilder(String.valueOf(intToStr(player.getShirtNumber())))
				.append(" ")
				.append(player.getSurname()).append(", ").append(player.getName().charAt(0)).append(".").toString();

			} else {
				name = new StringBuilder(String.valueOf(intToStr(player.getShirtNumber())))
				.append(" ")
				.append(player.getName()).toString();
			}

		} else {
			MainLayout.addView(createSeperator(1));
			name = this.getString(R.string.text_totals);
		}
		// Read by AddNewTableRow for the row's click target
		playerID = player.getId();
		
		
		// Zero minutes in a finished game give a row with only the name and "DNP".
		if (player.getS_min() == 0 && !isTotalsStats && !this.gameItem.getIsLive()) {

			MainLayout.addView(this.AddNewTableRow(name, "DNP", "", "", "", "", "", "",	"", "", "", "", "", "", "", "", "", "", "", "", "", false));

		} else {

			int fgm = player.getS_2pm() + player.getS_3pm();
			int fga = player.getS_2pa() + player.getS_3pa();
			String fg = (new StringBuilder(String.valueOf(intToStr(fgm))).append("/").append(intToStr(fga))).toString();
			// Percentages come from getProcent and print without decimals, so 5 of 8 prints "63".
			String fgp = String.format("%.0f", getProcent(fgm, fga));
			String fg2pt = (new StringBuilder(String.valueOf(intToStr(player.getS_2pm()))).append("/").append(intToStr(player.getS_2pa()))).toString();
			String fg2ptp = String.format("%.0f",getProcent(player.getS_2pm(), player.getS_2pa()));
			String fg3pt = (new StringBuilder(String.valueOf(intToStr(player.getS_3pm()))).append("/").append(intToStr(player.getS_3pa()))).toString();
			String fg3ptp = String.format("%.0f", getProcent(player.getS_3pm(), player.getS_3pa()));
			String ft = (new StringBuilder(String.valueOf(intToStr(player.getS_1pm()))).append("/").append(intToStr(player.getS_1pa()))).toString();
			String ftp = String.format("%.0f", getProcent((player.getS_1pm()), player.getS_1pa()));
			String rebo = intToStr(player.getS_ro());
			String rebd = intToStr(player.getS_rd());
			// Total rebounds are defensive plus offensive, so 2 and 5 give "7".
			String reb = String.valueOf(player.getS_rd() + player.getS_ro());
			String as = intToStr(player.getS_as());
			String to = intToStr(player.getS_to());
			String st = intToStr(player.getS_st());
			String bs = intToStr(player.getS_bs());
			String pfo = intToStr(player.getS_pf());
			String pfd = intToStr(player.getS_rf());
			String pm = intToStr(player.getPlusMinus());
			String pts = intToStr(player.getS_pts());

			// The argument order must match the two header rows: name, minutes, FG, FG %, 2P, 2P
			// %, 3P, 3P %, FT, FT %, three rebound columns, AS, TO, ST, BS, two PF columns, +/-
			// and points. Zero minutes show an empty cell.
			MainLayout.addView(this
					.AddNewTableRow(name, Utils.isNotZero(player.getS_min()) ? String
							.valueOf(player.getS_min()) : "", fg, fgp, fg2pt,
							fg2ptp, fg3pt, fg3ptp, ft, ftp, rebo, rebd, reb, as, to, st, bs, pfo, pfd, pm, pts,
							false));
		}

	}
	
	/**
	 * TEAM row built from the live feed's entry 1: only the rebounds, turnovers and first foul
	 * column are filled, and the other cells stay blank.
	 */
	private void createLiveTeamActionRow(TableLayout MainLayout,
			BoxScorePlayerModel player) {
		String rebo = intToStr(player.getS_ro());
		String rebd = intToStr(player.getS_rd());
		String reb = String.valueOf(player.getS_rd() + player.getS_ro());
		String to = intToStr(player.getS_to());
		String pfo = intToStr(player.getS_pf());

		MainLayout.addView(this
				.AddNewTableRow("TEAM", "", "", "", "", "", "", "", "",
						"", rebo, rebd, reb, "", to, "", "", pfo, "", "", "",
						false));
	}

	/**
	 * The same TEAM row, built from the finished game's team model.
	 */
	private void createTeamActionRow(TableLayout MainLayout, BoxScoreTeamModel team) {

		String rebo = intToStr(team.getS_ro());
		String rebd = intToStr(team.getS_rd());
		String reb = String.valueOf(team.getS_rd() + team.getS_ro());
		String to = intToStr(team.getS_to());
		String pfo = intToStr(team.getS_pf());

		MainLayout.addView(this
				.AddNewTableRow("TEAM", "", "", "", "", "", "", "", "",
						"", rebo, rebd, reb, "", to, "", "", pfo, "", "", "",
						false));
	}

	/**
	 * Returns made/attempted as a rounded percentage; zero attempts, or more made than attempted,
	 * give 0. For example, 5 of 8 is 62.5, which Math.round turns into 63.
	 */
	private double getProcent(int made, int attempted) {
		double procent = 0;
		if (attempted != 0 && attempted >= made) {
			procent = (Double.valueOf(made) / Double.valueOf(attempted)) * 100;
		}

		// Rounded to a whole number but still returned as a double, ready for "%.0f".
		return (int) Math.round(procent);
	}

	/*
	 * Callback Method
	 */
	@Override
	public void processFinish(Object results) {

		// Called by BoxscoreGameLoader with the loaded BoxScoreModel; null results, or a fragment
		// no longer attached, are ignored, so no view of a detached fragment is touched.
		if (results != null && this.isAdded()) {
			
			boxScoreItems = (BoxScoreModel) results;
			this.setBoxscoreData();
			this.getSherlockActivity()
					.setSupportProgressBarIndeterminateVisibility(false);
		}
	}

	/**
	 * Builds one seven-cell portrait row: header rows are bold on the header background, and other
	 * rows use the cell background. The first column is left-aligned with left padding; the rest
	 * are centred.
	 */
	private TableRow AddSmallTableRow(String rowAData, String rowBData,
			String rowCData, String rowDData, String rowEData, String rowFData,
			String rowGData, Boolean header) {

		TableRow row = new TableRow(view.getContext());

		TextView textA = new TextView(view.getContext());
		textA.setText(rowAData);

		TextView textB = new TextView(view.getContext());
		textB.setText(rowBData);

		TextView textC = new TextView(view.getContext());
		textC.setText(rowCData);

		TextView textD = new TextView(view.getContext());
		textD.setText(rowDData);

		TextView textE = new TextView(view.getContext());
		textE.setText(rowEData);

		TextView textF = new TextView(view.getContext());
		textF.setText(rowFData);

		TextView textG = new TextView(view.getContext());
		textG.setText(rowGData);

		textA.setTextSize(13);
		textA.setPadding(10, 8, 0, 8);
		textA.setTextColor(Color.WHITE);

		textB.setTextSize(13);
		textB.setPadding(0, 8, 0, 8);
		textB.setTextColor(Color.WHITE);
		textB.setGravity(Gravity.CENTER_HORIZONTAL);

		textC.setTextSize(13);
		textC.setPadding(0, 8, 0, 8);
		textC.setTextColor(Color.WHITE);
		textC.setGravity(Gravity.CENTER_HORIZONTAL);

		textD.setTextSize(13);
		textD.setPadding(0, 8, 0, 8);
		textD.setTextColor(Color.WHITE);
		textD.setGravity(Gravity.CENTER_HORIZONTAL);

		textE.setTextSize(13);
		textE.setPadding(0, 8, 0, 8);
		textE.setTextColor(Color.WHITE);
		textE.setGravity(Gravity.CENTER_HORIZONTAL);

		textF.setTextSize(13);
		textF.setPadding(0, 8, 0, 8);
		textF.setTextColor(Color.WHITE);
		textF.setGravity(Gravity.CENTER_HORIZONTAL);

		textG.setTextSize(13);
		textG.setPadding(0, 8, 0, 8);
		textG.setTextColor(Color.WHITE);
		textG.setGravity(Gravity.CENTER_HORIZONTAL);

		if (header) {
			textA.setTypeface(null, Typeface.BOLD);
			textB.setTypeface(null, Typeface.BOLD);
			textC.setTypeface(null, Typeface.BOLD);
			textD.setTypeface(null, Typeface.BOLD);
			textE.setTypeface(null, Typeface.BOLD);
			textF.setTypeface(null, Typeface.BOLD);
			textG.setTypeface(null, Typeface.BOLD);
		}

		row.addView(textA);
		row.addView(textB);
		row.addView(textC);
		row.addView(textD);
		row.addView(textE);
		row.addView(textF);
		row.addView(textG);
		
		if (header) {
			row.setBackgroundResource(R.drawable.table_header_bg);
		} else {
			row.setBackgroundResource(R.drawable.table_cell_bg);

		}

		return row;
	}

	/**
	 * Builds one 21-cell landscape row. Header rows are bold and not clickable; other rows of a
	 * finished game open the player screen for the ID in playerID, so the caller must set playerID
	 * before each call.
	 */
	private TableRow AddNewTableRow(String rowAData, String rowBData,
			String rowCData, String rowDData, String rowEData, String rowFData,
			String rowGData, String rowHData, String rowIData, String rowJData,
			String rowKData, String rowLData, String rowMData, String rowNData, String rowOData, String rowPData,
			String rowRData, String rowSData, String rowTData, String rowUData, String rowVData, Boolean header) {

		TableRow row = new TableRow(view.getContext());

		TextView textA = new TextView(view.getContext());
		textA.setText(rowAData);
		
		// playerID is read here, at build time, so each row keeps the ID that was current when it
		// was made.
		final int mId = playerID;

		TextView textB = new TextView(view.getContext());
		textB.setText(rowBData);

		TextView textC = new TextView(view.getContext());
		textC.setText(rowCData);

		TextView textD = new TextView(view.getContext());
		textD.setText(rowDData);

		TextView textE = new TextView(view.getContext());
		textE.setText(rowEData);

		TextView textF = new TextView(view.getContext());
		textF.setText(rowFData);

		TextView textG = new TextView(view.getContext());
		textG.setText(rowGData);
		
		TextView textH = new TextView(view.getContext());
		textH.setText(rowHData);

		TextView textI = new TextView(view.getContext());
		textI.setText(rowIData);

		TextView textJ = new TextView(view.getContext());
		textJ.setText(rowJData);

		TextView textK = new TextView(view.getContext());
		textK.setText(rowKData);

		TextView textL = new TextView(view.getContext());
		textL.setText(rowLData);

		TextView textM = new TextView(view.getContext());
		textM.setText(rowMData);

		TextView textN = new TextView(view.getContext());
		textN.setText(rowNData);
		
		TextView textO = new TextView(view.getContext());
		textO.setText(rowOData);
		
		TextView textP = new TextView(view.getContext());
		textP.setText(rowPData);
		
		TextView textR = new TextView(view.getContext());
		textR.setText(rowRData);
		
		TextView textS = new TextView(view.getContext());
		textS.setText(rowSData);
		
		TextView textT = new TextView(view.getContext());
		textT.setText(rowTData);
		
		TextView textU = new TextView(view.getContext());
		textU.setText(rowUData);
		
		TextView textV = new TextView(view.getContext());
		textV.setText(rowVData);

		textA.setTextSize(12);
		textA.setPadding(10, 8, 0, 8);
		textA.setTextColor(Color.WHITE);

		textB.setTextSize(12);
		textB.setPadding(0, 8, 0, 8);
		textB.setTextColor(Color.WHITE);
		textB.setGravity(Gravity.CENTER);

		textC.setTextSize(12);
		textC.setPadding(0, 8, 10, 8);
		textC.setTextColor(Color.WHITE);
		textC.setGravity(Gravity.CENTER);

		textD.setTextSize(12);
		textD.setPadding(0, 8, 10, 8);
		textD.setTextColor(Color.WHITE);
		textD.setGravity(Gravity.CENTER);

		textE.setTextSize(12);
		textE.setPadding(0, 8, 10, 8);
		textE.setTextColor(Color.WHITE);
		textE.setGravity(Gravity.CENTER);

		textF.setTextSize(12);
		textF.setPadding(0, 8, 10, 8);
		textF.setTextColor(Color.WHITE);
		textF.setGravity(Gravity.CENTER);

		textG.setTextSize(12);
		textG.setPadding(0, 8, 10, 8);
		textG.setTextColor(Color.WHITE);
		textG.setGravity(Gravity.CENTER);
		
		textH.setTextSize(12);
		textH.setPadding(0, 8, 10, 8);
		textH.setTextColor(Color.WHITE);
		textH.setGravity(Gravity.CENTER);

		textI.setTextSize(12);
		textI.setPadding(0, 8, 10, 8);
		textI.setTextColor(Color.WHITE);
		textI.setGravity(Gravity.CENTER);

		textJ.setTextSize(12);
		textJ.setPadding(0, 8, 10, 8);
		textJ.setTextColor(Color.WHITE);
		textJ.setGravity(Gravity.CENTER);

		textK.setTextSize(12);
		textK.setPadding(0, 8, 10, 8);
		textK.setTextColor(Color.WHITE);
		textK.setGravity(Gravity.CENTER);

		textL.setTextSize(12);
		textL.setPadding(0, 8, 10, 8);
		textL.setTextColor(Color.WHITE);
		textL.setGravity(Gravity.CENTER);

		textM.setTextSize(12);
		textM.setPadding(0, 8, 10, 8);
		textM.setTextColor(Color.WHITE);
		textM.setGravity(Gravity.CENTER);

		textN.setTextSize(12);
		textN.setPadding(0, 8, 10, 8);
		textN.setTextColor(Color.WHITE);
		textN.setGravity(Gravity.CENTER);
		
		textO.setTextSize(12);
		textO.setPadding(0, 8, 10, 8);
		textO.setTextColor(Color.WHITE);
		textO.setGravity(Gravity.CENTER);
		
		textP.setTextSize(12);
		textP.setPadding(0, 8, 10, 8);
		textP.setTextColor(Color.WHITE);
		textP.setGravity(Gravity.CENTER);

		textR.setTextSize(12);
		textR.setPadding(0, 8, 10, 8);
		textR.setTextColor(Color.WHITE);
		textR.setGravity(Gravity.CENTER);

		textS.setTextSize(12);
		textS.setPadding(0, 8, 10, 8);
		textS.setTextColor(Color.WHITE);
		textS.setGravity(Gravity.CENTER);

		textT.setTextSize(12);
		textT.setPadding(0, 8, 10, 8);
		textT.setTextColor(Color.WHITE);
		textT.setGravity(Gravity.CENTER);

		textU.setTextSize(12);
		textU.setPadding(0, 8, 10, 8);
		textU.setTextColor(Color.WHITE);
		textU.setGravity(Gravity.CENTER);

		textV.setTextSize(12);
		textV.setPadding(0, 8, 10, 8);
		textV.setTextColor(Color.WHITE);
		textV.setGravity(Gravity.CENTER);

		if (header) {
			textA.setTypeface(null, Typeface.BOLD);
			textB.setTypeface(null, Typeface.BOLD);
			textC.setTypeface(null, Typeface.BOLD);
			textD.setTypeface(null, Typeface.BOLD);
			textE.setTypeface(null, Typeface.BOLD);
			textF.setTypeface(null, Typeface.BOLD);
			textG.setTypeface(null, Typeface.BOLD);
			textH.setTypeface(null, Typeface.BOLD);
			textI.setTypeface(null, Typeface.BOLD);
			textJ.setTypeface(null, Typeface.BOLD);
			textK.setTypeface(null, Typeface.BOLD);
			textL.setTypeface(null, Typeface.BOLD);
			textM.setTypeface(null, Typeface.BOLD);
			textN.setTypeface(null, Typeface.BOLD);
			textO.setTypeface(null, Typeface.BOLD);
			textP.setTypeface(null, Typeface.BOLD);
			textR.setTypeface(null, Typeface.BOLD);
			textS.setTypeface(null, Typeface.BOLD);
			textT.setTypeface(null, Typeface.BOLD);
			textU.setTypeface(null, Typeface.BOLD);
			textV.setTypeface(null, Typeface.BOLD);
		}

		row.addView(textA);
		row.addView(textB);
		row.addView(textC);
		row.addView(textD);
		row.addView(textE);
		row.addView(textF);
		row.addView(textG);
		row.addView(textH);
		row.addView(textI);
		row.addView(textJ);
		row.addView(textK);
		row.addView(textL);
		row.addView(textM);
		row.addView(textN);
		row.addView(textO);
		row.addView(textP);
		row.addView(textR);
		row.addView(textS);
		row.addView(textT);
		row.addView(textU);
		row.addView(textV);

		if (header) {
			row.setBackgroundResource(R.drawable.table_header_bg);
		} else {
			row.setBackgroundResource(R.drawable.table_row_selector);
			if (!this.gameItem.getIsLive()) {
				row.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent playerInt = new Intent(v.getContext(), PlayerActivity.class);
						playerInt.putExtra("playerID", mId);
						startActivity(playerInt);
					}
				});
			}
		}

		return row;
	}

	
	/**
	 * Public refresh: live games reload the box score with a progress dialog and also refresh the
	 * live clock and score; finished games reload through BoxscoreGameLoader even when
	 * boxScoreItems is already set.
	 */
	public void getBoxscoreData() {
		if (this.gameItem.getIsLive()) {

			DownloadXMLLiveBoxscoreData task = new DownloadXMLLiveBoxscoreData(true);
			task.execute(new String[] {
							"http://live.fibaeurope.com/www/Boxscore.ashx?acc=2&lng=en&gameID="
									+ String.valueOf(gameItem.getFeGameID()) });
			loadLiveGameInfo();
			
		} else {
			BoxscoreGameLoader task = new BoxscoreGameLoader(getActivity(), gameItem.getGameID());
			task.loadGameBoxscore();
		}
	}
	
	/* WS Connection Data */
	public WSDataModel getWSInitData() {
		// Bundles the web service WSDL URL, namespace, method name and result name, all from
		// string resources, into one WSDataModel.
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace), getString(R.string.ws_method_get_boxscore_v2), getString(R.string.ws_results_get_boxscore_v2));
	}

	/*
	 * Get BoxScore Live Data
	 */
	private class DownloadXMLLiveBoxscoreData extends
			AsyncTask<String, Void, ArrayList<TeamModel>> {

		/**
		 * Created with the fragment's activity when the task is constructed, so the task must be
		 * made while the fragment is attached; the dialog is shown only if showProgress is set.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		private boolean showProgress;

		@Override
		protected void onPreExecute() {
			if (showProgress) {
				dialog.setMessage("Refreshing boxscore...");
				dialog.show();
			}
		}

		/**
		 * Passing true shows the "Refreshing boxscore..." dialog while loading, as getBoxscoreData
		 * does; passing false loads silently.
		 */
		public DownloadXMLLiveBoxscoreData(boolean isProgressdlg) {
			showProgress = isProgressdlg;
		}

		@Override
		protected ArrayList<TeamModel> doInBackground(String... params) {

			// The feed at params[0] is parsed off the UI thread; no other argument is used.
			SaxLiveBoxscoreParser parser = new SaxLiveBoxscoreParser(params[0]);
			return parser.itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<TeamModel> result) {

			// Both callers start this task only for live games, so the table is normally drawn
			// straight from the new liveBoxScoreItems.
			if (result != null && isAdded()) {
				liveBoxScoreItems = result;
				if (gameItem.getIsLive()) {
					checkOrientationAndShowBoxscoreData();
				} else {
					setBoxscoreData();
				}
			}

			// Also after a failed parse or once detached. The activity may already be gone, so
			// spinner and dialog failures are ignored.
			try {
				getSherlockActivity()
						.setSupportProgressBarIndeterminateVisibility(
								false);
			} catch (Exception e) {
			}

			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Downloads and parses the live clock and score off the UI thread, stores them in the
	 * LiveGameInfoModel holder and then refreshes the header labels.
	 */
	private class DownloadXMLLiveGameInfo extends
			AsyncTask<String, Void, LiveGameModel> {

		@Override
		protected LiveGameModel doInBackground(String... params) {
			SaxLiveGameQuarterTimeParser parser = new SaxLiveGameQuarterTimeParser(params[0]);
			return parser.itemsParse();

		}

		@Override
		protected void onPostExecute(LiveGameModel result) {

			// A failed parse leaves the header as it was.
			if (result != null) {
				LiveGameInfoModel.setLiveGameInfo(result);
				setCurrentQuarterTime();
			}
		}
	}

}
