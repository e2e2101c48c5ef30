/*
 * Builds game rows for a list of GameModel objects in the same way as the tab games list. The
 * score area shows the final score, the live score or "VS", and the row shows either the live
 * quarter and time or the date and place. Team labels use IOC codes from TeamDbHandler on
 * non-tablet displays when both team ids are nonzero, and team names otherwise. Flags are looked
 * up by name through Utils.getTeamFlag. The context must be an Activity, since getView casts it
 * for DisplayChecker.
 */
package net.renmefen.fiba.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.R;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;

public class VenueGamesAdapter extends ArrayAdapter<GameModel> {
    private ArrayList<GameModel> mItems;
    private LayoutInflater mInflater;
    /**
     * Used for the Activity cast and the TeamDbHandler lookup in getView.
     */
    Context mContext;

    public VenueGamesAdapter(Context context, ArrayList<GameModel> items) {
        super(context, 0, items);
        mContext = context;
        mItems = items;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        GameModel ei = mItems.get(position);
        // A null game returns convertView untouched, possibly null. Otherwise a new row is
        // inflated each time and convertView is discarded.
        if (ei != null) {
            v = mInflater.inflate(R.layout.score_list_item_entry, null);
            ImageView hostFlag = (ImageView) v
                    .findViewById(R.id.list_item_home_flag);
            ImageView guestFlag = (ImageView) v
                    .findViewById(R.id.list_item_guest_flag);
            TextView dateTimeView = (TextView) v.findViewById(R.id.list_item_DateTime);
            TextView placeView = (TextView) v.findViewById(R.id.list_item_Place);
            TextView resultView = (TextView) v
                    .findViewById(R.id.list_item_result);
            TextView homeTeamview = (TextView) v.findViewById(R.id.text_home_country);
            TextView guestTeamview = (TextView) v.findViewById(R.id.text_guest_country);
            TextView status = (TextView) v.findViewById(R.id.list_game_status);
            TextView leftTime = (TextView) v.findViewById(R.id.game_left_time);

            // String.valueOf turns a null team name into "null" before the flag lookup.
            int homeFlag = Utils.getTeamFlag(String.valueOf(ei
                    .getTeamAName()));
            int guestTeamFlag = Utils.getTeamFlag(String.valueOf(ei
                    .getTeamBName()));

            hostFlag.setImageResource(homeFlag);
            guestFlag.setImageResource(guestTeamFlag);
            // Throws ClassCastException when the context is not an Activity.
            if(!DisplayChecker.isTablet((Activity) mContext)){
                // A team id of 0 counts as unknown, and if either side is 0 both labels fall back
                // to team names.
                if (ei.getTeamAID() != 0 && ei.getTeamBID() != 0) {
                    homeTeamview.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(ei.getTeamAID()));
                    guestTeamview.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(ei.getTeamBID()));
                } else {
                    homeTeamview.setText(ei.getTeamAName());
                    guestTeamview.setText(ei.getTeamBName());
                }
            }else{
                homeTeamview.setText(ei.getTeamAName());
                guestTeamview.setText(ei.getTeamBName());
            }

            // Only renders the result when the layout contains a result view.
            if (resultView != null) {
                // Final scores win only when both are nonzero. For example, 70 and 0 falls through
                // to the current score if the game is live, or to "VS" if not.
                if (ei.getFinalScoreTeamA() != 0 && ei.getFinalScoreTeamB() != 0)
                    resultView.setText((String.valueOf(ei
                            .getFinalScoreTeamA()
                            + " : "
                            + ei.getFinalScoreTeamB())));
                else if (ei.getIsLive())
                    resultView.setText(String.valueOf(ei
                            .getCurrentScoreA()
                            + " : "
                            + ei.getCurrentScoreB()));
                else
                    resultView.setText("VS");
            }

            // A live game shows its status, "Q " plus the quarter and the remaining-time string,
            // and the live background. A game that is not live gets its short date, time and place
            // instead.
            if (ei.getIsLive()) {
                status.setVisibility(View.VISIBLE);
                leftTime.setVisibility(View.VISIBLE);
                leftTime.setText("Q " + ei.getCurrentQuater() + "  " + ei.getStrRemaining());
                LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.teams_view);
                linearLayout.setBackgroundResource(R.drawable.live_bg);
            } else {
                if (dateTimeView != null) {
                    dateTimeView.setText(ei.getStrDateShort() + " " + ei.getStrTime());
                }
                if (placeView != null) {
                    placeView.setText(ei.getStrPlace());
                }
            }
        }
        return v;
    }

}
