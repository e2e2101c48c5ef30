/*
 * Loads the box score of one game from the web service and passes it to a static delegate.
 * loadGameBoxscore checks connectivity, creates an AsyncTaskManager and runs GetBoxscoreTask
 * without a progress dialog. The request is built from the game id and the v2 box score settings.
 * A non-null result is kept in the static boxScoreItems and sent to the delegate. A failure or no
 * connection shows a toast through the context cast to Activity.
 */
package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetBoxscoreTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.BoxScoreModel;
import net.renmefen.fiba.models.WSDataModel;

public class BoxscoreGameLoader {

  AsyncTaskManager taskManager;
  /**
   * Static, so it is shared by all loaders and must be set before a result arrives.
   */
  public static AsyncResponse delegate = null;
  private Context mContext;
  public static BoxScoreModel boxScoreItems;
  String gameID;

  public BoxscoreGameLoader(Context c, String gameID) {
    this.mContext = c;
    this.gameID = gameID;
  }

  public void loadGameBoxscore() {
    if (ConnectionDetector.isConnectingToInternet(mContext)) {
      taskManager = new AsyncTaskManager(mContext);
      getGameBoxscore();
    } else {
      Utils.showToastMessage(R.string.ws_error_no_internet,
          (Activity) mContext);
    }
  }

  public WSDataModel getWSInitData() {
    return new WSDataModel(mContext.getString(R.string.wsdl_url),
        mContext.getString(R.string.ws_namespace),
        mContext.getString(R.string.ws_method_get_boxscore_v2),
        mContext.getString(R.string.ws_results_get_boxscore_v2));
  }

  private void getGameBoxscore() {
    GetBoxscoreTask ws = new GetBoxscoreTask();
    taskManager.executeTask(ws,
        GetBoxscoreTask.createRequest(gameID, getWSInitData()),
        mContext.getString(R.string.loading), false,
        new OnAsyncTaskCompleteListener<BoxScoreModel>() {
          @Override
          public void onTaskCompleteSuccess(BoxScoreModel result) {
            displayBoxscoreResults(result);
          }

          @Override
          public void onTaskFailed(Exception cause) {
            Utils.showToastMessage(R.string.ws_get_boxscore_error,
                (Activity) mContext);
          }
        });
  }

  private void showToastMessage(int messageId) {
    Toast.makeText(this.mContext, messageId, Toast.LENGTH_LONG).show();
  }

  private void displayBoxscoreResults(BoxScoreModel results) {
    // A null result is dropped: neither the stored box score nor the delegate is touched.
    if (results != null) {
      this.boxScoreItems = results;
      delegate.processFinish(results);
    }
  }
}
