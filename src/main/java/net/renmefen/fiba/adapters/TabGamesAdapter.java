/*
 * Builds one game row per GameModel, choosing what to show from each game's score and live state.
 * The score area shows the final score, the live score or "VS". Team labels come from the IOC code
 * in TeamDbHandler on non-tablet displays when both team ids are set, and from team names
 * otherwise. Flags are looked up by team name through Utils.getTeamFlag. The context must be an
 * Activity, because getView casts it for DisplayChecker.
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

public class TabGamesAdapter extends ArrayAdapter<GameModel> {
    /**
     * Kept for the Activity cast and the TeamDbHandler lookup in getView.
     */
    Context mContext;
    private ArrayList<GameModel> mItems;
    private LayoutInflater mInflater;

    public TabGamesAdapter(Context context, ArrayList<GameModel> items) {
        super(context, 0, items);
        mContext = context;
        mItems = items;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GameModel gameModel = mItems.get(position);

        // A new row is inflated on every call and convertView is ignored, so a live background or
        // visibility set for an earlier game never carries over to this one.
        View v = mInflater.inflate(R.layout.score_list_item_entry, null);
        ImageView hostFlag = (ImageView) v
                .findViewById(R.id.list_item_home_flag);
        ImageView guestFlag = (ImageView) v
                .findViewById(R.id.list_item_guest_flag);
        TextView dateTimeView = (TextView) v.findViewById(R.id.list_item_DateTime);
        TextView placeView = (TextView) v.findViewById(R.id.list_item_Place);
        TextView resultView = (TextView) v
                .findViewById(R.id.list_item_result);
        TextView hostTeamview = (TextView) v.findViewById(R.id.text_home_country);
        TextView guestTeamview = (TextView) v.findViewById(R.id.text_guest_country);
        TextView status = (TextView) v.findViewById(R.id.list_game_status);
        TextView leftTime = (TextView) v.findViewById(R.id.game_left_time);

        // String.valueOf turns a null team name into the text "null" before the flag lookup.
        int homeFlag = Utils.getTeamFlag(String.valueOf(gameModel
                .getTeamAName()));
        int guestTeamFlag = Utils.getTeamFlag(String.valueOf(gameModel
                .getTeamBName()));

        hostFlag.setImageResource(homeFlag);
        guestFlag.setImageResource(guestTeamFlag);
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        if(!DisplayChecker.isTablet((Activity) mContext)){
            // An id of 0 counts as unknown, and if either side is 0 both sides fall back to their
            // names so the two labels stay consistent.
            if (gameModel.getTeamAID() != 0 && gameModel.getTeamBID() != 0) {
                hostTeamview.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(gameModel.getTeamAID()));
                guestTeamview.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(gameModel.getTeamBID()));
            } else {
                hostTeamview.setText(gameModel.getTeamAName());
                guestTeamview.setText(gameModel.getTeamBName());
            }
        }else {
            hostTeamview.setText(gameModel.getTeamAName());
            guestTeamview.setText(gameModel.getTeamBName());
        }

        // The null check lets a row layout without a result view still render.
        if (resultView != null) {
            // A final score is shown only when both sides are nonzero. For example, a final of 85
            // and 0 falls through to the live score if the game is live, or to "VS" if it is not.
            if (gameModel.getFinalScoreTeamA() != 0 && gameModel.getFinalScoreTeamB() != 0)
                resultView.setText((String.valueOf(gameModel
                        .getFinalScoreTeamA()
                        + " : "
                        + gameModel.getFinalScoreTeamB())));
            else if (gameModel.getIsLive())
                resultView.setText(String.valueOf(gameModel
                        .getCurrentScoreA()
                        + " : "
                        + gameModel.getCurrentScoreB()));
            else
                resultView.setText("VS");
        }
        // Live games show the status, the quarter and the remaining time, e.g. "Q 3  " followed by
        // the remaining-time string, on the live background. Date and place are left as inflated.
        if (gameModel.getIsLive()) {
            status.setVisibility(View.VISIBLE);
            leftTime.setVisibility(View.VISIBLE);
            leftTime.setText("Q " + gameModel.getCurrentQuater() + "  " + gameModel.getStrRemaining());
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.teams_view);
            linearLayout.setBackgroundResource(R.drawable.live_bg);
        } else {
            // Date and place are filled only for games that are not live, each guarded in case the
            // layout omits it.
            if (dateTimeView != null) {
                dateTimeView.setText(gameModel.getStrDateShort() + " " + gameModel.getStrTime());
            }
            if (placeView != null) {
                placeView.setText(gameModel.getStrPlace());
            }
        }
        return v;
    }
}
