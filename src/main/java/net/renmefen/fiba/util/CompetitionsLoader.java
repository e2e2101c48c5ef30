/*
 * Fetches the list of competitions and keeps it in the static competitionsItem field.
 * loadCompetitions checks connectivity, creates an AsyncTaskManager and runs GetCompetitionsTask,
 * with its argument-free request and no progress dialog. A failure or no connection shows a toast
 * through the context cast to Activity. Callers read competitionsItem after the task finishes; it
 * stays null until the first success.
 */
package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetCompetitionsTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.CompetitionModel;

public class CompetitionsLoader {

  AsyncTaskManager taskManager;
  public static AsyncResponse delegate = null;
  private Context mContext;
  /**
   * Static, so the latest list is shared across all instances.
   */
  public static ArrayList<CompetitionModel> competitionsItem;

  public CompetitionsLoader(Context c) {
    this.mContext = c;
  }

  public void loadCompetitions() {
    if (ConnectionDetector.isConnectingToInternet(mContext)) {
      taskManager = new AsyncTaskManager(mContext);
      getCompetitions();
    } else {
      Utils.showToastMessage(R.string.ws_error_no_internet,
          (Activity) mContext);
    }
  }

  private void getCompetitions() {
    GetCompetitionsTask ws = new GetCompetitionsTask();
    taskManager.executeTask(
        ws,
        GetCompetitionsTask.createRequest(),
        mContext.getString(R.string.loading),
        false,
        new OnAsyncTaskCompleteListener<ArrayList<CompetitionModel>>() {
          @Override
          public void onTaskCompleteSuccess(
              ArrayList<CompetitionModel> result) {
            displayCompetitionsResults(result);
          }

          @Override
          public void onTaskFailed(Exception cause) {
            Utils.showToastMessage(R.string.ws_get_competitions_error,
                (Activity) mContext);
          }
        });
  }

  private void displayCompetitionsResults(
      ArrayList<CompetitionModel> results) {

    // A null result keeps whatever list an earlier load stored.
    if (results != null) {
      competitionsItem = results;
    }
  }
}
