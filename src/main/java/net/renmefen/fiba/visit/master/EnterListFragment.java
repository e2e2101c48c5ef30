package net.renmefen.fiba.visit.master;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;

/**
 * A list of kinds (of entertainment, fan topics, ways to travel) given by the activity. A tap
 * reports the kind's name to the activity, which must implement {@link EnterCallback}.
 */
public class EnterListFragment extends SherlockListFragment {

	public interface EnterCallback {
		/**
		 * Called with the name of the tapped row.
		 */
		public void onEnterSelected(String type);
	}

	private EnterCallback mCallbacks;
	private ArrayList<String> mItems = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement EnterCallback fails here with ClassCastException, at
		// attach rather than at the first tap.
		mCallbacks = (EnterCallback) activity;
	}

	/**
	 * Shows these rows in place of the current ones.
	 */
	public void updateListView(ArrayList<String> items) {
		// The adapter shows this same list, so the position in onListItemClick indexes the row
		// that was tapped.
		mItems = items;
		setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.enter_list_item,
				R.id.visit_title, mItems));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onEnterSelected(mItems.get(position));
	}
}
