/*
 * Shows one team's profile: the team id is read from the host activity's intent extras, the
 * profile is fetched asynchronously from a web service, and the result fills the name, flag,
 * photo, coach and contact fields and a roster table. Control runs from onCreateView through
 * setTeamInfo and loadTeamProfile to getTeamProfile, whose callback hands the result to
 * displayTeamProfileResults, then setTeamProfileData, then generateInfoTable. The fields view,
 * teamProfile and taskManager are shared along this path. The fetched profile is cached in
 * teamProfile, so a later load redraws from it without another request. Tapping a roster row opens
 * PlayerActivity for that player.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.PlayerActivity;
import net.renmefen.fiba.ksoap2.tasks.GetTeamProfileTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.PlayerModel;
import net.renmefen.fiba.models.TeamProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

public class TeamInfoFragment extends SherlockFragment {

	/**
	 * Zero means no team was given, and in that case no profile is requested.
	 */
	int teamID=0;
	TextView teamName, coaches, headCoach, assistantCoach,
			headCoachHead, assistCoachHead,
			administration, address, telephone, fax, email, webPage;
	ImageView teamPhoto, teamFlag;
	TeamProfileModel teamProfile;

	public static WSDataModel wsInitData;
	AsyncTaskManager taskManager;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Every view lookup below, and the later table building, goes through this inflated root,
		// so it must be assigned first.
		view = inflater.inflate(R.layout.team_info_fragment, container, false);

		teamName = (TextView)view.findViewById(R.id.imageText);
		teamPhoto = (ImageView)view.findViewById(R.id.reportImage);
		teamFlag = (ImageView)view.findViewById(R.id.list_item_home_flag);
		coaches = (TextView)view.findViewById(R.id.text_coaches);
		headCoach = (TextView)view.findViewById(R.id.head_coach);
		assistantCoach = (TextView)view.findViewById(R.id.assistant_coach);
		administration = (TextView)view.findViewById(R.id.text_administration);
		address = (TextView)view.findViewById(R.id.address);
		telephone = (TextView)view.findViewById(R.id.telephone);
		fax = (TextView)view.findViewById(R.id.fax);
		email = (TextView)view.findViewById(R.id.email);
		webPage = (TextView)view.findViewById(R.id.web_page);
		headCoachHead = (TextView)view.findViewById(R.id.head_coach_head);
		assistCoachHead = (TextView)view.findViewById(R.id.assistant_coach_head);

		// The team id comes from the host activity's intent, not from fragment arguments; with no
		// extras the view is returned with its fields unfilled.
		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {
			teamID = data.getInt("teamID", 0);
			setTeamInfo();
		}
		
		return view;

	}

	private void setTeamInfo() {
		if(teamID != 0){
			loadTeamProfile();
		}

	}

	/**
	 * Reuses the cached profile when present; otherwise it requests it only when a connection is
	 * detected, and shows a no-internet toast without fetching when none is found.
	 */
	private void loadTeamProfile() {
		if(teamProfile == null){
			if(ConnectionDetector.isConnectingToInternet(getActivity())){
				// getTeamProfile runs its request through this manager, so it must exist before
				// that call.
				taskManager = new AsyncTaskManager(getActivity());

				getTeamProfile();
			}else{
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}

		}else{
			setTeamProfileData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// check if taskManager existed correctly
		if (taskManager == null) {
			taskManager = new AsyncTaskManager(getActivity());
		}
	}

	/**
	 * Bundles the service URL, namespace, method name and result name, all read from string
	 * resources, for the team profile request.
	 */
	public WSDataModel getWSInitData(){
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace), 
				getString(R.string.ws_method_get_team_profile), 
				getString(R.string.ws_results_get_team_profile));
	}

	// call task which calls WS Get Team Profile
	private void getTeamProfile() {
		GetTeamProfileTask task = new GetTeamProfileTask();
		// The request carries the team id as a string, shows the loading text while it runs, and
		// routes success to displayTeamProfileResults and failure to an error toast.
		taskManager.executeTask(task, GetTeamProfileTask.createRequest(String.valueOf(teamID), getWSInitData()), getString(R.string.loading), 
				true, new OnAsyncTaskCompleteListener<TeamProfileModel>() {

			@Override
			public void onTaskCompleteSuccess(TeamProfileModel result) {
				displayTeamProfileResults(result);
			}

			@Override
			public void onTaskFailed(Exception e) {
				Utils.showToastMessage(R.string.ws_get_team_info_error, getActivity());
			}
		});
	}

	private void displayTeamProfileResults(TeamProfileModel results) {
		// A null result is ignored; the isAdded check stops getString and view updates from
		// running after the fragment has left its activity, where getString throws.
		if (results != null && isAdded()) {
			teamProfile = results;
			setTeamProfileData();
		}
	}

	/**
	 * Requires teamProfile and the views found in onCreateView to be set.
	 */
	private void setTeamProfileData() {

		teamName.setText(teamProfile.getName());
		teamFlag.setBackgroundResource(Utils.getTeamFlag(teamProfile.getName()));
		if(teamProfile.getTeamPhoto() != null) {
			// The photo URL joins the files base URL with the URL of the first picture version.
			String imageUrl = getString(R.string.ws_url_files)+teamProfile.getTeamPhoto().getPictureVersion().
					get(0).getStrUrl();

			UniversalImageLoader imageLoader = new UniversalImageLoader();
			imageLoader.load(imageUrl, teamPhoto, (ProgressBar) view.findViewById(R.id.progressBarImage), 
					Utils.getImageOptions());
		}else {
			((ProgressBar) view.findViewById(R.id.progressBarImage)).setVisibility(View.INVISIBLE);
			Toast.makeText(getActivity(), "No team picture", Toast.LENGTH_SHORT).show();
		}

		coaches.setText(getString(R.string.text_coaches));

		headCoachHead.setText(R.string.text_head_coach);
		assistCoachHead.setText(R.string.text_assistant_coach);
		String headCoaches = "", assistantCoache = "";
		// Coaches are grouped by a case-insensitive role match; roles other than Head and
		// Assistant are skipped. The first name in a group gets a leading space and later ones a
		// comma, so heads A B and C D give " A B, C D". Assistant names each also end with a
		// space.
		for(int j=0; j < teamProfile.getListCoach().size(); j++){
			if (teamProfile.getListCoach().get(j).getRole().equalsIgnoreCase("Head")) {
				headCoaches += (headCoaches.isEmpty() ? " " : ", ");
				headCoaches += teamProfile.getListCoach().get(j).getName()+ " " + teamProfile.getListCoach().get(j).getSurname();
			}else if(teamProfile.getListCoach().get(j).getRole().equalsIgnoreCase("Assistant")){
				assistantCoache += (assistantCoache.isEmpty() ? " " : ", ");
				assistantCoache += teamProfile.getListCoach().get(j).getName()+ " " + 
						teamProfile.getListCoach().get(j).getSurname() + " ";
			}
		}
		headCoach.setText(headCoaches);
		assistantCoach.setText(assistantCoache);
		administration.setText(getString(R.string.text_administration));

		address.setText(teamProfile.getStreet());
		telephone.setText(teamProfile.getPhone());
		fax.setText(getString(R.string.text_fax)+" "+teamProfile.getFax());
		email.setText(teamProfile.getEmail());
		webPage.setText(teamProfile.getHomepage());

		generateInfoTable();

	}

	/**
	 * Header cells follow the content column order: name, age, height, position. The first is
	 * left-aligned with 10 pixels of left padding and the others are centred.
	 */
	private void createTableHeader(TableLayout MainLayout){
		TableRow row1 = new TableRow(view.getContext());
		TextView head1 = new TextView(view.getContext());
		head1.setText(getString(R.string.text_rooster));
		head1.setTypeface(null, Typeface.BOLD);
		TextView head2 = new TextView(view.getContext());
		head2.setText("AGE");
		head2.setTypeface(null, Typeface.BOLD);
		TextView head3 = new TextView(view.getContext());
		head3.setText(getString(R.string.text_height));
		head3.setTypeface(null, Typeface.BOLD);
		TextView head4 = new TextView(view.getContext());
		head4.setText(getString(R.string.text_position_short));
		head4.setTypeface(null, Typeface.BOLD);

		head1.setTextSize(14);
		head1.setPadding(10, 8, 0, 8);
		head1.setTextColor(Color.WHITE);
		head2.setTextSize(14);
		head2.setPadding(0, 8, 0, 8);
		head2.setTextColor(Color.WHITE);
		head2.setGravity(Gravity.CENTER_HORIZONTAL);
		head3.setTextSize(14);
		head3.setPadding(0, 8, 0, 8);
		head3.setTextColor(Color.WHITE);
		head3.setGravity(Gravity.CENTER_HORIZONTAL);
		head4.setTextSize(14);
		head4.setPadding(0, 8, 0, 8);
		head4.setTextColor(Color.WHITE);
		head4.setGravity(Gravity.CENTER_HORIZONTAL);

		row1.addView(head1);
		row1.addView(head2);
		row1.addView(head3);
		row1.addView(head4);
		row1.setBackgroundResource(R.drawable.table_header_bg);
		MainLayout.addView(row1);
	}

	/**
	 * Sorts the given list in place by ascending shirt number, so players numbered 0 would come
	 * first but are then skipped.
	 */
	private void createTableContent(TableLayout MainLayout, ArrayList<BoxScorePlayerModel> players){
		Collections.sort(players, new PlayerComparator());
		for( int i=0; i < players.size(); i++){
			// players without a shirt number are not listed
			if(players.get(i).getShirtNumber() != 0){
				TableRow row2 = new TableRow(view.getContext());

				TextView text1 = new TextView(view.getContext());
				String shirtNum = players.get(i).getShirtNumber() != 0 ?
						String.valueOf(players.get(i).getShirtNumber())+" " : "";
				text1.setText(" "+shirtNum+players.get(i).getName()+" "+
						players.get(i).getSurname());
				// Copied to a final local so the click listener below can read it.
				final PlayerModel player = players.get(i);

				TextView text2 = new TextView(view.getContext());
				// The age is a fixed year minus the third dot-separated field of the birth date,
				// read as the year; an empty birth date shows "/" instead.
				if(!players.get(i).getStrBirthDate().equals("")){
					text2.setText(String.valueOf(2013-Integer.valueOf(players.get(i).getStrBirthDate()
							.split("\\.")[2])));
				}else{
					text2.setText("/");
				}

				TextView text3 = new TextView(view.getContext());
				// The height comes in centimetres and is shown in metres, so 205 becomes "2.05m".
				// String.format uses the default locale, so the separator may be a comma.
				text3.setText(String.format("%.2f", players.get(i).getHeight() / 100)+"m");

				TextView text4 = new TextView(view.getContext());
				text4.setText(players.get(i).getStrPositionShort());

				text1.setTextSize(13);
				text1.setPadding(10, 8, 0, 8);
				text1.setTextColor(Color.WHITE);
				text2.setTextSize(13);
				text2.setPadding(0, 8, 0, 8);
				text2.setTextColor(Color.WHITE);
				text2.setGravity(Gravity.CENTER_HORIZONTAL);
				text3.setTextSize(13);
				text3.setPadding(0, 8, 0, 8);
				text3.setTextColor(Color.WHITE);
				text3.setGravity(Gravity.CENTER_HORIZONTAL);
				text4.setTextSize(13);
				text4.setPadding(0, 8, 0, 8);
				text4.setTextColor(Color.WHITE);
				text4.setGravity(Gravity.CENTER_HORIZONTAL);

				row2.addView(text1);
				row2.addView(text2);
				row2.addView(text3);
				row2.addView(text4);
				row2.setBackgroundResource(R.drawable.table_row_selector);
				row2.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent playerInt = new Intent(v.getContext(), PlayerActivity.class);
						// PlayerActivity receives the player id under the "playerID" extra.
						playerInt.putExtra("playerID", player.getId());
						startActivity(playerInt);
					} 
				});
				MainLayout.addView(row2);
			}
		}
	}

	/**
	 * Builds a new table with stretched columns, fills it with a header and the roster rows, and
	 * adds it to the team_summary_table container.
	 */
	private void generateInfoTable(){
		TableLayout table = (TableLayout) view.findViewById(R.id.team_summary_table);
		TableLayout MainLayout = new TableLayout(view.getContext());
		MainLayout.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT));

		MainLayout.setStretchAllColumns(true);
		createTableHeader(MainLayout);
		createTableContent(MainLayout, teamProfile.getListPlayers());
		table.addView(MainLayout, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Orders players by shirt number ascending, comparing as Integer.
	 */
	public class PlayerComparator implements Comparator<BoxScorePlayerModel>
	{
	    public int compare(BoxScorePlayerModel left, BoxScorePlayerModel right) {
	        Integer p1 = left.getShirtNumber();
	        Integer p2 = right.getShirtNumber();
	        return p1.compareTo(p2);
	    }
	}

	
}
