/*
 * Lists news articles for one team, whose id comes from the "teamID" intent extra, and reports the
 * chosen row through TeamNewsCallback. The downloaded list is cached in the static articlesItems
 * together with mTeam, the id it belongs to, so a new instance for the same team shows it without
 * a request. Loading starts in onCreate: getArticles either shows the cache or runs
 * GetArticlesTask through AsyncTaskManager, whose success path ends in displayArticlesResults. On
 * tablets the host, cast to TeamActivity, is told to open row 0 whenever a list is shown.
 */
package net.renmefen.fiba.master;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.adapters.ArticleAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetArticlesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;

public class TeamNewsListFragment extends SherlockListFragment {

	private int mSelected;
	public static ArrayList<ArticleModel> articlesItems;
	AsyncTaskManager taskManager;
	TeamModel teamItem;
	/**
	 * Team id that the cached articlesItems belong to; it starts at 0 and changes only when a
	 * non-empty download is stored.
	 */
	public static int mTeam = 0;

	public interface TeamNewsCallback {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onTeamNewsSelected(int id);
	}

	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private static TeamNewsCallback sDummyCallbacks = new TeamNewsCallback() {
		@Override
		public void onTeamNewsSelected(int id) {
		}
	};

	private TeamNewsCallback mCallbacks = sDummyCallbacks;
	private int mActivatedPosition = ListView.INVALID_POSITION;
	private Boolean mTablet = false;
	/**
	 * Stays 0 when the extras lack a "teamID" entry.
	 */
	int teamID = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed once here, so later clicks and view setup reuse the flag.
		if (DisplayChecker.isTablet(getActivity()))
			mTablet = true;
		Bundle data = getActivity().getIntent().getExtras();
		// Without intent extras no article load is started.
		if (data != null) {
			teamID = data.getInt("teamID", 0);
			getArticles();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Any exception during styling is caught, leaving the default list look.
		try {

			getListView().setCacheColorHint(Color.TRANSPARENT);
			if (mTablet)
				getListView().setBackgroundColor(Color.BLACK);
			else
				getListView().setBackgroundResource(R.drawable.back_port);
			getListView().setSelector(R.drawable.news_list_selector);
			getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		} catch (Exception e) {
			// View setup failures are ignored
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must implement TeamNewsCallback, otherwise attaching fails with
		// IllegalStateException.
		if (!(activity instanceof TeamNewsCallback)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		mCallbacks = (TeamNewsCallback) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);

		// Phones open an article on every click; tablets ignore a click on the row already shown,
		// and mSelected starts at 0.
		if (!mTablet || position != mSelected) {
			getListView().setItemChecked(position, true);
			view.setSelected(true);
			mCallbacks.onTeamNewsSelected(position);
		}
		mSelected = position;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	public WSDataModel getCompetitionsWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_competition_articles),
				getString(R.string.ws_results_get_competition_articles));
	}

	public void getArticles() {

		try {
			// Downloads when nothing is cached or the cached articles are another team's.
			if (articlesItems == null || teamID != mTeam) {
				if (ConnectionDetector.isConnectingToInternet(getActivity())) {
					// Each download gets a fresh manager bound to the current activity.
					taskManager = new AsyncTaskManager(getActivity());
					getArticlesTask();
				} else
					Utils.showToastMessage(R.string.ws_error_no_internet,
							getActivity());
			} else if (articlesItems != null && getActivity() != null) {
				setListAdapter(new ArticleAdapter(getActivity(),
						R.layout.news_list_item, articlesItems));

				// On tablets row 0 is opened in the detail pane through TeamActivity.
				if (DisplayChecker.isTablet(getActivity()) && isAdded())
					((TeamActivity) getActivity()).onTeamNewsSelected(0);
			}

		} catch (Exception e) {
			// Loading failures are ignored
		}

	}

	private void getArticlesTask() {
		GetArticlesTask competitionsTask = new GetArticlesTask();
		// false keeps the progress dialog hidden; createTeamRequest builds the request from teamID
		// and the competition-articles service settings.
		taskManager
				.executeTask(
						competitionsTask,
						GetArticlesTask.createTeamRequest(teamID,
								getCompetitionsWSInitData()),
						getString(R.string.loading),
						false,
						new OnAsyncTaskCompleteListener<ArrayList<ArticleModel>>() {
							@Override
							public void onTaskCompleteSuccess(
									final ArrayList<ArticleModel> result) {
								displayArticlesResults(result);
							}

							@Override
							public void onTaskFailed(final Exception cause) {
								// A failure only shows a toast; the cache and mTeam stay as they
								// were.
								Utils.showToastMessage(
										R.string.ws_get_articles_error,
										getActivity());
							}
						});
	}

	private void displayArticlesResults(ArrayList<ArticleModel> list) {

		try {
			// Only a non-empty result for an added fragment replaces the cache; an empty list or a
			// detached fragment gets the empty-news toast, and the old cache is kept.
			if (!list.isEmpty() && isAdded()) {
				articlesItems = list;
				// Recording the team lets a later getArticles for the same id reuse this list.
				mTeam = teamID;
				if (getActivity() != null) {
					setListAdapter(new ArticleAdapter(getActivity(),
							R.layout.news_list_item, articlesItems));
					// On tablets row 0 is checked and opened in the detail pane, so the pane is
					// never left blank after a load.
					if (DisplayChecker.isTablet(getActivity())) {
						getListView().setSelection(0);
						getListView().setItemChecked(0, true);
						((TeamActivity) getActivity()).onTeamNewsSelected(0);
					}
				}
			} else
				Utils.showToastMessage(R.string.empty_news, getActivity());

		} catch (Exception e) {
			// Display failures are ignored
		}

	}
}
