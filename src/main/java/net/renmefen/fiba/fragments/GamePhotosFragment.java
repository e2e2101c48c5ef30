package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.GamePhotosDetailActivity;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.adapters.PictureAdapter;
import net.renmefen.fiba.ksoap2.tasks.GetPicturesTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.QuarterScoresLoader;
import net.renmefen.fiba.util.Utils;

/**
 * The Game Photos Fragment
 */
public class GamePhotosFragment extends SherlockFragment {

	// the game item
	GameModel gameItem;

	// the game pictures grid
	GridView grid;

	// the task manager object
	AsyncTaskManager taskManager;

	// the web service data model init data
	public static WSDataModel wsInitData;

	// the list of pictures
	public static ArrayList<PictureModel> listPictures = null;

	// the team names and the score
	TextView teamAName, teamBName, result;

	// The TeamA and TeamB flags
	ImageView teamAFlag, teamBFlag;

	// the quarters scores
	static TextView firstAndSecondQuarter, thirdAndFourthQuarter;

	// on item click to open more detail
	private AdapterView.OnItemClickListener onPicturesItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// launch the detail view
			Intent intent = new Intent(getActivity(), GamePhotosDetailActivity.class);
			intent.putExtra("photo_id", position);
			startActivity(intent);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.photo_video_fragment, container, false);

		// instantiate the grid view
		grid = (GridView) view.findViewById(R.id.pictures_view);

		// set the grid view on item click
		grid.setOnItemClickListener(onPicturesItemClick);

		// the score
		result = (TextView) view.findViewById(R.id.list_item_result);

		// the team names and logos
		teamAName = (TextView) view.findViewById(R.id.text_home_country);
		teamBName = (TextView) view.findViewById(R.id.text_guest_country);
		teamAFlag = (ImageView) view.findViewById(R.id.list_item_home_flag);
		teamBFlag = (ImageView) view.findViewById(R.id.list_item_guest_flag);

		// the quarter scores
		firstAndSecondQuarter = (TextView) view.findViewById(R.id.list_item_st_and_nd_quarter_scores);
		thirdAndFourthQuarter = (TextView) view.findViewById(R.id.list_item_th_and_ft_quarter_scores);

		// setup the game info
		Bundle data = getActivity().getIntent().getExtras();
		if (data != null) {
			// the selected GameModel object
			gameItem = (GameModel) data.getSerializable("game");

			// set the game data
			setGameData();
		}

		// return the view for this fragment
		return view;
	}

	/**
	 * Unlike the main game screen, a live game here still shows its final score or "VS", not its
	 * current score.
	 */
	private void setGameData() {
		if (gameItem != null) {
			// set the score
			if (gameItem.getFinalScoreTeamA() != 0 && gameItem.getFinalScoreTeamB() != 0) {
				result.setText(gameItem.getFinalScoreTeamA() + " : " + gameItem.getFinalScoreTeamB());
			} else {
				result.setText("VS");
			}

			// the team A name
			if (teamAName != null) {
				teamAName.setText(gameItem.getTeamAName());
				teamAName.setClickable(true);
				teamAName.setOnClickListener(((GameActivity) getActivity()).teamAClick);
			}

			// the team B name
			if (teamBName != null) {
				teamBName.setText(gameItem.getTeamBName());
				teamBName.setClickable(true);
				teamBName.setOnClickListener(((GameActivity) getActivity()).teamBClick);
			}

			// the team A flag
			teamAFlag.setBackgroundResource(Utils.getTeamFlag(gameItem.getTeamAName()));

			// the team B flag
			teamBFlag.setBackgroundResource(Utils.getTeamFlag(gameItem.getTeamBName()));

			// click listeners for the team flags
			teamAFlag.setOnClickListener(((GameActivity) getActivity()).teamAClick);
			// The cast assumes the host is a GameActivity; any other host throws
			// ClassCastException.
			teamBFlag.setOnClickListener(((GameActivity) getActivity()).teamBClick);

			// display or download the quarter scores
			getOrShowQuarterScores();

			// load the game pictures
			loadGamePictures();
		}
	}

	/**
	 * Download and or display the quarter scores
	 */
	private void getOrShowQuarterScores() {
		// Shares the static quarter score holder with GameFragment, so whichever screen loads
		// first fills it for both.
		if (QuarterScoresModel.getScores() != null) {
			// display the results
			Utils.setQuarterScoresData(firstAndSecondQuarter, thirdAndFourthQuarter);
		} else {
			new QuarterScoresLoader(getActivity(), gameItem.getGameID(), firstAndSecondQuarter, thirdAndFourthQuarter)
					.loadGameQuarterScores();
		}
	}

	/**
	 * Gets the Web Service data
	 *
	 * @return the web service init data for the pictures calls
	 */
	public WSDataModel getWSInitData() {
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace),
				getString(R.string.ws_method_get_competition_pictures_v2),
				getString(R.string.ws_results_get_competition_pictures_v2));
	}

	/**
	 * Load the game pictures
	 */
	private void loadGamePictures() {
		// check whether data is download or not
		if (listPictures == null) {
			// check if there's an internet connection
			if (ConnectionDetector.isConnectingToInternet(getActivity())) {
				// get the Web Service initialization data
				wsInitData = getWSInitData();

				// create new task manager
				taskManager = new AsyncTaskManager(getActivity());

				// get the game pictures
				getGamePictures();
			} else {
				// show no connection message
				Utils.showToastMessage(R.string.ws_error_no_internet, getActivity());
			}
		} else {
			// display the pictures
			if (getActivity() != null)
				grid.setAdapter(new PictureAdapter(getActivity(), R.layout.square_image, listPictures));
		}
	}

	/**
	 * Get the game pictures
	 */
	private void getGamePictures() {
		GetPicturesTask task = new GetPicturesTask();
		// Unlike the game info calls, this passes false for the flag that follows the loading
		// text.
		taskManager.executeTask(task,
				GetPicturesTask.createGameRequest(gameItem.getGameID(), getWSInitData(), getActivity()),
				getString(R.string.loading), false,
				new OnAsyncTaskCompleteListener<ArrayList<PictureModel>>() {
					@Override
					public void onTaskCompleteSuccess(ArrayList<PictureModel> result) {
						displayPicturesResults(result);
					}

					@Override
					public void onTaskFailed(Exception ex) {
						Utils.showToastMessage(R.string.ws_get_pictures_error, getActivity());
					}
				});
	}

	/**
	 * Process the pictures results
	 *
	 * @param results the result
	 */
	private void displayPicturesResults(ArrayList<PictureModel> results) {
		// An empty list is not cached, so the next visit requests again. A null list would throw
		// here.
		if (!results.isEmpty()) {
			// The fragment may have been detached while the request ran; then the result is
			// dropped and nothing is cached.
			if (isAdded() && getActivity() != null) {
				// save the results
				listPictures = results;

				// set the adapter
				grid.setAdapter(new PictureAdapter(getActivity(), R.layout.square_image, listPictures));
			}
		}
	}
}
