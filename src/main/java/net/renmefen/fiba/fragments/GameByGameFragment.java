/*
 * Shows one player's profile and a per-game stats table, keyed by the integer "playerID" taken
 * from the hosting activity's intent extras. onCreateView binds the profile views and then starts
 * two independent loads. The profile is fetched through AsyncTaskManager with
 * GetPlayerProfileTask, and its result reaches displayPlayerProfileResults. The game list comes
 * from GameByGameLoader, which reports back through processFinish because this fragment is its
 * AsyncResponse. Each result is cached in a field, so a later view creation on the same instance
 * reuses it instead of asking the web service again.
 */
package net.renmefen.fiba.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.tasks.GetPlayerProfileTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.PlayerGameByGame;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.GameByGameLoader;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

public class GameByGameFragment extends SherlockFragment implements AsyncResponse {

	/**
	 * Null until processFinish stores the loader's result; once set, loadGameByGameResults builds
	 * the table straight from it.
	 */
	ArrayList<PlayerGameByGame> playerGameByGame;
	/**
	 * Null until the first successful profile response; once set, loadPlayerProfile fills the
	 * fields from it instead of re-requesting.
	 */
	PlayerProfileModel playerProfile;

	/**
	 * Zero means no player, because it is also the getInt default; the profile load is skipped for
	 * zero, but the game-by-game load is not.
	 */
	int playerID = 0;
	public static WSDataModel wsInitData;
	AsyncTaskManager taskManager;

	TextView playerName;
	TextView height;
	TextView position;
	TextView club;
	TextView nationality;
	TextView dateOfBorn;
	TextView placeOfBorn;
	ImageView playerPhoto;
	ImageView teamFlag;

	/**
	 * Kept so that generateStatsTable and setPlayerProfileData can look up views after
	 * onCreateView has returned.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.player_game_layout, container, false);

		/** initializing player fields **/
		this.teamFlag = (ImageView) view.findViewById(R.id.imageTeamFlagView);
		this.playerName = (TextView) view.findViewById(R.id.player_name);
		this.playerPhoto = (ImageView) view.findViewById(R.id.player_photo);
		this.nationality = (TextView) view.findViewById(R.id.player_nationality_data);
		this.dateOfBorn = (TextView) view.findViewById(R.id.player_born_data);
		this.placeOfBorn = (TextView) view.findViewById(R.id.player_birth_place_data);
		this.height = (TextView) view.findViewById(R.id.player_height_data);
		this.position = (TextView) view.findViewById(R.id.player_position_data);
		this.club = (TextView) view.findViewById(R.id.player_club_data);

		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {

			// Both loads start here, and each one finishes in its own callback, in no fixed order.
			playerID = data.getInt("playerID", 0);
			loadPlayerInfo();
			loadGameByGameResults();
		}

		return view;
	}

	/**
	 * loads player profile info
	 */
	@SuppressLint("DefaultLocale")
	private void loadPlayerInfo() {

		if (playerID != 0) {

			// When offline, only a toast is shown and no request is made.
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {

				this.loadPlayerProfile();
			} else {
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
		}
	}

	/** loading player profile **/
	private void loadPlayerProfile() {

		if (playerProfile == null) {

			// The manager is created only when a request is actually needed and is bound to the
			// current activity.
			this.taskManager = new AsyncTaskManager(getActivity());
			// The request runs without a progress dialog, so the rest of the screen stays usable
			// while the profile loads.
			this.getPlayerProfile(false); // do not show progress bar
		} else {
			setPlayerProfileData();
		}
	}

	/** method that returns object of data initialization **/
	public WSDataModel getWSInitData() {

		// Bundles the WSDL URL, namespace, method name and result name that GetPlayerProfileTask
		// needs to build its SOAP call.
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_player_profile), getString(R.string.ws_results_get_player_profile));
	}

	/**
	 * Requests player profile
	 * 
	 * @param showProgressBar
	 *            - true/false
	 */
	private void getPlayerProfile(boolean showProgressBar) {

		GetPlayerProfileTask task = new GetPlayerProfileTask();
		// The player id goes into the request as a string; success and failure both come back
		// through the anonymous listener.
		this.taskManager.executeTask(task, GetPlayerProfileTask.createRequest(String.valueOf(playerID),
				this.getWSInitData()), getString(R.string.loading), showProgressBar,
				new OnAsyncTaskCompleteListener<PlayerProfileModel>() {

					@Override
					public void onTaskCompleteSuccess(PlayerProfileModel result) {

						displayPlayerProfileResults(result);
					}

					@Override
					public void onTaskFailed(Exception cause) {

						// On failure only a toast is shown, and playerProfile stays null, so the
						// next view creation tries the request again.
						Utils.showToastMessage(R.string.ws_get_team_info_error, getActivity());
					}

				});
	}

	/**
	 * Populates player profile info
	 * 
	 * @param results
	 */
	private void displayPlayerProfileResults(PlayerProfileModel results) {

		// The callback can arrive after the fragment has left its activity; skipping it then
		// avoids touching views and resources that are no longer attached.
		if (results != null && isAdded()) {

			this.playerProfile = results;
			setPlayerProfileData();
		}
	}

	/** Populates player profile data into fields **/
	private void setPlayerProfileData() {

		if (this.playerName != null) {

			// Shows "NAME SURNAME" in upper case, for example "JOHN SMITH".
			this.playerName.setText(new StringBuilder().append(this.playerProfile.getName().toUpperCase()).append(" ")
					.append(this.playerProfile.getSurname().toUpperCase()).toString());
		}

		if (this.teamFlag != null) {

			// The nationality string is mapped to a flag drawable by Utils.getTeamFlag.
			this.teamFlag.setBackgroundResource(Utils.getTeamFlag(this.playerProfile.getNationality()));
		}

		String imageUrl = null;

		if (this.playerProfile.getHeadshot() != null) {

			// Only the first picture version is used; its relative URL is appended to the files
			// base URL from resources.
			imageUrl = new StringBuilder()
					.append(getString(R.string.ws_url_files))
					.append(this.playerProfile.getHeadshot().getPictureVersion().get(0)
							.getStrUrl())
					// get item from
					// index 0
					.toString();

			UniversalImageLoader imgloader = new UniversalImageLoader();
			// The image loads asynchronously, and the layout's progressBarImage spinner is handed
			// to the loader.
			imgloader.load(imageUrl, this.playerPhoto,
					(ProgressBar) view.findViewById(R.id.progressBarImage), Utils.getPagerImageOptions());
		} else {

			Toast.makeText(getActivity(), "No player photo", Toast.LENGTH_SHORT).show();
		}

		if (nationality != null) {

			this.nationality.setText(this.playerProfile.getNationality());
		}

		if (dateOfBorn != null) {

			this.dateOfBorn.setText(this.playerProfile.getStrBirthDate());
		}

		if (placeOfBorn != null) {

			this.placeOfBorn.setText(this.playerProfile.getPlaceOfBirth());
		}

		if (height != null) {

			// Height is treated as centimetres and shown in metres with two decimals, so 205
			// becomes "2.05 m".
			this.height.setText(new StringBuilder().append(
					String.format("%.2f", (this.playerProfile.getHeight() / 100.0))).append(" m").toString());
		}

		if (club != null) {

			this.club.setText(this.playerProfile.getCurrentClub());
		}

		if (position != null) {

			this.position.setText(this.playerProfile.getPosition());
		}

		if (club != null) {

			this.club.setText(this.playerProfile.getCurrentClub());
		}

		if (position != null) {

			this.position.setText(this.playerProfile.getPosition());
		}
	}

	/**
	 * sends request to ws for game by game stats
	 */
	private void loadGameByGameResults() {

		if (this.playerGameByGame == null) {
			// The loader gets this fragment as its callback target, so the table is built later in
			// processFinish rather than here.
			new GameByGameLoader(getActivity(), playerID, this).loadGameByGameResults();
		} else {
			this.generateStatsTable();
		}
	}

	/**
	 * generates table with game by game counts
	 */
	private void generateStatsTable() {

		// The rows are placed in a new inner TableLayout, and that inner table is then appended to
		// this container from the layout.
		TableLayout table = (TableLayout) view.findViewById(R.id.player_stat_table);

		// Create Table Layout
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Stretching all columns spreads the five columns across the full width.
		MainLayout.setStretchAllColumns(true);

		// draw table head

		TableRow row1 = new TableRow(view.getContext());

		TextView head1 = new TextView(view.getContext());
		head1.setText("MATCH");
		head1.setTypeface(null, Typeface.BOLD);

		TextView head2 = new TextView(view.getContext());
		head2.setText("MIN");
		head2.setTypeface(null, Typeface.BOLD);

		TextView head3 = new TextView(view.getContext());
		head3.setText("REB (O-D)");
		head3.setTypeface(null, Typeface.BOLD);

		TextView head4 = new TextView(view.getContext());
		head4.setText("AS");
		head4.setTypeface(null, Typeface.BOLD);

		TextView head5 = new TextView(view.getContext());
		head5.setText("PTS");
		head5.setTypeface(null, Typeface.BOLD);

		// TODO Set proper font size/padding
		head1.setTextSize(14);
		// The match column is left-aligned with a left inset, while the numeric columns are
		// centred through setTextViewProperty.
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);

		setTextViewProperty(head2);
		setTextViewProperty(head3);
		setTextViewProperty(head4);
		setTextViewProperty(head5);

		row1.addView(head1);
		row1.addView(head2);
		row1.addView(head3);
		row1.addView(head4);
		row1.addView(head5);
		row1.setBackgroundResource(R.drawable.table_header_bg);

		MainLayout.addView(row1);

		// One row is added per game, in the order the loader returned them.
		for (int i = 0; i < playerGameByGame.size(); i++) {

			// Create a new row to be added.
			TableRow row2 = new TableRow(view.getContext());

			TextView match = new TextView(view.getContext());
			match.setText(new StringBuilder().append("vs ").append(playerGameByGame.get(i).getTeamName()).toString());

			// min
			TextView min = new TextView(view.getContext());
			min.setText(String.valueOf(playerGameByGame.get(i).getS_min()));

			// reb
			TextView reb = new TextView(view.getContext());

			// The total is offensive plus defensive rebounds and is shown as "total (O-D)", so 3
			// and 5 give "8 (3-5)".
			int allReb = playerGameByGame.get(i).getS_ro() + playerGameByGame.get(i).getS_rd();

			// set text
			reb.setText(new StringBuilder().append(String.valueOf(allReb)).append(" ").append("(")
					.append(String.valueOf(playerGameByGame.get(i).getS_ro())).append("-")
					.append(String.valueOf(playerGameByGame.get(i).getS_rd())).append(")").toString());

			TextView as = new TextView(view.getContext());
			as.setText(String.valueOf(playerGameByGame.get(i).getS_as()));

			TextView pts = new TextView(view.getContext());
			pts.setText(String.valueOf(playerGameByGame.get(i).getS_pts()));

			// TODO Set proper font size/padding
			match.setTextSize(14);
			match.setPadding(10, 8, 0, 8);
			match.setTextColor(Color.WHITE);

			setTextViewProperty(min);
			setTextViewProperty(reb);
			setTextViewProperty(as);
			setTextViewProperty(pts);

			// Add views to row
			row2.addView(match);
			row2.addView(min);
			row2.addView(reb);
			row2.addView(as);
			row2.addView(pts);
			// Each data row gets the cell background, while the header row uses the header
			// background.
			row2.setBackgroundResource(R.drawable.table_cell_bg);

			MainLayout.addView(row2);
		}

		table.addView(MainLayout, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Set some text properties
	 * 
	 * @param tv
	 */
	private void setTextViewProperty(TextView tv) {

		// TODO Set proper font size/padding
		tv.setTextSize(14);
		// These are the shared styles for every numeric cell: 14sp white text, 8px vertical
		// padding and centred horizontally.
		tv.setPadding(0, 8, 0, 8);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void processFinish(Object output) {
		// If the fragment is detached, the result is dropped and nothing is cached, so a later
		// view creation asks the loader again.
		if (output != null && isAdded()) {
			// The loader must deliver an ArrayList of PlayerGameByGame; any other type makes this
			// cast throw.
			playerGameByGame = (ArrayList<PlayerGameByGame>) output;
			this.generateStatsTable();
		}
	}

}
