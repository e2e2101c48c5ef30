/*
 * Fetches one article's detail through the SOAP task layer and hands it to a delegate supplied by
 * the caller. loadArticleDetailView checks connectivity, creates an AsyncTaskManager, then runs
 * GetArticleDetailViewTask with a progress dialog. The request is built from the stored id and the
 * detail web-service settings. A non-null article reaches the delegate's processFinish; a failure
 * or no connection shows a toast instead. Toasts cast the context to Activity, so the context must
 * be an Activity.
 */
package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetArticleDetailViewTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.WSDataModel;

public class ArticleDetailViewLoader {

  AsyncTaskManager taskManager;
  AsyncResponse delegate;
  private Context mContext;
  ArticleModel article;
  String articleID;

  /**
   * The second argument is stored as the article id that the detail request is built from; the
   * third receives the loaded article.
   */
  public ArticleDetailViewLoader(Context c, String articleID, AsyncResponse delegate) {

    this.mContext = c;
    this.articleID = articleID;
    this.delegate = delegate;

  }

  public void loadArticleDetailView() {
    if (ConnectionDetector.isConnectingToInternet(mContext)) {
      // The manager must exist before getArticleDetailView runs, because that method submits the
      // task through it; each call makes a new one.
      taskManager = new AsyncTaskManager(mContext);
      getArticleDetailView();
    } else {
      Utils.showToastMessage(R.string.ws_error_no_internet,
              (Activity) mContext);
    }
  }

  /**
   * Built from string resources on each call: the WSDL URL, namespace, method name and result name
   * for the detail call.
   */
  public WSDataModel getWSInitDataArticleDetail() {
    return new WSDataModel(mContext.getString(R.string.wsdl_url),
        mContext.getString(R.string.ws_namespace),
        mContext.getString(R.string.ws_method_get_article_detail),
        mContext.getString(R.string.ws_results_get_article_detail));
  }

  private void getArticleDetailView() {
    GetArticleDetailViewTask ws = new GetArticleDetailViewTask();
    taskManager.executeTask(
        ws,
        GetArticleDetailViewTask.createRequest(articleID,
            getWSInitDataArticleDetail()),
        mContext.getString(R.string.loading),
        true,
        new OnAsyncTaskCompleteListener<ArticleModel>() {

          @Override
          public void onTaskCompleteSuccess(ArticleModel result) {
            displayArticleDetailResult(result);
          }

          @Override
          public void onTaskFailed(Exception cause) {
            Utils.showToastMessage(
                R.string.ws_get_article_detail,
                (Activity) mContext);
          }
        });
  }

  private void displayArticleDetailResult(ArticleModel results) {
    if (results != null) {
      this.article = results;
      // The article goes to the delegate that asked for it.
      delegate.processFinish(article);
    }
  }
}
