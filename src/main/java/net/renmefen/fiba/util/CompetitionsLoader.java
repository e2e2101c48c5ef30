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
  /**
   * This field is named after its type, so a Context reference here means this instance, not the
   * class.
   */
  private Context Context;
  public static ArrayList<CompetitionModel> competitionsItem;

  public CompetitionsLoader(Context c) {
    this.Context = c;
  }

  public void loadCompetitions() {
    if (ConnectionDetector.isConnectingToInternet(Context)) {
      taskManager = new AsyncTaskManager(Context);
      getCompetitions();
    } else {
      Utils.showToastMessage(R.string.ws_error_no_internet,
          (Activity) Context);
    }
  }

  private void getCompetitions() {
    GetCompetitionsTask ws = new GetCompetitionsTask();
    // The request takes no parameters, so the same competition list is asked for every time.
    taskManager.executeTask(
        ws,
        GetCompetitionsTask.createRequest(),
        Context.getString(R.string.loading),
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
                (Activity) Context);
          }
        });
  }

  private void displayCompetitionsResults(
      ArrayList<CompetitionModel> results) {

    // The result is stored in a static field only, with no delegate callback. Readers see null
    // until the first success.
    if (results != null) {
      competitionsItem = results;
    }
  }
}
