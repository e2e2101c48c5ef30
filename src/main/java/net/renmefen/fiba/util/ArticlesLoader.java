/*
 * Fetches the list of news articles from the web service, then either returns it to a static
 * delegate or leaves the splash screen for the news centre. getArticles checks connectivity,
 * builds the request from the saved home team, then runs GetArticlesTask through an
 * AsyncTaskManager. When a team is saved, the results are sorted newest first. A non-empty result
 * is also stored in ArticlesListModel. The isFirstCall flag picks the route at the end.
 */
package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.renmefen.fiba.R;
import net.renmefen.fiba.SelectCountryActivity;
import net.renmefen.fiba.SplashActivity;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.ksoap2.tasks.GetArticlesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.ArticlesListModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.serialization.SoapObject;

public class ArticlesLoader {

  AsyncTaskManager taskManager;
  /**
   * Shared by every instance, so it must be set before a first-call load completes, since the list
   * is sent to it.
   */
  public static AsyncResponse delegate = null;
  private Context mContext;
  private boolean isFirstCall;
  private boolean isCountryChosen;
  private boolean showProgressDlg;
  ArrayList<ArticleModel> listArticles;
  public static WSDataModel wsInitData;
  SoapObject request = null;
  Handler handler;
  int teamID;
  boolean isLoadedTeamNews;

  public ArticlesLoader(Context c, boolean isFirstCall, boolean isCountryChosen,
      boolean showProgressDlg) {
    this.mContext = c;
    this.isFirstCall = isFirstCall;
    this.isCountryChosen = isCountryChosen;
    this.showProgressDlg = showProgressDlg;
  }

  /**
   * Reads the saved "CountryID" preference, with a default of 0, and caches it in teamID; 0 means
   * no home team is chosen.
   */
  private int getIDFromHomeTeam() {
    this.teamID = Utils.getSharedPrefsInt(mContext, "CountryID", 0);
    return teamID;
  }

  public WSDataModel getArticlesWSInitData() {
    return new WSDataModel(mContext.getString(R.string.wsdl_url),
        mContext.getString(R.string.ws_namespace),
        mContext.getString(R.string.ws_method_get_articles),
        mContext.getString(R.string.ws_results_get_articles));
  }

  public WSDataModel getCompetitionsWSInitData() {
    return new WSDataModel(
        mContext.getString(R.string.wsdl_url),
        mContext.getString(R.string.ws_namespace),
        mContext.getString(R.string.ws_method_get_competition_articles_v2),
        mContext.getString(R.string.ws_results_get_competition_articles_v2));
  }

  /**
   * Orders by descending date, since compare sets dateS against dateF: an article with a later
   * date sorts ahead of an earlier one.
   */
  public class ArticlesComparator implements Comparator<ArticleModel> {
    public int compare(ArticleModel article1, ArticleModel article2) {
      Date dateF = ConvertDate.toDate(article1.getDate());
      Date dateS = ConvertDate.toDate(article2.getDate());
      return dateS.compareTo(dateF);
    }
  }

  private void setWSRequestAndInitData() {
    // With a team id, the request covers that team plus other teams; with 0, the generic v2
    // request is used. Both use the competition-articles settings.
    if (!(getIDFromHomeTeam() == 0)) {
      request = GetArticlesTask.createSpecTeamPlusOtherTeamsRequest(teamID,
          getCompetitionsWSInitData());
    } else {
      request = GetArticlesTask.createRequest_v2(getCompetitionsWSInitData());
    }
  }

  private void showToastMessage(int messageId) {
    Toast.makeText(this.mContext, messageId, Toast.LENGTH_LONG).show();
  }

  public void getArticles() {
    if (ConnectionDetector.isConnectingToInternet(mContext)) {
      // The request must be built first, because getArticlesTask reads the request field.
      setWSRequestAndInitData();
      taskManager = new AsyncTaskManager(mContext);
      getArticlesTask();
    } else {
      Utils.showToastMessage(R.string.ws_error_no_internet,
          (Activity) mContext);
    }
  }

  private void getArticlesTask() {
    GetArticlesTask ws = new GetArticlesTask();
    taskManager.executeTask(ws, request, mContext.getString(R.string.loading),
        showProgressDlg,
        new OnAsyncTaskCompleteListener<ArrayList<ArticleModel>>() {

          @Override
          public void onTaskCompleteSuccess(ArrayList<ArticleModel> result) {
            // The preference is read again when the task completes. If sorting throws, the
            // exception is dropped and the list is still displayed.
            if (!(getIDFromHomeTeam() == 0)) {
              try {
                Collections.sort(result, new ArticlesComparator());
              } catch (Exception e) {
              }
            }
            displayArticlesResults(result);

          }

          @Override
          public void onTaskFailed(Exception cause) {
            Utils.showToastMessage(R.string.ws_get_articles_error,
                (Activity) mContext);
            // On failure, a later call still moves on from the splash screen; a first call only
            // shows the toast.
            if (!isFirstCall) {
              startIntentOrShowData();
            }
          }
        });
  }

  private void displayArticlesResults(ArrayList<ArticleModel> results) {
    // An empty result keeps the previous listArticles and the shared list but still continues the
    // flow, so a first call may hand null to the delegate.
    if (!results.isEmpty()) {
      this.listArticles = results;
      ArticlesListModel.setArticlesList(results);
      startIntentOrShowData();
    } else {
      Toast.makeText(mContext, "Empty news", Toast.LENGTH_LONG).show();
      startIntentOrShowData();
    }
  }

  private void startIntentOrShowData() {
    // Otherwise the context must be a SplashActivity: it is finished, then NewsCentreActivity is
    // started.
    if (isFirstCall) {
      delegate.processFinish(listArticles);
    } else  {
    		((SplashActivity) mContext).finish();
    		startMainActivity();
    }
  }

  private void startMainActivity() {
    Intent intent = new Intent(mContext, NewsCentreActivity.class);
    this.mContext.startActivity(intent);
  }

  private void startSelectTeamActivity() {
    Intent intent = new Intent(mContext, SelectCountryActivity.class);
    intent.putExtra("fromSplash", true);
    this.mContext.startActivity(intent);
  }
}
