/*
 * Renders a mixed list of group section headers and game entries, both implementing
 * GroupItemInterface, with isSection choosing which layout and binding each position gets. Game
 * rows show flags looked up by team name through Utils, team names whose form depends on device
 * type and team ids, a score line chosen from final, live or not-yet-played state, and either live
 * quarter and clock text with a live background or date, time and place. The adapter's context is
 * cast to Activity for the tablet check and passed to TeamDbHandler, so it must be an Activity.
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
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.GroupSectionItemModel;
import net.renmefen.fiba.util.Utils;

public class GamesAdapter extends ArrayAdapter<GroupItemInterface>
{

	private ArrayList<GroupItemInterface> mItems;
	private LayoutInflater mInflater;
	Context mContext;

	public GamesAdapter(Context context, ArrayList<GroupItemInterface> items)
	{
		super(context, 0, items);
		mContext = context;
		mItems = items;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// When the item is non-null both branches inflate a new view, so convertView is never
		// reused and a section layout is never bound as a game row or the reverse; a null item
		// returns convertView unchanged.
		View v = convertView;

		GroupItemInterface i = mItems.get(position);
		if (i != null)
		{
			if (i.isSection())
			{
				GroupSectionItemModel si = (GroupSectionItemModel) i;
				v = mInflater.inflate(R.layout.list_item_section, null);
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				TextView sectionView = (TextView) v
						.findViewById(R.id.list_item_section_text);
				// A one-character title is taken as a group letter, so "A" shows as "Group A",
				// while a longer title is shown as it stands.
				String s = si.getTitle().length() == 1 ? "Group " : "";
				sectionView.setText(s + si.getTitle());
			}

			else
			{
				GameModel ei = (GameModel) i;
				v = mInflater.inflate(R.layout.score_list_item_entry, null);

				ImageView homeFlag = (ImageView) v
						.findViewById(R.id.list_item_home_flag);
				ImageView guestFlag = (ImageView) v
						.findViewById(R.id.list_item_guest_flag);
				TextView dateTime = (TextView) v
						.findViewById(R.id.list_item_DateTime);
				TextView place = (TextView) v
						.findViewById(R.id.list_item_Place);
				TextView teamResult = (TextView) v
						.findViewById(R.id.list_item_result);
				TextView homeTeam = (TextView) v
						.findViewById(R.id.text_home_country);
				TextView guestTeam = (TextView) v
						.findViewById(R.id.text_guest_country);
				TextView status = (TextView) v
						.findViewById(R.id.list_game_status);
				TextView leftTime = (TextView) v
						.findViewById(R.id.game_left_time);
				
				int home = Utils.getTeamFlag(String.valueOf(ei.getTeamAName()));
				int guest = Utils.getTeamFlag(String.valueOf(ei.getTeamBName()));

				homeFlag.setImageResource(home);
				guestFlag.setImageResource(guest);	
				
				if(!DisplayChecker.isTablet((Activity)mContext))
				{
					// On phones both team ids must be non-zero to show the values getTeamIOCById
					// returns from the team database; if either id is 0, both rows fall back to
					// the full team names.
					if( ei.getTeamAID() != 0 && ei.getTeamBID() != 0 )
					{
						homeTeam.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(ei.getTeamAID()));
						guestTeam.setText(TeamDbHandler.getDbInstance(mContext).getTeamIOCById(ei.getTeamBID()));
					}
					else
					{
						homeTeam.setText(ei.getTeamAName());
						guestTeam.setText(ei.getTeamBName());
					}
					
				}
				else
				{
					homeTeam.setText(ei.getTeamAName());
					guestTeam.setText(ei.getTeamBName());
				}


				// The null checks on teamResult, dateTime and place let the entry layout leave
				// those views out.
				if( teamResult != null )
				{
					// A final score counts only when both sides are non-zero: 85 and 79 show "85 :
					// 79", but a final of 85 and 0 falls through to the live score or "VS".
					if( ei.getFinalScoreTeamA() != 0 && ei.getFinalScoreTeamB() != 0 )
					{
						teamResult.setText(String.valueOf(ei.getFinalScoreTeamA())+" : "+String.valueOf(ei.getFinalScoreTeamB()));
					}
					else
					{
						if( ei.getIsLive() )
						{
							teamResult.setText(String.valueOf(ei.getCurrentScoreA())+" : "+String.valueOf(ei.getCurrentScoreB()));
						}
						else
						{
							teamResult.setText("VS");
						}
					}
				}
				
				if( ei.getIsLive() )
				{
					status.setVisibility(View.VISIBLE);
					leftTime.setVisibility(View.VISIBLE);
					// With quarter 3 and a remaining string of 04:12 this reads "Q 3  04:12", with
					// two spaces before the clock.
					leftTime.setText("Q "+ei.getCurrentQuater()+"  "+ei.getStrRemaining());
					LinearLayout ll = (LinearLayout) v.findViewById(R.id.teams_view);
					ll.setBackgroundResource(R.drawable.live_bg);
				}
				else
				{
					// Non-live rows get no background or visibility change; each row is freshly
					// inflated, so it starts from the layout's defaults.
					if( dateTime != null )
						dateTime.setText(ei.getStrDateShort()+" "+ei.getStrTime());
					if(place != null )
						place.setText(ei.getStrPlace());
				}
			}
		}
		return v;
	}
}
