/*
 * Shows one game's report page. onCreateView reads the "game" extra from the host activity's
 * intent and fills the score, team names and flags. It then shows quarter scores and the article.
 * Quarter scores come from the shared QuarterScoresModel, or from a QuarterScoresLoader when that
 * model holds none. The article is fetched once through an AsyncTaskManager web service task and
 * cached in gameArticle. setReportOfGame renders it, either straight from the cache or from the
 * task's success callback.
 */
package net.renmefen.fiba.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.ksoap2.tasks.GetGameArticleTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

import org.ksoap2.serialization.SoapObject;

public class ReportFragment extends SherlockFragment {

	View view;
	SoapObject request = null;
	ImageView reportImage, teamAFlag, teamBFlag;
	TextView reportHeadLine, reportDate, reportText, result, teamAName,
			teamBName;
	/**
	 * The views the quarter score helpers write into.
	 */
	TextView firstAndSecondQuarter, thirdAndFourthQuarter;

	public static WSDataModel wsInitData;
	/**
	 * Null until a fetch succeeds; once set, loadGameReport renders it again without calling the
	 * service.
	 */
	ArticleModel gameArticle;
	AsyncTaskManager taskManager;
	GameModel gameItem;
	ImageView groupName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.report_fragment, container, false);

		// set all the fields for display data
		result = (TextView) view.findViewById(R.id.list_item_result);

		teamAName = (TextView) view.findViewById(R.id.text_home_country);

		teamBName = (TextView) view.findViewById(R.id.text_guest_country);

		teamAFlag = (ImageView) view.findViewById(R.id.list_item_home_flag);

		teamBFlag = (ImageView) view.findViewById(R.id.list_item_guest_flag);

		reportImage = (ImageView) view.findViewById(R.id.reportImage);

		reportHeadLine = (TextView) view.findViewById(R.id.imageText);

		reportDate = (TextView) view.findViewById(R.id.reportDate);

		reportText = (TextView) view.findViewById(R.id.reportContent);

		firstAndSecondQuarter = (TextView) view
				.findViewById(R.id.list_item_st_and_nd_quarter_scores);
		thirdAndFourthQuarter = (TextView) view
				.findViewById(R.id.list_item_th_and_ft_quarter_scores);

		// fill content
		Bundle data = getActivity().getIntent().getExtras();
		// With no extras nothing is filled and the layout keeps its default content.
		if (data != null) {
			gameItem = (GameModel) data.getSerializable("game");
			setGameReport();
		}
		return view;
	}

	/**
	 * Lock orientation to portrait when this page becomes visible
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * Any exception here is swallowed, including a ClassCastException when the host is not a
	 * GameActivity; the views after the failing step stay unfilled and neither scores nor the
	 * article load.
	 */
	private void setGameReport() {
		try {
			if (gameItem != null) {
				// Set result
				if ((gameItem.getFinalScoreTeamA() != 0)
						&& (gameItem.getFinalScoreTeamB() != 0)) {
					result.setText(String.valueOf(gameItem.getFinalScoreTeamA()
							+ " : " + gameItem.getFinalScoreTeamB()));
				} else
					result.setText("VS");

				if (teamAName != null) {
					teamAName.setText(gameItem.getTeamAName());
					teamAName.setClickable(true);
					teamAName.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				}
				if (teamBName != null) {
					teamBName.setText(gameItem.getTeamBName());
					teamBName.setClickable(true);
					teamBName.setOnClickListener(((GameActivity) getActivity()).teamBClick);
				}
				teamAFlag.setBackgroundResource(Utils.getTeamFlag(gameItem
						.getTeamAName()));
				teamBFlag.setBackgroundResource(Utils.getTeamFlag(gameItem
						.getTeamBName()));
				teamAFlag.setOnClickListener(((GameActivity) getActivity()).teamAClick);
				teamBFlag.setOnClickListener(((GameActivity) getActivity()).teamBClick);
				// Quarter scores go first; a failure there throws into the catch above and the
				// report is never loaded.
				getOrShowQuarterScores();
				loadGameReport();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Check is exist saved quarter scores data. If not - loading scores
	 * otherwise display those scores
	 */
	private void getOrShowQuarterScores() {
		// QuarterScoresModel is static and outlives this fragment; ScoreboardFragment resets it
		// before opening a new game so scores from the previous game are not shown.
		if (QuarterScoresModel.getScores() != null) {
			Utils.setQuarterScoresData(firstAndSecondQuarter,
					thirdAndFourthQuarter);
		} else {
			new QuarterScoresLoader(this.getActivity(), gameItem.getGameID(),
					firstAndSecondQuarter, thirdAndFourthQuarter)
					.loadGameQuarterScores();
		}
	}

	/**
	 * Check is exist game report. if not - then try to load them via web service
	 */
	private void loadGameReport() {
		if (gameArticle == null) {
			// Without a connection only a toast appears, and gameArticle stays null so a later
			// call tries again.
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// create task manager for running the web service task
				taskManager = new AsyncTaskManager(getActivity());
				getGameReports();
			} else {
				// display error message. no internet connection
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
			}
		} else {
			setReportOfGame();
		}
	}

	public WSDataModel getCompetitionsWSInitData() {
		// Built from four string resources on each call; the game ID is added separately by
		// GetGameArticleTask.createRequest.
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_game_info),
				getString(R.string.ws_results_get_game_info_results));
	}

	private void getGameReports() {
		GetGameArticleTask task = new GetGameArticleTask();
		// The fourth argument is the flag ScoreboardFragment passes as showProgressDialog; false
		// here, with the loading text supplied as well.
		taskManager.executeTask(task, GetGameArticleTask.createRequest(
				gameItem.getGameID(), getCompetitionsWSInitData()),
				getString(R.string.loading), false,
				new OnAsyncTaskCompleteListener<ArticleModel>() {

					@Override
					public void onTaskCompleteSuccess(ArticleModel result) {
						displayArticlesResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						Utils.showToastMessage(
								R.string.ws_get_games_report_error,
								getActivity());
					}
				});
	}

	private void displayArticlesResults(ArticleModel results) {
		// A null result is ignored and leaves gameArticle null for a retry; isAdded drops results
		// that arrive after detaching, because setReportOfGame needs getActivity().
		if (results != null && isAdded()) {
			gameArticle = results;
			setReportOfGame();
		}
	}

	/**
	 * Display article data on the report page
	 */
	private void setReportOfGame() {
		String imageUrl = "";
		try {
			// Takes the second picture version (index 1); with fewer than two versions the image URL
			// stays empty. A failure below makes the catch show the raw text.
			if (gameArticle.getImage().getPictureVersion().size() > 1)
				imageUrl = getActivity().getString(R.string.ws_url_files)
					+ gameArticle.getImage()
							.getPictureVersion().get(1).getStrUrl();
			reportDate.setText(ConvertDate.toDMY(gameArticle.getDate()));
			reportHeadLine.setText(gameArticle.getHeadLine());
			// Escaped opening brackets are turned back into tags before parsing, so
			// "&lt;b>Win&lt;/b>" renders a bold "Win"; the null image getter means img tags load
			// no picture.
			reportText.setText(Html.fromHtml(
					gameArticle.getText().replace("&lt;", "<"), null, null));
		} catch (Exception e) {
			// on failure fall back to the raw report text
			reportText.setText(gameArticle.getText());
		}
		// Runs after the try/catch on both paths, so an empty URL still reaches the loader along
		// with the page's progress bar.
		new UniversalImageLoader().load(imageUrl, reportImage,
				(ProgressBar) view.findViewById(R.id.progressBarImage),
				Utils.getImageOptions());

	}
}
