package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetTeamProfileInfoTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.TeamProfileModel;
import net.renmefen.fiba.models.WSDataModel;

/**
 * TeamInfoLoader fetches the profile data for currently selected team
 *
 */
public class TeamInfoLoader {
	
	/**
	 * One listener shared by all team loaders; it must be set before results arrive.
	 */
	public static AsyncResponse delegate = null;
	public static WSDataModel wsInitData;
	AsyncTaskManager taskManager;
	private Context mContext;
	String teamID;
	TeamProfileModel teamProfile;
	
	
	
	/**
	 * Opens delegate for team profile data
	 *
	 * @param c
	 *            Application context
	 * @param teamID
	 *            Id of current team
	 */
	public TeamInfoLoader(Context c, String teamID) {
		mContext = c;
		this.teamID = teamID;
	}

	
	public void loadTeamProfile() {
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			taskManager = new AsyncTaskManager(mContext);
			// The team profile is always requested without the progress bar.
			getTeamProfile(false);
		}else{
			Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);
			
		}
	}
	
	
	/**
	 * Builds the WSDataModel object for web service get team profile
	 * 
	 * @return WSDataModel object filled with data needed to successfully call
	 *         web service get team profile
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url),
				mContext.getString(R.string.ws_namespace),
				mContext.getString(R.string.ws_method_get_team_profile),
				mContext.getString(R.string.ws_results_get_team_profile));
	}
	
	/**
	 * Get team profile from web service
	 */
	private void getTeamProfile(boolean showProgessBar) {
		GetTeamProfileInfoTask task = new GetTeamProfileInfoTask();

		taskManager.executeTask(task, GetTeamProfileInfoTask.createRequest(teamID,
				getWSInitData()), mContext.getString(R.string.loading),
				showProgessBar,
				new OnAsyncTaskCompleteListener<TeamProfileModel>() {

					@Override
					public void onTaskCompleteSuccess(
							TeamProfileModel result) {
						displayTeamProfileResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {
						Utils.showToastMessage(R.string.ws_get_team_info_error, (Activity) mContext);
					}
				});
	}

	/**
	 * Displays team profile
	 * 
	 * @param results
	 *            results from web service call
	 */
	private void displayTeamProfileResults(TeamProfileModel results) {
		if (null != results) {
			this.teamProfile = results;
			// Null results are ignored, so the delegate gets no call on an empty response.
			delegate.processFinish(results);

		}
	}
}
