package net.renmefen.fiba.visit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;

/**
 * List adapter for plain string rows, with an optional parallel list of flags that marks which
 * rows can be selected.
 */
public class SightsVisitAdapter extends BaseAdapter {
	public List<String> items = new ArrayList<String>();
	private List<Boolean> enabled = new ArrayList<Boolean>();
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * The flag list stays empty: every row is selectable and the text color stays as inflated.
	 */
	public SightsVisitAdapter(Context c, ArrayList<String> values) {
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		// Kept by reference, not copied: changes to the caller's list show after
		// notifyDataSetChanged.
		this.items = values;
	}
	
	/**
	 * enabled holds one flag per item, where true means selectable. It must be at least as long
	 * as values, or getView and isEnabled throw for the later rows.
	 */
	public SightsVisitAdapter(Context c, ArrayList<String> values, ArrayList<Boolean> enabled) {
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		this.items = values;
		this.enabled = enabled;
	}

	@Override
	public int getCount() {
		// The row count comes from items only; the flag list does not shorten it.
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row has id 0, so ids cannot tell rows apart; use the position.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		View v = view;
		if (v == null) {
			// Inflate only when there is no recycled row to reuse.
			v = inflater.inflate(R.layout.venue_list_item, viewGroup, false);
		}
		TextView value = (TextView) v.findViewById(R.id.text1);
		value.setText(items.get(i));
		// Disabled entries are shown greyed out, enabled ones in the layout's white, as a recycled
		// view may have been a disabled entry
		if(!enabled.isEmpty())
			value.setTextColor(enabled.get(i) ? Color.WHITE : Color.DKGRAY);
		
		return v;
	}
	
	@Override
	public boolean isEnabled(int position) {
	    // An empty flag list, as left by the two-argument constructor, keeps every row enabled.
	    if(!enabled.isEmpty()){
	        // A null flag throws on unboxing.
	        return enabled.get(position);
	    } else {
	        return true;
	    }
	}
}
