/*
 * Feeds a list view with a fixed set of three game results, each pairing a host and guest flag
 * drawable with both scores kept as text. The constructor fills the scores list, and getCount,
 * getItem and getView all read from it. getView inflates a row only when no recycled view is
 * passed in, and caches the row's three child views as tags keyed by their own ids. It then fills
 * those views from the Scores entry at that position.
 */
package net.renmefen.fiba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;

public class ScoreboardAdapter extends BaseAdapter {
    /**
     * Public and mutable; getCount and getView read it directly, so entries added or removed here
     * change what the list reports.
     */
    public List<Scores> scores = new ArrayList<Scores>();

    private Context mContext;
    private LayoutInflater inflater;

    public ScoreboardAdapter(Context c) {
        mContext = c;
        inflater = LayoutInflater.from(mContext);

        // Rows appear in the order added, so position 0 is this first pairing.
        scores.add(new Scores(R.drawable.slovenia, "92", R.drawable.germany, "90"));
        scores.add(new Scores(R.drawable.spain, "78", R.drawable.finland, "75"));
        scores.add(new Scores(R.drawable.croatia, "91", R.drawable.russia, "90"));
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int i) {
        return scores.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The host flag drawable id doubles as the row id, so two rows with the same host flag
        // would report the same id.
        return scores.get(i).drawableHostId;
    }

    /**
     * Companion to getItemId that returns the guest flag drawable id for a position.
     */
    public long getItemGuestId(int i) {
        return scores.get(i).drawableGuestId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            v = inflater.inflate(R.layout.game_list_item, viewGroup, false);
            // Each child view is stored under its own id as the tag key, so a recycled row can
            // skip findViewById on later calls.
            v.setTag(R.id.game_host_image, v.findViewById(R.id.game_host_image));
            v.setTag(R.id.vs, v.findViewById(R.id.vs));
            v.setTag(R.id.game_guest_image, v.findViewById(R.id.game_guest_image));
        }
        ImageView hostPicture = (ImageView) v.getTag(R.id.game_host_image);
        TextView score = (TextView) v.getTag(R.id.vs);
        ImageView guestPicture = (ImageView) v.getTag(R.id.game_guest_image);
        Scores item = (Scores) getItem(i);

        hostPicture.setImageResource(item.drawableHostId);
        // Results are joined as text without parsing, e.g. position 0 shows "92 : 90".
        score.setText(item.hostResult + " : " + item.guestResult);
        guestPicture.setImageResource(item.drawableGuestId);
        return v;
    }

    private class Scores {
        final int drawableHostId;
        final int drawableGuestId;
        final String hostResult;
        final String guestResult;

        // Initialize each item with flag resource ids and results
        Scores(int hostFlag, String hostRes, int guestFlag, String guestRes) {
            drawableHostId = hostFlag;
            drawableGuestId = guestFlag;
            hostResult = hostRes;
            guestResult = guestRes;
        }
    }
}
