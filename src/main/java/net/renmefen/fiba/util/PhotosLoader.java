package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetPicturesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.serialization.SoapObject;

public class PhotosLoader {
	/**
	 * Static, so the last loaded picture list is shared by every user of this class.
	 */
	public static ArrayList<PictureModel> listPictures;
	public static AsyncResponse delegate = null;
	public static WSDataModel wsInitData;
	SoapObject request = null;
	Handler handler;
	private Context mContext;
	AsyncTaskManager taskManager;
	int teamID;
	
	public PhotosLoader(Context c) {
		mContext = c;
	}
	
	public WSDataModel getPicturesWSInitData() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url), mContext.getString(R.string.ws_namespace), mContext.getString(R.string.ws_method_get_pictures), mContext.getString(R.string.ws_results_get_pictures));
	}
	
	public WSDataModel getCompetitionsWSInitData() {
		return new WSDataModel(mContext.getString(R.string.wsdl_url), mContext.getString(R.string.ws_namespace), mContext.getString(R.string.ws_method_get_competition_pictures), mContext.getString(R.string.ws_results_get_competition_pictures));
	}
	
	/**
	 * Prepare SOAP request object for the competition pictures web service.
	 */
	private void setWSRequestAndInitData() {
		// Always builds the competition pictures request; getPicturesWSInitData is not used here.
		request = GetPicturesTask.createRequest(getCompetitionsWSInitData(), (Activity) mContext);
	}
	
	
	/**
	 * Load pictures or show warning if there is no internet connection
	 */
	public void getPictures() {
		// The connection check, request building and task manager creation run twice on this path
		// because loadPictures repeats them.
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			setWSRequestAndInitData();
			taskManager = new AsyncTaskManager(mContext);
			loadPictures();
		} else {
		    Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);
		}
	}
	
	/**
	 * Execution of the managed task -- pictures
	 */
	private void loadPictures() {
		if (ConnectionDetector.isConnectingToInternet(mContext)) {
			setWSRequestAndInitData();
			taskManager = new AsyncTaskManager(mContext);

			getPicturesTask();
		} else {
			Utils.showToastMessage(R.string.ws_error_no_internet, (Activity) mContext);
		}
	}

	/**
	 * Asynchronous task to get pictures from web service
	 */
	private void getPicturesTask() {
		GetPicturesTask task = new GetPicturesTask();

		taskManager.executeTask(task, request, mContext.getString(R.string.loading), false, new OnAsyncTaskCompleteListener<ArrayList<PictureModel>>() {

			@Override
			public void onTaskCompleteSuccess(ArrayList<PictureModel> result) {
				displayPicturesResults(result);
			}

			@Override
			public void onTaskFailed(Exception cause) {
					Utils.showToastMessage(R.string.ws_get_pictures_error, (Activity) mContext);				
			}
		});
	}

	/**
	 * Stores the pictures and passes them to the delegate
	 * 
	 * @param results
	 *            results from web service call
	 */
	private void displayPicturesResults(ArrayList<PictureModel> results) {
		// Empty lists are dropped like null ones, so the delegate never sees an empty result.
		if (results != null && !results.isEmpty()) {
			listPictures = results;
			// Throws if the static delegate was not set before the task finished.
			delegate.processFinish(results);
		}
	}
}
