package net.renmefen.fiba.fragments;

import net.renmefen.fiba.R;
import net.renmefen.fiba.master.TeamNewsListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The news page of a team: the team's articles and, on a tablet, the chosen article beside them.
 */
public class TeamNewsFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container attaches the view itself, so it is not attached here.
		return inflater.inflate(R.layout.team_news_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list goes into this page through the activity's fragment manager, which restores it
		// itself when the activity is recreated.
		if (getFragmentManager().findFragmentById(R.id.team_news_list_container) == null) {
			// Adding again after a restore would put a second list into the same container.
			getFragmentManager().beginTransaction()
					.add(R.id.team_news_list_container, new TeamNewsListFragment()).commit();
		}
	}
}
