/*
 * Asks the web service whether a game is live, then reacts in one of two modes. The constructor
 * that takes status views sets up badge mode; the one that takes a flag can set play-by-play mode.
 * loadCheckLiveGame checks connectivity and runs GetLiveGameBoxscoreTask, which reports a Boolean,
 * with the non-v2 box score settings and no progress dialog. Toasts here use the plain context, so
 * no Activity cast is needed.
 */
package net.renmefen.fiba.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetLiveGameBoxscoreTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ScoreModel;
import net.renmefen.fiba.models.WSDataModel;

public class CheckLiveGameLoader {

  AsyncTaskManager taskManager;
  /**
   * Static and shared by every instance; play-by-play mode needs it set before the result arrives.
   */
  public static AsyncResponse delegate = null;
  private Context mContext;
  TextView status;
  TextView leftTime;
  boolean isPlayByPlay = false;
  ArrayList<ScoreModel> scoresItems;
  Handler handler;
  String gameID;

  public CheckLiveGameLoader(Context c, String gameID, TextView status,
      TextView leftTime) {
    this.mContext = c;
    this.gameID = gameID;
    this.status = status;
    this.leftTime = leftTime;
  }

  /**
   * Sets no views; the status view is touched only when isPlayByPlay is false.
   */
  public CheckLiveGameLoader(Context c, String gameID, boolean isPlayByPlay) {
    this.mContext = c;
    this.gameID = gameID;
    this.isPlayByPlay = isPlayByPlay;
  }

  public void loadCheckLiveGame() {
    if (ConnectionDetector.isConnectingToInternet(mContext)) {
      taskManager = new AsyncTaskManager(mContext);
      getLiveGameState();
    } else {
      showToastMessage(R.string.ws_error_no_internet);
    }
  }

  public WSDataModel getWSInitData() {
    return new WSDataModel(mContext.getString(R.string.wsdl_url),
        mContext.getString(R.string.ws_namespace),
        mContext.getString(R.string.ws_method_get_boxscore),
        mContext.getString(R.string.ws_results_get_boxscore));
  }

  private void getLiveGameState() {
    GetLiveGameBoxscoreTask ws = new GetLiveGameBoxscoreTask();
    taskManager.executeTask(ws,
        GetLiveGameBoxscoreTask.createRequest(gameID, getWSInitData()),
        mContext.getString(R.string.loading), false,
        new OnAsyncTaskCompleteListener<Boolean>() {
          @Override
          public void onTaskCompleteSuccess(Boolean result) {
            displayLiveGameResults(result);
          }

          @Override
          public void onTaskFailed(Exception cause) {
            showToastMessage(R.string.ws_get_boxscore_error);
          }
        });
  }

  private void showToastMessage(int messageId) {
    Toast.makeText(this.mContext, messageId, Toast.LENGTH_LONG).show();
  }

  private void displayLiveGameResults(Boolean results) {
    // In badge mode, true shows the status view on a red background and false changes nothing. In
    // play-by-play mode, every result, true or false, goes to the static delegate.
    if (results && !isPlayByPlay) {
      status.setVisibility(View.VISIBLE);
      status.setBackgroundColor(Color.RED);
    } else if (isPlayByPlay) {
      delegate.processFinish(results);
    }
  }
}
