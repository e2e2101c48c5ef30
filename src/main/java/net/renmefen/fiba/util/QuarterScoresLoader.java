package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetQuarterScoresBoxscoreTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.ScoreModel;
import net.renmefen.fiba.models.WSDataModel;

/**
 * Helper class for quarter scores
 *
 */
public class QuarterScoresLoader {
	
	TextView firstAndSec;
	TextView thirdAndFour;
	Handler handler;
	ArrayList<ScoreModel> scoresItems;
	private Context mContext;
	AsyncTaskManager taskManager;
	String gameID;
	
	/**
	 * Opens delegate for boxscore data
	 * @param c				Application context
	 * @param gameID		Id of the game
	 * @param firstAndSec	TextView for first and second quarter scores
	 * @param thirdAndFour	TextView for the remaining quarter scores
	 */
	public QuarterScoresLoader(Context c, String gameID, TextView firstAndSec, TextView thirdAndFour) {
		mContext = c;
		this.gameID = gameID;
		this.firstAndSec = firstAndSec;
		this.thirdAndFour = thirdAndFour;
	}

	/**
	 * Open asynchronous task for game quarter scores or show warning if there is no internet connection
	 */
	public void loadGameQuarterScores() {
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			taskManager = new AsyncTaskManager(mContext);
			getQuarterScores();
		} else {
			Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);

		}
	}
	
	/**
	 * Builds the WSDataModel object for web service get boxscore
	 * @return WSDataModel object filled with data needed to successfully call
	 * web service get boxscore
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url), mContext.getString(R.string.ws_namespace), mContext.getString(R.string.ws_method_get_boxscore), mContext.getString(R.string.ws_results_get_boxscore));
	}
	
	/**
	 * Get quarter scores from web service
	 */
	private void getQuarterScores() {
		GetQuarterScoresBoxscoreTask task = new GetQuarterScoresBoxscoreTask();

		taskManager.executeTask(task, GetQuarterScoresBoxscoreTask.createRequest(gameID, getWSInitData()), mContext.getString(R.string.loading), false, new OnAsyncTaskCompleteListener<ArrayList<ScoreModel>>() {

			@Override
			public void onTaskCompleteSuccess(ArrayList<ScoreModel> result) {
				displayQuarterScoresResults(result);
			}
			
			@Override
			public void onTaskFailed(Exception cause) {
					Utils.showToastMessage(R.string.ws_get_boxscore_error, (Activity) mContext);
			}
		});
	}
	
	/**
	 * Store and display quarter scores
	 * @param results results from web service call
	 */
	private void displayQuarterScoresResults(ArrayList<ScoreModel> results) {
		if (null != results) {
			// Results are stored in the static QuarterScoresModel before formatting, so the view
			// shows whatever that model holds.
			QuarterScoresModel.setQuarterScoresList(results);
			setQuarterScoresData();
		}
	}
	
	/**
	 * Format the stored quarter scores of both teams to display them on the view
	 */
	private void setQuarterScoresData() {
		String firstAndSecondQuarterSc = "";
		String thirdAndFourthQuarterSc = "";
		// Entries 0 and 1 go to the first view and every later entry, overtime included, to the
		// second.
		for (int i = 0; i < QuarterScoresModel.getScores().size(); i++) {
			
			if ((i != 0) && (i != 1)) {
				
				thirdAndFourthQuarterSc += QuarterScoresModel.getScores().get(i).getScoreA() + "-" + 
										   QuarterScoresModel.getScores().get(i).getScoreB() + ", ";
				
			} else {
				
				// Each score is written as A-B followed by ", "; scores 20-18 and 15-22 give
				// "20-18, 15-22, ".
				firstAndSecondQuarterSc += QuarterScoresModel.getScores().get(i).getScoreA() + "-" + 
										   QuarterScoresModel.getScores().get(i).getScoreB() + ", ";
			}
		}
		
		if (firstAndSec != null) {
			
			// drop the trailing ", " if there is one
			firstAndSec.setText(firstAndSecondQuarterSc.length() >= 2
					? firstAndSecondQuarterSc.substring(0, firstAndSecondQuarterSc.length() - 2)
					: firstAndSecondQuarterSc);
			firstAndSec.setVisibility(View.VISIBLE);
		}
		if (thirdAndFour != null) {
			
			// drop the trailing ", " if there is one
			thirdAndFour.setText(thirdAndFourthQuarterSc.length() >= 2
					? thirdAndFourthQuarterSc.substring(0, thirdAndFourthQuarterSc.length() - 2)
					: thirdAndFourthQuarterSc);
			thirdAndFour.setVisibility(View.VISIBLE);
		}
	}
}
