/*
 * Acts as the first screen and decides whether to download teams or load articles. With a
 * connection and no "TeamsInDB" flag, it runs GetTeamsTask through an AsyncTaskManager. On success
 * the teams are stored once, the flag is set, and the user is sent to SelectCountryActivity with
 * "fromSplash" set. With the flag already set, it hands over to ArticlesLoader, passing whether a
 * home country is saved. Offline, it hides the spinner and, after three seconds, shows a dialog
 * whose only button closes the app screen.
 */
package net.renmefen.fiba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.bugsense.trace.BugSenseHandler;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.ksoap2.tasks.GetTeamsTask;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.ksoap2.wsclient.OnAsyncTaskCompleteListener;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.ArticlesLoader;
import net.renmefen.fiba.util.ConnectionDetector;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;

import org.ksoap2.serialization.SoapObject;

/**
 * The Class SplashActivity.
 */
public class SplashActivity extends Activity {

	/** The is loaded team news. */
	boolean isLoadedTeamNews;
	
	/** The list articles. */
	ArrayList<ArticleModel> listArticles;
	
	/** The context. */
	Context context;
	
	/** The team id. */
	int teamID;
	
	/** The handler. */
	Handler handler;

	/** The is country chosen. */
	private boolean isCountryChosen = false;
	
	/** The is teams saved in db. */
	private boolean isTeamsSavedInDB = false;
	
	/** The Task manager. */
	AsyncTaskManager taskManager;
	
	/** The ws init data. */
	public static WSDataModel wsInitData;
	
	/** The request. */
	SoapObject request = null;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// The crash-reporting session is started before any other setup, so later failures in
		// onCreate are covered.
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		
		if(DisplayChecker.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.splash_screen);
		isLoadedTeamNews = false;
		teamID = 0;
		handler = new Handler();

		// Whether teams were downloaded is read from the preference written in saveTeamsInDB, not
		// from a row count.
		isTeamsSavedInDB = isTeamsInDB();
		if (ConnectionDetector.isConnectingToInternet(context)) {

			if (!isTeamsSavedInDB)
				getTeams();

			else {
				isCountryChosen = checkChosenCountry();
				// Only the country flag is derived here; the loader gets the other two flags as
				// fixed false values.
				final ArticlesLoader loader = new ArticlesLoader(this, false, isCountryChosen, false);
				loader.getArticles();
			}

		} else {
			ProgressBar progBar = (ProgressBar) findViewById(R.id.progressBar1);
			progBar.setVisibility(View.INVISIBLE);
			// The delay is 3000 ms, so the splash stays up for three seconds before the error
			// dialog appears.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showAlertErrorInternet();
				}
			}, 3000L);
		}	
	}
		
	/* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets re-inflate the splash layout on a configuration change.
        if(DisplayChecker.isTablet(this))
        	setContentView(R.layout.splash_screen);      
    }
	
	/**
	 * Shows error when app is started without internet.
	 */
	private void showAlertErrorInternet() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Internet Connection Failed");
		// Because the dialog is not cancelable, OK is the only way out, and it finishes the
		// activity.
		builder.setMessage("EuroBasket 2013 requires an Internet connection. Please turn off Airplane Mode or connect to WiFi / Cellular data.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		// The delayed post can run after the activity has started finishing, and in that case the
		// dialog is not shown.
		if (!isFinishing()) {
			builder.create().show();
		}
	}
	
	/**
	 * Loads the teams from the web service.
	 */
	private void getTeams() {
		// The connection is checked again just before downloading. If it has dropped, the user
		// sees a toast and the screen closes.
		if (ConnectionDetector.isConnectingToInternet(context)) {
			// The static service settings are filled before the task is created and started.
			wsInitData = getWSInitData();

			taskManager = new AsyncTaskManager(this);
			getTeamsTask();

		} else {
			Utils.showToastMessage(R.string.ws_error_no_internet, this);
			finish();
		}
	}
	
	/**
	 * Start select country.
	 */
	private void startSelectTeamActivity() {
		Intent intent = new Intent(this, SelectCountryActivity.class);
		// This extra makes SelectCountryActivity open NewsCentreActivity after the user picks,
		// removes or skips a country.
		intent.putExtra("fromSplash", true);
		startActivity(intent);
	}
		
	/**
	 * Check chosen country.
	 *
	 * @return true, if successful
	 */
	private boolean checkChosenCountry() {
		// A saved id of 0, which is also the default, means no home country.
		return Utils.getSharedPrefsInt(context, "CountryID", 0) != 0;

	}

	/**
	 * Checks if is teams in db.
	 *
	 * @return true, if is teams in db
	 */
	private boolean isTeamsInDB() {
		return Utils.getSharedPrefsBoolean(context, "TeamsInDB", false);
	}
	
	public WSDataModel getWSInitData() {

		// The WSDL address, namespace, method name and result name all come from string resources.
		return new WSDataModel(getString(R.string.wsdl_url), getString(R.string.ws_namespace), getString(R.string.ws_method_get_teams), getString(R.string.ws_results_get_teams));
	}
	
	/**
	 * Runs the task that loads the teams.
	 */
	private void getTeamsTask() {

		GetTeamsTask task = new GetTeamsTask();
		taskManager.executeTask(task, GetTeamsTask.createRequest(), getString(R.string.loading), false, new OnAsyncTaskCompleteListener<ArrayList<TeamModel>>() {

			@Override
			public void onTaskCompleteSuccess(ArrayList<TeamModel> result) {
				saveTeamsInDB(result);

			}

			@Override
			public void onTaskFailed(Exception cause) {
				{
					// context holds this activity (set in onCreate), so the cast is to this
					// activity itself.
					Utils.showToastMessage(R.string.ws_get_teams_error, (Activity)context);
					finish();
				}

			}
		});
	}
	
	/**
	 * Save teams.
	 *
	 * @param results the results
	 */
	private void saveTeamsInDB(ArrayList<TeamModel> results) {
		// A null result does nothing: no flag, no finish, no navigation, so the splash stays on
		// screen.
		if (results != null) {
			// Teams are inserted only into an empty table, so a repeated download adds no
			// duplicate rows. The flag is set in both cases.
			if (TeamDbHandler.getDbInstance(context).getTeamsCount() == 0) {
				TeamDbHandler.getDbInstance(context).addAllTeams(results);
			}
			Utils.writeToSharedPrefs(context, "TeamsInDB", true);
			finish();
			startSelectTeamActivity();
		}

	}
}
