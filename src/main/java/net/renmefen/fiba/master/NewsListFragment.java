/*
 * Lists news articles and reports the chosen row to the host activity through NewsCallback. The
 * articles live in the static listArticles, shared by every instance, so a recreated fragment
 * reuses them. When both that list and ArticlesListModel are empty, an ArticlesLoader is started,
 * and its result comes back through processFinish because onCreate registers this fragment as the
 * loader's static delegate. On tablets the first article is opened in the detail pane as soon as a
 * list is shown.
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
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.adapters.ArticleAdapter;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.ArticlesListModel;
import net.renmefen.fiba.util.ArticlesLoader;
import net.renmefen.fiba.util.DisplayChecker;

public class NewsListFragment extends SherlockListFragment implements
		AsyncResponse {

	private int mSelected;
	/**
	 * Null until filled from ArticlesListModel in onViewCreated; processFinish does not assign it.
	 */
	public static ArrayList<ArticleModel> listArticles;
	AsyncTaskManager taskManager;

	public interface NewsCallback {
		/**
		 * Callback for when an item has been selected.
		 */
		public void onNewsSelected(int id);
	}

	private static final String STATE_ACTIVATED_POSITION = "activated_position";
	private static NewsCallback sDummyCallbacks = new NewsCallback() {
		@Override
		public void onNewsSelected(int id) {
		}

	};

	private NewsCallback mCallbacks = sDummyCallbacks;
	private int mActivatedPosition = ListView.INVALID_POSITION;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, ahead of loadArticles in onViewCreated, so a loader started there reports to
		// this instance; each new instance replaces the previous delegate.
		ArticlesLoader.delegate = this;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		if (DisplayChecker.isTablet(getActivity()))
			getListView().setBackgroundColor(Color.BLACK);
		getListView().setSelector(R.drawable.news_list_selector);
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState
					.getInt(STATE_ACTIVATED_POSITION));
		}
		// Takes whatever ArticlesListModel holds; if that is still null, loadArticles starts a
		// download.
		if (listArticles == null) {
			listArticles = ArticlesListModel.getArticlesList();
		}

		loadArticles();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof NewsCallback)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}

		mCallbacks = (NewsCallback) activity;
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

		// On phones every click opens the article, even on the same row; on tablets a click on the
		// row already shown is ignored, and mSelected starts at 0.
		if (!DisplayChecker.isTablet(getSherlockActivity())
				|| position != mSelected) {
			getListView().setItemChecked(position, true);
			view.setSelected(true);
			mCallbacks.onNewsSelected(position);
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

	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}

	private void loadArticles() {
		// The loader fills the list later through processFinish; row 0 is selected below in either
		// branch.
		if (listArticles == null)
			new ArticlesLoader(this.getSherlockActivity(), true, false, false)
					.getArticles();
		else {
			setListAdapter(new ArticleAdapter(getActivity(),
					R.layout.news_list_item, listArticles));
			// The host is cast to NewsCentreActivity, so on tablets this fragment works only
			// inside that activity.
			if (DisplayChecker.isTablet(getActivity()))
				((NewsCentreActivity) getActivity()).onNewsSelected(0);
		}
		getListView().setSelection(0);
		getListView().setItemChecked(0, true);
	}

	@Override
	public void processFinish(Object output) {

		// The output argument is not read; the list comes from ArticlesListModel again. A null
		// activity means the fragment was detached before the loader finished, and nothing is
		// updated.
		if (getActivity() != null) {
			if (ArticlesListModel.getArticlesList() != null) {
				setListAdapter(new ArticleAdapter(getActivity(),
						R.layout.news_list_item, ArticlesListModel
								.getArticlesList()));
				if (DisplayChecker.isTablet(getActivity())) {

					getListView().setSelection(0);
					getListView().setItemChecked(0, true);
					((NewsCentreActivity) getActivity()).onNewsSelected(0);
				}
			}
		}

	}
}
