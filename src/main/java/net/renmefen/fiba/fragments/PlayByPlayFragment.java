/*
 * Shows one game's header (score, team names and flags) and a table of its play-by-play events.
 * The game comes from the host activity's intent extras. setPlayByPlay fills the header and then
 * chooses among three things: quarter scores for a finished game, live quarter and time for a live
 * game, and the play-by-play feed. Two AsyncTasks parse XML feeds off the UI thread and update the
 * views in onPostExecute. setRetainInstance keeps playByPlayItems across re-creation, so a game
 * that is not live reuses its parsed events, while a live game always fetches again.
 */
package net.renmefen.fiba.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.LiveGameInfoModel;
import net.renmefen.fiba.models.LiveGameModel;
import net.renmefen.fiba.models.PlayByPlayModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.xml.sax.SaxLiveGameQuarterTimeParser;
import net.renmefen.fiba.xml.sax.SaxPlayByPlayParser;

public class PlayByPlayFragment extends SherlockFragment {

	private View view;
	TextView result;
	TextView teamAName;
	TextView teamBName;
	ImageView teamAFlag;
	ImageView teamBFlag;
	ImageView groupName;
	GameModel gameItem;
	AsyncTaskManager taskManager;
	/**
	 * Parsed events from the last successful download; null until a feed has been parsed.
	 */
	ArrayList<PlayByPlayModel> playByPlayItems;
	/**
	 * Holds the score string of the last event that had a score; it is written only while rows are
	 * built.
	 */
	String gameResult;
	TextView firstAndSecondQuarter;
	TextView thirdAndFourthQuarter;
	TextView leftTime;
	TextView liveLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the instance is retained, fields such as playByPlayItems survive a configuration
		// change, but every view reference is looked up again from the newly inflated layout.
		setRetainInstance(true);
		view = inflater.inflate(R.layout.playbyplay_fragment, container, false);

		result = (TextView) view.findViewById(R.id.list_item_result);
		teamAName = (TextView) view.findViewById(R.id.text_home_country);
		teamBName = (TextView) view.findViewById(R.id.text_guest_country);
		teamAFlag = (ImageView) view.findViewById(R.id.list_item_home_flag);
		teamBFlag = (ImageView) view.findViewById(R.id.list_item_guest_flag);
		leftTime = (TextView) view.findViewById(R.id.game_left_time);
		liveLabel = (TextView) view.findViewById(R.id.list_game_status);

		firstAndSecondQuarter = (TextView) view
				.findViewById(R.id.list_item_st_and_nd_quarter_scores);
		thirdAndFourthQuarter = (TextView) view
				.findViewById(R.id.list_item_th_and_ft_quarter_scores);

		Bundle b = getActivity().getIntent().getExtras();
		// With no extras, gameItem stays null and the header and table are left as inflated.
		if (b != null) {
			gameItem = (GameModel) b.getSerializable("game");
			setPlayByPlay();
		}

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// lock the hosting activity to portrait while this page is shown
			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

		}
	}

	private void setPlayByPlay() {
		try {

			if (gameItem != null) {
				// Chooses the score text. A live game shows the current score, and a game where
				// both final scores are non-zero shows the final score. Anything else shows "VS",
				// so, for example, a final score of 0 : 85 still shows "VS".
				if (this.gameItem.getIsLive()) {
					result.setText(String.valueOf(this.gameItem
							.getCurrentScoreA()
							+ " : "
							+ this.gameItem.getCurrentScoreB()));
				} else if (this.gameItem.getFinalScoreTeamA() != 0
						&& this.gameItem.getFinalScoreTeamB() != 0) {
					result.setText(String.valueOf(this.gameItem
							.getFinalScoreTeamA()
							+ " : "
							+ this.gameItem.getFinalScoreTeamB()));
				} else {
					result.setText("VS");
				}

				if (teamAName != null) {
					teamAName.setText(this.gameItem.getTeamAName());
					teamAName.setClickable(true);
					teamAName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent teamInt = new Intent(v.getContext(),
									TeamActivity.class);
							teamInt.putExtra("teamID", PlayByPlayFragment.this.gameItem.getTeamAID());
							startActivity(teamInt);
						}
					});
				}

				if (teamBName != null) {
					teamBName.setText(this.gameItem.getTeamBName());

					teamBName.setClickable(true);

					teamBName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent teamInt = new Intent(v.getContext(),
									TeamActivity.class);
							teamInt.putExtra("teamID", PlayByPlayFragment.this.gameItem.getTeamBID());
							startActivity(teamInt);
						}
					});
				}

				teamAFlag
						.setBackgroundResource(Utils.getTeamFlag(gameItem
								.getTeamAName()));
				teamBFlag
						.setBackgroundResource(Utils.getTeamFlag(gameItem
								.getTeamBName()));

				// Casts the host to GameActivity. With any other host the cast throws, the outer
				// catch swallows it, and the quarter scores and play-by-play are not loaded.
				teamAFlag.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				teamBFlag.setOnClickListener(((GameActivity) getActivity()).teamBClick);
				// Quarter scores are only fetched for finished games with two non-zero scores.
				// getPlayByPlayData calls loadLiveGameInfo again for a live game, so a live game
				// starts two live-info requests here.
				if (this.gameItem.getFinalScoreTeamA() != 0
						&& this.gameItem.getFinalScoreTeamB() != 0
						&& !this.gameItem.getIsLive()) {
					getOrShowQuarterScores();
				} else if (this.gameItem.getIsLive()) {
					loadLiveGameInfo();
				}
				getPlayByPlayData();
			}
		} catch (Exception e) {
		}
	}

	private class DownloadXMLLiveGameInfo extends
			AsyncTask<String, Void, LiveGameModel> {
		@Override
		protected LiveGameModel doInBackground(String... URLs) {
			return new SaxLiveGameQuarterTimeParser(URLs[0])
					.itemsParse();
		}

		@Override
		protected void onPostExecute(LiveGameModel result) {
			if (result != null) {
				LiveGameInfoModel.setLiveGameInfo(result);
				try {
					setCurrentQuarterTime();
				} catch (Exception e) {
				}
			}
		}
	}

	private void loadLiveGameInfo() {
		String feedUrl = "http://live.fibaeurope.com/www/KeyFacts.ashx?acc=2&lng=en&gameID="
				+ gameItem.getFeGameID();
		DownloadXMLLiveGameInfo task = new DownloadXMLLiveGameInfo();
		task.execute(feedUrl);
	}

	private class DownloadXMLPlayByPlayData extends
			AsyncTask<String, Void, ArrayList<PlayByPlayModel>> {

		/**
		 * Built when the task is constructed, so the fragment must be attached to an activity at
		 * that moment.
		 */
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		private boolean showProgress;

		@Override
		protected void onPreExecute() {
			if (showProgress) {
				dialog.setMessage("Refreshing playbyplay...");
				dialog.show();
			}
		}

		public DownloadXMLPlayByPlayData(boolean isProgressdlg) {
			showProgress = isProgressdlg;
		}

		@Override
		protected ArrayList<PlayByPlayModel> doInBackground(String... URLs) {

			return new SaxPlayByPlayParser(URLs[0])
					.itemsParse();
		}

		@Override
		protected void onPostExecute(ArrayList<PlayByPlayModel> result) {
			// The isAdded check keeps a late result from touching views of a detached fragment.
			// The dialog is dismissed in both cases, and errors from an already-gone window are
			// swallowed.
			if (result != null && isAdded()) {
				playByPlayItems = result;
				try {
					generatePlayByPlayTable();
				} catch (Exception e) {

				}

			}			
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * A live game always fetches again without a dialog and refreshes the live info. A game that
	 * is not live reuses cached events when there are any; otherwise it fetches once.
	 */
	private void getPlayByPlayData() {
		String feedUrl = "";

		if (gameItem.getIsLive()) {
			feedUrl = "http://live.fibaeurope.com/www/PlayByPlay.ashx?acc=2&lng=en&from=1&gameID="
					+ gameItem.getFeGameID();
			DownloadXMLPlayByPlayData task = new DownloadXMLPlayByPlayData(
					false);
			task.execute(feedUrl);
			loadLiveGameInfo();

		}

		else if (playByPlayItems != null) {
			try {
				generatePlayByPlayTable();
			} catch (Exception e) {

			}
		}

		else {

			feedUrl = "http://live.fibaeurope.com/www/PlayByPlay.ashx?acc=2&from=1&lng=en&gameID="
					+ gameItem.getFeGameID();

			DownloadXMLPlayByPlayData task = new DownloadXMLPlayByPlayData(
					false);
			task.execute(feedUrl);
		}
	}

	private void setCurrentQuarterTime() {
		liveLabel.setVisibility(View.VISIBLE);
		leftTime.setVisibility(View.VISIBLE);
		// Joins the quarter and time with spaces; for example, quarter 3 and time 05:12 give "Q 3
		// 05:12". The score line is also replaced with the live score.
		leftTime.setText("Q "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentQuater() + " "
				+ LiveGameInfoModel.getLiveGameInfo().getCurrentTime());

		result.setText(String.valueOf(LiveGameInfoModel.getLiveGameInfo()
				.getCurrentScoreA()
				+ " : " + LiveGameInfoModel.getLiveGameInfo()
				.getCurrentScoreB()));
	}

	private void getOrShowQuarterScores() {
		// QuarterScoresModel acts as a static cache. When it holds scores, Utils fills the two
		// text views directly; otherwise QuarterScoresLoader fetches them by game ID and fills the
		// same views.
		if (QuarterScoresModel.getScores() != null) {
			Utils.setQuarterScoresData(firstAndSecondQuarter,
					thirdAndFourthQuarter);

		} else {
			QuarterScoresLoader quarter = new QuarterScoresLoader(
					getActivity(), gameItem.getGameID(),
					firstAndSecondQuarter, thirdAndFourthQuarter);
			quarter.loadGameQuarterScores();
		}
	}

	/**
	 * An empty row; only its bottom padding is set, and that padding creates a gap between events.
	 */
	private TableRow createSeperator(int newPadding) {
		TableRow separator = new TableRow(view.getContext());
		separator.setPadding(0, 0, 0, newPadding);
		return separator;
	}

	/**
	 * Each event adds three rows: the time and score, then the text spanning both columns, then a
	 * 15-pixel gap.
	 */
	public void createPlayByPlayContent(TableLayout MainLayout,
			PlayByPlayModel playByPlayItem) {

		TableRow row2 = new TableRow(view.getContext());
		TableRow row3 = new TableRow(view.getContext());

		TextView text1 = new TextView(view.getContext());
		text1.setText(playByPlayItem.getTime());

		TextView text2 = new TextView(view.getContext());
		// A score of -1 marks an event with no score change, so the result cell stays empty.
		if (playByPlayItem.getScoreA() != -1) {
			gameResult = String.valueOf(playByPlayItem.getScoreA()) + " - "
					+ String.valueOf(playByPlayItem.getScoreB());
			text2.setText(gameResult);

		}

		TextView text3 = new TextView(view.getContext());
		text3.setText(playByPlayItem.getText());

		text1.setTextSize(14);
		text1.setPadding(50, 7, 0, 7);
		text1.setTextColor(Color.WHITE);
		text1.setGravity(Gravity.CENTER_HORIZONTAL);

		text2.setTextSize(14);
		text2.setPadding(0, 7, 0, 7);
		text2.setTextColor(Color.WHITE);
		text2.setGravity(Gravity.CENTER_HORIZONTAL);

		text3.setTextSize(14);
		text3.setPadding(8, 7, 8, 7);
		text3.setTextColor(Color.WHITE);

		row2.addView(text1);
		row2.addView(text2);
		row3.addView(text3);

		row2.setBackgroundResource(R.drawable.table_cell_bg);
		row3.setBackgroundResource(R.drawable.table_cell_bg);

		// The cast works only because text3 has already been added to row3, which gives it
		// TableRow.LayoutParams. A span of 2 lets the event text stretch under both columns.
		TableRow.LayoutParams params = (TableRow.LayoutParams) text3
				.getLayoutParams();
		params.span = 2;
		text3.setLayoutParams(params);

		MainLayout.addView(row2);
		MainLayout.addView(row3);
		MainLayout.addView(createSeperator(15));
	}

	/**
	 * Clears and rebuilds both containers each time, so repeated refreshes replace the rows
	 * instead of appending to them. The header is a separate table, and its cells reuse the
	 * content cells' padding and stretchable column 1, so the columns line up.
	 */
	public void generatePlayByPlayTable() {

		TableLayout header = (TableLayout) view
				.findViewById(R.id.play_by_play_header);
		TableLayout table = (TableLayout) view
				.findViewById(R.id.play_by_play_table);

		header.removeAllViewsInLayout();
		table.removeAllViewsInLayout();
		TableLayout HeadLayout = new TableLayout(view.getContext());
		HeadLayout.setLayoutParams(new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		HeadLayout.setColumnStretchable(1, true);

		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		MainLayout.setColumnStretchable(1, true);

		TableRow row1 = new TableRow(view.getContext());

		TextView head1 = new TextView(view.getContext());
		head1.setText("MIN");
		head1.setTypeface(null, Typeface.BOLD);

		TextView head2 = new TextView(view.getContext());
		head2.setText("RESULT");
		head2.setTypeface(null, Typeface.BOLD);

		head1.setTextSize(14);
		head1.setPadding(50, 7, 0, 7);
		head1.setTextColor(Color.WHITE);
		head1.setGravity(Gravity.CENTER_HORIZONTAL);

		head2.setTextSize(14);
		head2.setPadding(0, 7, 0, 7);
		head2.setTextColor(Color.WHITE);
		head2.setGravity(Gravity.CENTER_HORIZONTAL);

		row1.addView(head1);
		row1.addView(head2);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		HeadLayout.addView(row1);

		if (playByPlayItems != null) {
			for (int i = 0; i < playByPlayItems.size(); i++) {
				createPlayByPlayContent(MainLayout, playByPlayItems.get(i));
			}
		}
		header.addView(HeadLayout, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		table.addView(MainLayout, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A manual refresh: it always fetches the feed with a progress dialog and reloads the live
	 * info, whether or not the game is live. gameItem must be set.
	 */
	public void getGamePlayData() {
		String feedUrl = "";

		feedUrl = "http://live.fibaeurope.com/www/PlayByPlay.ashx?acc=2&lng=en&from=1&gameID="
				+ gameItem.getFeGameID();
		DownloadXMLPlayByPlayData task = new DownloadXMLPlayByPlayData(true);
		task.execute(feedUrl);
		loadLiveGameInfo();

	}
}
