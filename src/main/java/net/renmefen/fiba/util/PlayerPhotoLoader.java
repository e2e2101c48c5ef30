package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetPlayerPhotoTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.PlayerModel;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.ScoreModel;
import net.renmefen.fiba.models.WSDataModel;

/**
 * PlayerPhotoLoader fetches the profile data for currently selected player
 *
 */
public class PlayerPhotoLoader {
	
	/**
	 * The screen that gets this loader's profile result.
	 */
	public AsyncResponse delegate = null;
	public static WSDataModel wsInitData;
	ArrayList<ScoreModel> scoresItems;
	Handler handler;
	private Context mContext;
	AsyncTaskManager taskManager;
	String playerID;
	PlayerProfileModel playerProfile;
	PlayerModel playerItem;
	
	
	
	/**
	 * Opens delegate for player profile data
	 *
	 * @param c
	 *            Application context
	 * @param playerID
	 *            Id of current player
	 * @param delegate
	 *            Screen that gets the profile
	 */
	public PlayerPhotoLoader(Context c, String playerID, AsyncResponse delegate) {
		mContext = c;
		this.playerID = playerID;
		this.delegate = delegate;
	}

	
	public void loadPlayerProfile() {
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			taskManager = new AsyncTaskManager(mContext);
			// The player profile is always requested without the progress bar.
			getPlayerProfile(false);
		}else{
			Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);
			
		}
	}
	
	
	/**
	 * Builds the WSDataModel object for web service get player profile
	 * 
	 * @return WSDataModel object filled with data needed to successfully call
	 *         web service get player profile
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url),
				mContext.getString(R.string.ws_namespace),
				mContext.getString(R.string.ws_method_get_player_profile),
				mContext.getString(R.string.ws_results_get_player_profile));
	}
	
	/**
	 * Get player profile from web service
	 */
	private void getPlayerProfile(boolean showProgessBar) {
		GetPlayerPhotoTask task = new GetPlayerPhotoTask();

		taskManager.executeTask(task, GetPlayerPhotoTask.createRequest(playerID,
				getWSInitData()), mContext.getString(R.string.loading),
				showProgessBar,
				new OnAsyncTaskCompleteListener<PlayerProfileModel>() {

					@Override
					public void onTaskCompleteSuccess(
							PlayerProfileModel result) {
						displayPlayerProfileResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						// Failure reuses the team info error message, not a player specific one.
						Utils.showToastMessage(R.string.ws_get_team_info_error, (Activity) mContext);
					}
				});
	}

	/**
	 * Displays player profile
	 * 
	 * @param results
	 *            results from web service call
	 */
	private void displayPlayerProfileResults(PlayerProfileModel results) {
		if (null != results) {
			this.playerProfile = results;
			// Null results are dropped and no callback fires.
			delegate.processFinish(results);
		}
	}
}
