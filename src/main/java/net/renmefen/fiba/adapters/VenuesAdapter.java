/*
 * Lists VenueModel entries, each with a picture chosen by venue name, the name, and the address
 * with the post on a second line. getCount and getItem read the venues field, which starts as the
 * same list passed to the ArrayAdapter superclass. getView reuses recycled rows and keeps their
 * child views as tags keyed by the views' own ids.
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
import java.util.List;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.VenueModel;

public class VenuesAdapter extends ArrayAdapter<VenueModel> {

    /**
     * Public; if it is reassigned, getCount and getItem follow the new list while the ArrayAdapter
     * superclass keeps the original one.
     */
    public List<VenueModel> venues;

    private Context mContext;
    private LayoutInflater inflater;

    public VenuesAdapter(Context c, ArrayList<VenueModel> venueItems) {
        super(c, 0, venueItems);
        mContext = c;
        inflater = LayoutInflater.from(mContext);

        venues = venueItems;
    }

    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public VenueModel getItem(int i) {
        return venues.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            v = inflater.inflate(R.layout.venues_list_item, viewGroup, false);
            // The row layout uses the news_* ids for its image, title and address views, and those
            // same ids serve as tag keys.
            v.setTag(R.id.news_list_image, v.findViewById(R.id.news_list_image));
            v.setTag(R.id.news_title, v.findViewById(R.id.news_title));
            v.setTag(R.id.news_date, v.findViewById(R.id.news_date));
        }
        ImageView image = (ImageView) v.getTag(R.id.news_list_image);
        TextView title = (TextView) v.getTag(R.id.news_title);
        TextView date = (TextView) v.getTag(R.id.news_date);

        VenueModel item = getItem(i);

        // Names match case-insensitively against five arenas. An unmatched name sets no image, so
        // the ImageView keeps whatever drawable it already had. A null name throws
        // NullPointerException.
        if (item.getName().equalsIgnoreCase("CELJE ARENA")) {
            image.setImageResource(R.drawable.celje_item);
        } else if (item.getName().equalsIgnoreCase("PODMEZAKLA ARENA")) {
            image.setImageResource(R.drawable.jesenice_item);
        } else if (item.getName().equalsIgnoreCase("BONIFIKA ARENA")) {
            image.setImageResource(R.drawable.bonifika_item);
        } else if (item.getName().equalsIgnoreCase("STOŽICE ARENA")) {
            image.setImageResource(R.drawable.stozice_item);
        } else if (item.getName().equalsIgnoreCase("TIVOLI ARENA")) {
            image.setImageResource(R.drawable.tivoli_item);
        }
        title.setText(item.getName());
        // The address and the post go on two lines of the same text view.
        date.setText(item.getAddress() + "\n" + item.getPost());
        return v;
    }

}
