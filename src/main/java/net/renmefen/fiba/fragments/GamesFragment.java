/*
 * Shows the games for the date on the selected action-bar tab, fetched from a SOAP web service
 * through GetGamesTask and AsyncTaskManager. On phones, Utils groups the results into one ListView
 * with section rows. On tablets, Utils.getGamesByGroups splits them into a caption and an
 * ExpandableHeightGridView per group, stacked in a RelativeLayout. loadGames either reuses the
 * cached mGameItems or refetches, getGames runs the request, and displayGamesResults stores the
 * result and rebuilds the views. Tapping a game whose two team IDs are both set opens a game
 * screen and pops the fragment back stack.
 */
package net.renmefen.fiba.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.activities.GameItemsActivity;
import net.renmefen.fiba.activities.GamesActivity;
import net.renmefen.fiba.activities.LiveGameActivity;
import net.renmefen.fiba.adapters.GamesAdapter;
import net.renmefen.fiba.adapters.TabGamesAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetGamesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.models.WSRequestModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.ExpandableHeightGridView;
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.Utils;

public class GamesFragment extends SherlockFragment
{

	View mView;
	private ListView mListView;
	/**
	 * Phone-only flat list of section rows and games built from mGameItems; loadGames reuses it
	 * when it redraws without fetching.
	 */
	ArrayList<GroupItemInterface> mGroupedGameItems;
	ArrayList<GameModel> mGameItems;
	/**
	 * Tablet-only map from group key to its games, kept in insertion order, which fixes the order
	 * of the captions and grids.
	 */
	private LinkedHashMap<String, ArrayList<GameModel>> mMap;
	WSRequestModel requestData;

	/**
	 * Replaced by getWSInitData on every network load; being static, it is shared by all
	 * instances.
	 */
	public static WSDataModel wsInitData;

	AsyncTaskManager taskManager;

	private RelativeLayout mLayout;
	/**
	 * Next view id for tablet captions and grids. Each new view takes this id and is placed below
	 * the view with id mCounter - 1, so the chain relies on the calls alternating caption then
	 * grid.
	 */
	private int mCounter = 1;
	private ExpandableHeightGridView mGrid;
	private TextView mGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mView = inflater.inflate(R.layout.all_games, container, false);

		// Tablet layouts hold the generated captions and grids, phone layouts a single list; only
		// one of mLayout and mListView is set, so later code checks the device type again before
		// using either.
		if (DisplayChecker.isTablet(getActivity()))
		{
			mLayout = (RelativeLayout) mView.findViewById(R.id.games_layout);
		}
		else
		{

			mListView = (ListView) mView.findViewById(R.id.listViewBasicGame);

			if (mListView != null)
			{
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id)
					{
						final GroupItemInterface groupItem = (GroupItemInterface) parent.getAdapter().getItem(
								position);
						// Section header rows in the grouped list are not GameModel items and are
						// ignored.
						if (!(groupItem instanceof GameModel)) // do nothing
							return;
						GameModel gameItem = (GameModel) groupItem;
						// A game with either team ID equal to 0 does not open anything.
						if (gameItem.getTeamAID() != 0 && gameItem.getTeamBID() != 0)
						{
							Intent intent = new Intent(getActivity(), GameActivity.class);
							gameItem.setTeamAName(TeamDbHandler.getDbInstance(getSherlockActivity()).getTeamIOCById(
									gameItem.getTeamAID()));
							gameItem.setTeamBName(TeamDbHandler.getDbInstance(getSherlockActivity()).getTeamIOCById(
									gameItem.getTeamBID()));
							intent.putExtra("game", gameItem);
							// Static caches held by the game screens are cleared before
							// GameActivity starts, so it does not start with the previous game's
							// cached data.
							BoxscoreFragment.boxScoreItems = null;
							QuarterScoresModel.setQuarterScoresList(null);
							GameFragment.historicalResults = null;
							GameFragment.teamLeaders = null;
							BoxscoreFragment.liveBoxScoreItems = null;
							GamePhotosFragment.listPictures = null;
							startActivity(intent);
							getActivity().getSupportFragmentManager().popBackStack();
						}
					}
				});
			}
		}
		// The request arguments must be present under "games"; getGames passes them to
		// GetGamesTask.createRequest.
		requestData = (WSRequestModel) getArguments().getSerializable("games");

		loadGames(false);

		return mView;
	}

	/**
	 * Adds a bold, centred title above the next grid. The first caption (mCounter 1) gets no BELOW
	 * rule and sits at the top of the layout.
	 */
	private void addGroupCaption(String title)
	{
		// Setup the layout parameters for the groupTitle
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// If it is not the first groupTitle, position it below the previous
		// grid.
		if (mCounter != 1)
		{
			lp.addRule(RelativeLayout.BELOW, mCounter - 1);
		}

		// Create the groupTitle and add it to the layout.
		mGroup = new TextView(getActivity());
		mGroup.setText(title);
		mGroup.setId(mCounter);
		mGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		mGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		mGroup.setTypeface(null, Typeface.BOLD);
		mGroup.setTextColor(Color.WHITE);
		mGroup.setPadding(0, 15, 0, 15);
		mLayout.addView(mGroup, lp);
		mCounter++;
	}

	/**
	 * Adds a grid of game tiles below the caption just added. A group with one game gets one
	 * column and 200 pixels of side padding; any other size gets two columns.
	 */
	private void addGridView(ArrayList<GameModel> items)
	{
		// Set up an expandable grid.
		mGrid = new ExpandableHeightGridView(getActivity());
		mGrid.setId(mCounter);

		mGrid.setScrollContainer(false);
		if (items.size() == 1)
		{
			mGrid.setNumColumns(1);
			mGrid.setPadding(200, 0, 200, 0);
		}
		else
		{
			mGrid.setNumColumns(2);
		}
		mGrid.setHorizontalSpacing(20);
		mGrid.setVerticalSpacing(10);

		mGrid.computeScroll();

		mGrid.setAdapter(new TabGamesAdapter(getActivity(), items));

		// Position the grid after the previous grid or textview.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, mCounter - 1);
		mLayout.addView(mGrid, lp);
		mGrid.setExpanded(true);

		// Click events for each item.
		mGrid.setOnItemClickListener(onGameItemClick);
		mCounter++;
	}

	/**
	 * Tablet grid click handler; the grids are filled only with GameModel lists, so the item is
	 * cast directly. Live games open LiveGameActivity, others open GameItemsActivity.
	 */
	AdapterView.OnItemClickListener onGameItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id)
		{
			final GroupItemInterface groupItem = (GroupItemInterface) parent.getAdapter().getItem(position);

			GameModel gameItem = (GameModel) groupItem;
			if (gameItem.getTeamAID() != 0 && gameItem.getTeamBID() != 0)
			{
				if (gameItem.getIsLive())
				{
					Intent intent = new Intent(getActivity(), LiveGameActivity.class);
					intent.putExtra("game", gameItem);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(getActivity(), GameItemsActivity.class);
					intent.putExtra("game", gameItem);
					startActivity(intent);
				}
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	};

	/**
	 * Reloads from the web service when forced, when nothing is cached, or when the selected day
	 * is near today; otherwise it redraws from the cache. Any exception while reading the tab or
	 * redrawing, such as tab text that does not parse, also leads to a network load.
	 */
	@SuppressLint("SimpleDateFormat")
	public void loadGames(boolean isForced)
	{
		try
		{
			boolean reload = false;

			ActionBar mActionBar = ((GamesActivity) getActivity()).getSupportActionBar();
			ViewPager mPager = (ViewPager) getActivity().findViewById(R.id.pager);

			String year = ".2013";
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

			// The tab text holds day and month; the fixed year suffix completes it for the
			// "dd.MM.yyyy" pattern.
			String dateText = mActionBar.getTabAt(mPager.getCurrentItem()).getText() + year;
			Date mSel = sdf.parse(dateText);
			// The window runs from 48 hours before now to 24 hours after. The parsed date is
			// midnight of the chosen day, so yesterday, today and tomorrow fall inside it and are
			// always refetched. The day before yesterday, whose midnight is more than 48 hours
			// ago, is served from the cache.
			Date yesterday = new Date(System.currentTimeMillis() - 48 * 60 * 60 * 1000);
			Date tomorrow = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);

			if (isForced || mGameItems == null || ((mSel.after(yesterday)) && (mSel.before(tomorrow))))
			{
				reload = true;
			}

			if (!reload)
			{
				if (DisplayChecker.isTablet(getActivity()))
				{
					mLayout.removeAllViewsInLayout();
					// Rebuilds the captions and grids from mMap without a request. Keys of length
					// one, such as "A", get the "Group " prefix; longer keys are shown as they
					// are.
					String[] mKeys = mMap.keySet().toArray(new String[mMap.size()]);

					for (int j = 0; j < mMap.size(); j++)
					{
						final List<GameModel> groupX = mMap.get(mKeys[j]);

						// Add TextView
						addGroupCaption((mKeys[j].length() == 1 ? "Group " : "") + mKeys[j].toString());

						ArrayList<GameModel> items = new ArrayList<GameModel>();
						for (int k = 0; k < groupX.size(); k++)
						{
							items.add(groupX.get(k));
						}
						addGridView(items);
					}
				}
				else
				{
					mListView.setAdapter(null);
					mListView.setAdapter(new GamesAdapter(getActivity(), mGroupedGameItems));
				}
				return;
			}
		}
		catch (Exception e)
		{
			// Same network load as the normal reload path below. Failures here are swallowed, and
			// without a connection only a toast is shown.
			try
			{
				if (ConnectionDetector.isConnectingToInternet(getActivity()))
				{
					wsInitData = getWSInitData();
					taskManager = new AsyncTaskManager(getActivity()); // pass
																		// reference
																		// to
																		// your
																		// activity
					getGames(true);
				}
				else
				{
					Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
				}
			}
			catch (Exception ex1)
			{
				// ignore
			}
			return;
		}
		// Reached only when reload is true.
		try
		{

			if (ConnectionDetector.isConnectingToInternet(getActivity()))
			{
				wsInitData = getWSInitData();
				taskManager = new AsyncTaskManager(getActivity()); // pass
																	// reference
																	// to your
																	// activity
				getGames(true);
			}
			else
			{
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
		}
		catch (Exception e)
		{
			// ignore
		}
	}

	/**
	 * Method to get the initial data for web service
	 * 
	 * @return the web service configuration for loading games
	 */
	public WSDataModel getWSInitData()
	{
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_games_v2), getString(R.string.ws_results_get_games_v2));
	}

	/**
	 * Method to send Refresh request to get new data from WebService
	 */
	private void getGames(boolean progressDialog)
	{

		GetGamesTask task = new GetGamesTask();
		// The progress flag decides whether AsyncTaskManager shows a dialog with the loading text.
		// On success the list goes to displayGamesResults; on failure a toast reports the error.
		taskManager.executeTask(task, GetGamesTask.createRequest(requestData, getWSInitData()),
				getString(R.string.loading), progressDialog, new OnAsyncTaskCompleteListener<ArrayList<GameModel>>()
				{
					@Override
					public void onTaskCompleteSuccess(ArrayList<GameModel> result)
					{
						displayGamesResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause)
					{
						Utils.showToastMessage(R.string.ws_get_games_error, getActivity());
					}
				});
	}

	/**
	 * Method to display the results from WebService in the list or the grouped grids
	 */
	private void displayGamesResults(ArrayList<GameModel> results)
	{
		try
		{
			// A null result, or a fragment no longer attached to an activity, leaves the previous
			// views and cache untouched.
			if (results == null || getActivity() == null)
			{
				return;
			}
			mGameItems = results;

			if (!DisplayChecker.isTablet(getActivity()))
			{
				mGroupedGameItems = Utils.getGroupedGamesTeams(mGameItems);
				if (mListView != null)
				{
					mListView.setAdapter(null);
					mListView.setAdapter(new GamesAdapter(getActivity(), mGroupedGameItems));
				}
			}
			else
			{
				// The whole tablet layout is cleared and rebuilt; the group map is recomputed from
				// the new results and kept for later cached redraws.
				mLayout.removeAllViewsInLayout();
				mMap = Utils.getGamesByGroups(mGameItems);

				String[] mKeys = mMap.keySet().toArray(new String[mMap.size()]);

				for (int j = 0; j < mMap.size(); j++)
				{
					final List<GameModel> groupX = mMap.get(mKeys[j]);
					String group = "";
					// Same labelling as the cached redraw: key "B" becomes "Group B".
					if (mKeys[j].toString().length() == 1)
					{
						group = "Group " + mKeys[j].toString();
					}
					else
					{
						group = mKeys[j].toString();
					}
					// Add TextView
					addGroupCaption(group);

					ArrayList<GameModel> items = new ArrayList<GameModel>();
					for (int k = 0; k < groupX.size(); k++)
					{
						items.add(groupX.get(k));
					}
					addGridView(items);
				}
			}
		}
		catch (Exception e)
		{
			// ignore
		}
	}

}
