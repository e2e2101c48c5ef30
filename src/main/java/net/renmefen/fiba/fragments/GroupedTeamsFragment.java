/*
 * Loads group standings from the web service with GetGroupStandingsShortTask and shows each
 * group's teams. Phones get one sectioned ListView; tablets get a caption plus an
 * ExpandableHeightGridView per group. The fetched groups are cached in mGroupItems, so a recreated
 * view is redrawn from them without a new request. getGroupedTeams sorts the groups by name and
 * flattens them into section rows followed by team rows, which both display paths consume. Tapping
 * a team opens TeamActivity with its ID and pops the fragment back stack.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.adapters.TabTeamsAdapter;
import net.renmefen.fiba.adapters.TeamsAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetGroupStandingsShortTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GroupModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.ExpandableHeightGridView;
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.GroupSectionItemModel;
import net.renmefen.fiba.util.Utils;

public class GroupedTeamsFragment extends SherlockFragment
{

	ListView mListView;
	GridView mGridView;
	ArrayList<GroupItemInterface> mGroupedTeamsItems;
	/**
	 * Standings from the last successful load; null until then, which is what triggers a fetch.
	 */
	ArrayList<GroupModel> mGroupItems;

	public static WSDataModel wsInitData;

	AsyncTaskManager taskManager;
	
	private RelativeLayout mLayout;
	/**
	 * Id given to the next caption or grid; each one is placed below the view holding id mCounter
	 * - 1.
	 */
	private int mCounter = 1;
	private ExpandableHeightGridView mGrid;
	private TextView mGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		View mView = null;

		// Tablets reuse the games layout for its RelativeLayout container; phones get the teams
		// list layout.
		if (DisplayChecker.isTablet(getActivity()))
		{
			mView = inflater.inflate(R.layout.all_games, container, false);
			mLayout = (RelativeLayout) mView.findViewById(R.id.games_layout);
		}
		else
		{
			mView = inflater.inflate(R.layout.all_teams, container, false);
			mListView = (ListView) mView.findViewById(R.id.listViewBasicTeams);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id)
				{
					final GroupItemInterface groupItem = (GroupItemInterface) parent.getAdapter().getItem(position);

					// open new window with Team Info
					TeamModel teamItem = (TeamModel) groupItem;
					Intent intent = new Intent(v.getContext(), TeamActivity.class);
					intent.putExtra("teamID", teamItem.getId());
					startActivity(intent);
					getActivity().getSupportFragmentManager().popBackStack();
				}
			});
		}
		loadTeamsByGroup();
		return mView;
	}

	private void loadTeamsByGroup()
	{
		// Nothing is cached yet, so it fetches, or it shows the no-connection toast and leaves the
		// view empty.
		if (mGroupItems == null)
		{
			if (ConnectionDetector.isConnectingToInternet(getActivity()))
			{
				wsInitData = getWSInitData();
				taskManager = new AsyncTaskManager(getActivity());
				getTeamsByGroup();
			}
			else
			{
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
			return;
		}

		if (DisplayChecker.isTablet(getActivity()))
		{
			// The new view gets its captions and grids again, numbered from 1.
			mCounter = 1;
			displayTeamsByGroupResults(mGroupItems);
		}
		else
		{
			mListView.setAdapter(new TeamsAdapter(getActivity(), mGroupedTeamsItems));
		}
	}

	/**
	 * Method to get the initial data for web service
	 * 
	 * @return the web service configuration for loading group standings
	 */
	public WSDataModel getWSInitData()
	{
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_group_standindgs), getString(R.string.ws_results_get_group_standindgs));
	}

	private void getTeamsByGroup()
	{
		GetGroupStandingsShortTask task = new GetGroupStandingsShortTask();
		// This request shows no progress dialog. Success goes to displayTeamsByGroupResults;
		// failure shows a toast.
		taskManager.executeTask(task, GetGroupStandingsShortTask.createRequest(), getString(R.string.loading), false,
				new OnAsyncTaskCompleteListener<ArrayList<GroupModel>>()
				{
					@Override
					public void onTaskCompleteSuccess(ArrayList<GroupModel> result)
					{
						displayTeamsByGroupResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause)
					{
						Utils.showToastMessage(R.string.ws_get_teams_group_error, getActivity());
					}
				});
	}

	private void displayTeamsByGroupResults(ArrayList<GroupModel> results)
	{

		// isAdded skips results that arrive after the fragment is no longer added to its activity.
		if (results == null || !isAdded())
		{
			return;
		}

		mGroupItems = results;
		// Building the flat list also sorts mGroupItems in place.
		mGroupedTeamsItems = getGroupedTeams();

		if (DisplayChecker.isTablet(getSherlockActivity()))
		{
			ArrayList<TeamModel> teams = new ArrayList<TeamModel>();
			// Team rows are collected until the next section row, then flushed as one grid before
			// that section's caption. For [GROUP A, t1, t2, GROUP B, t3] this adds caption A, a
			// grid of t1 and t2, and caption B; the final call below adds the grid of t3.
			for (GroupItemInterface groupModel : mGroupedTeamsItems)
			{
				if (!groupModel.isSection())
				{
					teams.add((TeamModel) groupModel);
				}
				else
				{
					if (teams.size() > 0)
					{
						addGridView(teams);
					}
					teams = new ArrayList<TeamModel>();
					GroupSectionItemModel gm = (GroupSectionItemModel) groupModel;
					addGroupCaption(gm.getTitle());
				}
			}
			// Flushes the teams of the last group, since no later section row triggers it.
			addGridView(teams);
		}
		else
		{
			mListView.setAdapter(new TeamsAdapter(getActivity(), mGroupedTeamsItems));
		}
	}

	/**
	 * Example: group B with x and y, and group A with z, give [GROUP A, z, GROUP B, x, y]. Each
	 * team is copied into a new TeamModel carrying only its ID and name, with the other fields
	 * blank or null.
	 */
	public ArrayList<GroupItemInterface> getGroupedTeams()
	{
		// Sort list by GroupName
		Collections.sort(mGroupItems, new CustomComparator());

		ArrayList<GroupItemInterface> groupedTeams = new ArrayList<GroupItemInterface>();
		for (int i = 0; i < mGroupItems.size(); i++)
		{
			groupedTeams.add(new GroupSectionItemModel("GROUP " + mGroupItems.get(i).getGroupName()));
			for (int j = 0; j < mGroupItems.get(i).getListGroupTeam().size(); j++)
			{
				groupedTeams.add(new TeamModel(mGroupItems.get(i).getListGroupTeam().get(j).getId(),
						mGroupItems.get(i).getListGroupTeam().get(j).getName(), "", "", "", "", null,
						null));
			}
		}
		return groupedTeams;
	}

	/**
	 * Sort list by comparing GroupName
	 */
	public static class CustomComparator implements Comparator<GroupModel>
	{
		@Override
		public int compare(GroupModel g1, GroupModel g2)
		{
			// Plain String order, so it is case-sensitive and "A" comes before "B"; a null group
			// name throws NullPointerException.
			return g1.getGroupName().compareTo(g2.getGroupName());
		}
	}
	
	/**
	 * The first caption (id 1) gets no BELOW rule; later ones sit below the previous grid.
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
	 * A single team gets one column 300 pixels wide; any other count gets two columns.
	 */
	private void addGridView(ArrayList<TeamModel> items)
	{
		// Set up an expandable grid.
		mGrid = new ExpandableHeightGridView(getActivity());
		mGrid.setId(mCounter);
		
		mGrid.setScrollContainer(false);
		if (items.size() == 1)
		{
			mGrid.setNumColumns(1);
			mGrid.setColumnWidth(300);
		}
		else
		{
			mGrid.setNumColumns(2);
		}
		mGrid.setHorizontalSpacing(20);
		mGrid.setVerticalSpacing(10);

		mGrid.computeScroll();
		
		mGrid.setAdapter(new TabTeamsAdapter(getActivity(), items));

		// Position the grid after the previous grid or textview.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, mCounter - 1);
		mLayout.addView(mGrid, lp);
		mGrid.setExpanded(true);

		mGrid.setOnItemClickListener(onTeamItemClick);
		mCounter++;
	}
	
	/**
	 * The grids are filled only with TeamModel lists, so the cast is direct; the team ID travels
	 * as the "teamID" extra.
	 */
	AdapterView.OnItemClickListener onTeamItemClick = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id)
		{
			final GroupItemInterface groupItem = (GroupItemInterface) parent.getAdapter().getItem(position);

			// open new window with Team Info
			TeamModel teamItem = (TeamModel) groupItem;
			Intent intent = new Intent(v.getContext(), TeamActivity.class);
			intent.putExtra("teamID", teamItem.getId());
			startActivity(intent);
			getActivity().getSupportFragmentManager().popBackStack();
		}
	};
}
