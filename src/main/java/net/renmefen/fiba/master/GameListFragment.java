/*
 * Shows one game's sections as a list (Info, Report, Boxscore, Play By Play, Photos) and tells the
 * host activity through GameCallback which row was picked. The game is read from the activity's
 * intent in onCreate, and its final scores decide in onViewCreated whether every section after
 * Info starts disabled. When scores exist, a game-article request runs through AsyncTaskManager,
 * and if it fails the list is rebuilt with only Report disabled. Labels and disabled flags go to
 * CustomGameAdapter as two lists that match by index, through updateListView.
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
import net.renmefen.fiba.adapters.CustomGameAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetGameArticleTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;

public class GameListFragment extends SherlockListFragment {

	/**
	 * Last clicked row; as an int field it starts at 0, so a first click on Info sends nothing to
	 * the host.
	 */
	private int mSelected;
	private AsyncTaskManager taskManager;
	private GameModel gameItem;
	private ArticleModel gameArticle;
	private ArrayList<String> mGamePager;
	private boolean mScoreAvail;

	public interface GameCallback {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onGameSelected(int id);
	}

	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * No-op callback used while detached, so a click after onDetach reaches no activity.
	 */
	private static GameCallback sDummyCallbacks = new GameCallback() {
		@Override
		public void onGameSelected(int id) {
		}
	};

	private GameCallback mCallbacks = sDummyCallbacks;
	private int mActivatedPosition = ListView.INVALID_POSITION;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {
			gameItem = (GameModel) data.getSerializable("game");
		}
		// Scores count as available only when both are non-zero, so a 0-72 final is treated like
		// an unplayed game and every section but Info is disabled.
		mScoreAvail = gameItem.getFinalScoreTeamA() != 0
				&& gameItem.getFinalScoreTeamB() != 0;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setBackgroundColor(Color.BLACK);
		getListView().setSelector(R.drawable.news_list_selector);
		mGamePager = new ArrayList<String>();
		mGamePager.add("Info");
		mGamePager.add("Report");
		mGamePager.add("Boxscore");
		mGamePager.add("Play By Play");
		mGamePager.add("Photos");
		// Flags match mGamePager by index; Info at index 0 stays enabled in both cases.
		ArrayList<Boolean> disabled = new ArrayList<Boolean>();
		disabled.add(false);
		if (mScoreAvail) {
			disabled.add(false);
			disabled.add(false);
			disabled.add(false);
			disabled.add(false);
		} else {
			disabled.add(true);
			disabled.add(true);
			disabled.add(true);
			disabled.add(true);
		}

		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
		updateListView(mGamePager, disabled);

		// Without scores the Report row is already disabled, so no request is sent.
		if (mScoreAvail) {
			loadGameReport();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setSelector(R.drawable.news_list_selector);
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		getListView().setSelection(0);
		getListView().setItemChecked(0, true);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must implement GameCallback, otherwise attaching fails with
		// IllegalStateException.
		if (!(activity instanceof GameCallback)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		mCallbacks = (GameCallback) activity;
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

		// Repeat clicks on the current row are ignored. Example: after opening Report mSelected is
		// 1, so clicking Report again sends nothing, while clicking Boxscore calls
		// onGameSelected(2).
		if (position != mSelected) {
			getListView().setItemChecked(position, true);
			if (DisplayChecker.isTablet(getSherlockActivity()))
				view.setSelected(true);
			mCallbacks.onGameSelected(position);
		}
		mSelected = position;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a position set through setActivatedPosition is saved; the default INVALID_POSITION
		// writes nothing.
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	private void setActivatedPosition(int position) {
		// INVALID_POSITION clears the check on the previously activated row instead of checking a
		// new one.
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}

	public void updateListView(ArrayList<String> options,
			ArrayList<Boolean> disabled) {
		setListAdapter(new CustomGameAdapter(getActivity(), options, disabled));
		getListView().setSelection(0);
		getListView().setItemChecked(0, true);

	}

	private void loadGameReport() {

		// The request runs only while gameArticle is null; without a connection a toast is shown
		// and no task starts.
		if (gameArticle == null) {
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// The manager gets the activity as context before getGameReports, which depends on
				// it.
				taskManager = new AsyncTaskManager(getActivity());
				getGameReports();
			} else
				Utils.showToastMessage(R.string.ws_error_no_internet,
						getActivity());
		}
	}

	public WSDataModel getCompetitionsWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url),
				getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_game_info),
				getString(R.string.ws_results_get_game_info_results));
	}

	private void getGameReports() {
		GetGameArticleTask reportTask = new GetGameArticleTask();
		// Passing false for showProglessDlg leaves the task without a progress tracker, so no
		// dialog appears even though a label is passed.
		taskManager.executeTask(reportTask,
				GetGameArticleTask.createRequest(gameItem.getGameID(),
						getCompetitionsWSInitData()),
				getString(R.string.loading), false,
				new OnAsyncTaskCompleteListener<ArticleModel>() {

					// A successful result leaves the list as it is.
					@Override
					public void onTaskCompleteSuccess(final ArticleModel result) {
					}

					@Override
					public void onTaskFailed(final Exception cause) {
						// A list that is no longer shown has nothing to disable.
						if (!isAdded())
							return;
						// Rebuilds the flags with only Report (index 1) disabled; Boxscore, Play
						// By Play and Photos stay enabled because this path only runs when scores
						// exist.
						ArrayList<Boolean> disabled = new ArrayList<Boolean>();
						disabled.add(false);
						disabled.add(true);
						disabled.add(false);
						disabled.add(false);
						disabled.add(false);
						updateListView(mGamePager, disabled);
					}
				});
	}
}
