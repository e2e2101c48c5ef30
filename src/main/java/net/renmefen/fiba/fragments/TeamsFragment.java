/*
 * Lists all teams read from a local database, in a grid on tablets and in a list otherwise, and
 * opens TeamActivity for a tapped team. The read runs in GetTeamsTask off the main thread. Its
 * result is cached in mItems, so when the view is recreated the adapter is set at once without
 * reading again. Tapping an item starts TeamActivity with the team's id and pops the back stack.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.adapters.TeamsAdapter;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.GroupItemInterface;

public class TeamsFragment extends SherlockFragment {

	private ListView mListView;
	private GridView mGridView;
	View view;
	/**
	 * Stays null until the first non-empty read; only after that does onCreateView skip the
	 * database.
	 */
	ArrayList<GroupItemInterface> mItems;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = inflater.inflate(R.layout.all_teams, container, false);

		if (DisplayChecker.isTablet(getActivity())) {

			mGridView = (GridView) view.findViewById(R.id.gridViewBasicTeams);
			if (mItems == null)
				new GetTeamsTask().execute("");
			else
				mGridView.setAdapter(new TeamsAdapter(view.getContext(), mItems));


			mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							GroupItemInterface groupItem = (GroupItemInterface) parent
									.getAdapter().getItem(position);
							// The cast requires every adapter item to be a TeamModel.
							TeamModel teamItem = (TeamModel) groupItem;

							Intent intent = new Intent(view.getContext(),
									TeamActivity.class);
							intent.putExtra("teamID", teamItem.getId());
							startActivity(intent);

							// Once the team screen is started, the top back-stack entry is popped.
							getActivity().getSupportFragmentManager()
									.popBackStack();

						}

					});

		} else {

			mListView = (ListView) view.findViewById(R.id.listViewBasicTeams);
			if (mItems == null)
				new GetTeamsTask().execute("");
			else
				mListView
						.setAdapter(new TeamsAdapter(view.getContext(), mItems));


			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

							GroupItemInterface groupItem = (GroupItemInterface) parent
									.getAdapter().getItem(position);
							TeamModel teamItem = (TeamModel) groupItem;

							Intent intent = new Intent(view.getContext(),
									TeamActivity.class);
							intent.putExtra("teamID", teamItem.getId());
							startActivity(intent);

							getActivity().getSupportFragmentManager()
									.popBackStack();

						}

					});

		}

		return view;

	}

	
	private class GetTeamsTask extends
			AsyncTask<String, Void, ArrayList<GroupItemInterface>> {

		@Override
		protected ArrayList<GroupItemInterface> doInBackground(String... params) {

			// Runs on a worker thread; the empty string passed to execute is not read.
			TeamDbHandler teamDb = TeamDbHandler.getDbInstance(getActivity());

			return teamDb.getAllTeams();
		}

		@Override
		protected void onPostExecute(ArrayList<GroupItemInterface> result) {

			// An empty result leaves the view without an adapter and mItems null, so the next view
			// creation reads again; a null activity means the fragment was detached before the
			// read ended.
			if (!result.isEmpty())

				if (getActivity() != null) {

					mItems = result;

					// Chooses the same view that onCreateView looked up for this device type.
					if (DisplayChecker.isTablet(getActivity()))
						mGridView.setAdapter(new TeamsAdapter(view.getContext(),
								mItems));
					else
						mListView.setAdapter(new TeamsAdapter(view.getContext(),
								mItems));
				}
		}

	}

}
