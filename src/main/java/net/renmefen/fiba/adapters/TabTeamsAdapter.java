/*
 * Shows one row per TeamModel with the team's flag and name. The flag drawable is found by name
 * through Utils.getTeamFlag. Each call inflates a new row and ignores convertView.
 */
package net.renmefen.fiba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.Utils;

public class TabTeamsAdapter extends ArrayAdapter<TeamModel> {

    private ArrayList<TeamModel> mItems;
    private LayoutInflater mInflater;

    public TabTeamsAdapter(Context context, ArrayList<TeamModel> items) {
        super(context, 0, items);
        mItems = items;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeamModel team = mItems.get(position);
        View v = mInflater.inflate(R.layout.list_item_entry, null);
        ImageView image = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
        TextView title = (TextView) v.findViewById(R.id.list_item_entry_title);
        if (image != null) {
            // String.valueOf turns a null name into "null" before the lookup. Both views are
            // null-checked, so a layout without either one still renders.
            image.setImageResource(Utils.getTeamFlag(String.valueOf(team.getName())));
        }
        if (title != null) {
            title.setText(team.getName());
        }

        return v;
    }

}
