package net.renmefen.fiba.visit.master;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import net.renmefen.fiba.R;

/**
 * The parts of "about the city": history, sights and photos. A tap reports the row to the
 * activity, which must implement {@link AboutCallback}.
 */
public class AboutListFragment extends SherlockListFragment {

	public interface AboutCallback {
		/**
		 * Called with the tapped row: 0 history, 1 sights, 2 photos.
		 */
		public void onAboutSelected(int id);
	}

	private AboutCallback mCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The row order follows the string array, and the 0/1/2 meaning in onAboutSelected depends
		// on it, so change both together.
		setListAdapter(new ArrayAdapter<String>(getActivity(), R.layout.enter_list_item,
				R.id.visit_title, getResources().getStringArray(R.array.visitors_about_items)));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement AboutCallback fails here with ClassCastException, at
		// attach rather than at the first tap.
		mCallbacks = (AboutCallback) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		mCallbacks.onAboutSelected(position);
	}
}
