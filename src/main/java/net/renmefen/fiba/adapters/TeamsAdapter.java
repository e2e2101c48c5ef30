/*
 * Renders a mixed list in which each GroupItemInterface is either a section header or a team row,
 * chosen by isSection. Headers inflate list_item_section and show the section title. Team rows
 * inflate list_item_entry with a flag looked up by name and the team name. Every non-null item
 * gets a freshly inflated view. A null item returns convertView unchanged, which may itself be
 * null.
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
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.GroupSectionItemModel;
import net.renmefen.fiba.util.Utils;

public class TeamsAdapter extends ArrayAdapter<GroupItemInterface> {

    private ArrayList<GroupItemInterface> mItems;
    private LayoutInflater mInflater;

    public TeamsAdapter(Context context, ArrayList<GroupItemInterface> items) {
        super(context, 0, items);
        mItems = items;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        GroupItemInterface i = mItems.get(position);
        // A null entry skips all inflation and hands back whatever convertView was passed in.
        if (i != null) {
            // The casts rely on isSection being true only for GroupSectionItemModel and false only
            // for TeamModel. Any other implementation throws ClassCastException.
            if (i.isSection()) {
                GroupSectionItemModel si = (GroupSectionItemModel) i;
                v = mInflater.inflate(R.layout.list_item_section, null);
                // Removes any click and long-click listeners from the header view and turns off
                // its long-click handling.
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
                v.setLongClickable(false);
                TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getTitle());
            } else {
                TeamModel ei = (TeamModel) i;
                v = mInflater.inflate(R.layout.list_item_entry, null);
                ImageView image = (ImageView) v.findViewById(R.id.list_item_entry_drawable);
                TextView title = (TextView) v.findViewById(R.id.list_item_entry_title);
                if (image != null) {
                    // String.valueOf turns a null name into "null" for the flag lookup. Both views
                    // are null-checked in case the layout lacks them.
                    image.setImageResource(Utils.getTeamFlag(String.valueOf(ei.getName())));
                }
                if (title != null) {
                    title.setText(ei.getName());
                }
            }
        }
        return v;
    }

}
