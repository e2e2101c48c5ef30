/*
 * Lets the user pick a home country from the team names stored in the local database. The name and
 * id are saved to shared preferences under "CountryName" and "CountryID", where an id of 0 means
 * none. onCreate fills the spinner, preselects the saved name, and shows either a remove link (a
 * country is saved) or a skip link (none is). The select, remove and skip handlers all end in
 * startMainActivity. It always finishes the screen and opens NewsCentreActivity only when the
 * screen was launched with "fromSplash" set, as SplashActivity does.
 */
package net.renmefen.fiba;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.GroupItemInterface;
import net.renmefen.fiba.util.Utils;

/**
 * The Class SelectCountryActivity.
 */
public class SelectCountryActivity extends Activity {

	/** The m select country. */
	Spinner mSelectCountry;
	
	/** The called from splash scr. */
	boolean calledFromSplashScr;

	/** The previous position. */
	int previousPosition;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tablets are locked to landscape and other devices to portrait.
		if(DisplayChecker.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.country_select);

		calledFromSplashScr = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, or without the key, the screen counts as not opened from the splash.
			calledFromSplashScr = extras.getBoolean("fromSplash", false);
		}
		
		// This depends only on the saved id, so it can run before the spinner is filled.
		showSkipOrDelete(calledFromSplashScr);

		mSelectCountry = (Spinner) findViewById(R.id.spinnerSelectCountry);
		// The spinner lists names in the order getAllTeams returns them.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getTeamsName());
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSelectCountry.setAdapter(dataAdapter);
		// Select the saved country by default

		String countryName = Utils.getSharedPrefsString(getApplicationContext(), "CountryName", "Choose country...");
		ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) mSelectCountry.getAdapter();
		// getPosition returns -1 when the saved name is not in the list, for example the default
		// "Choose country..." text. Any later selection then counts as a change in SelectCountry.
		previousPosition = spinnerAdapter.getPosition(countryName);
		mSelectCountry.setSelection(previousPosition, true);
	}

	/**
	 * Show skip or delete.
	 *
	 * @param calledFromSplashScr the called from splash scr
	 */
	private void showSkipOrDelete(boolean calledFromSplashScr) {

		if (checkChosenCountry()) {
			TextView removeHomeCountry = (TextView) findViewById(R.id.txtRemoveHomeCountry);
			removeHomeCountry.setVisibility(View.VISIBLE);
		}

		else {
			TextView skipCountrySelect = (TextView) findViewById(R.id.txtSkipCountrySelect);
			skipCountrySelect.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Removes the home country.
	 *
	 * @param view the view
	 */
	public void removeHomeCountry(View view) {
		// Both keys are reset to the same defaults the readers use, so id 0 is read back as no
		// country chosen.
		Utils.writeToSharedPrefs(getApplicationContext(), "CountryName", "Choose country...");
		Utils.writeToSharedPrefs(getApplicationContext(), "CountryID", 0);
		mSelectCountry.setSelection(0, true);
		// The result is set before startMainActivity finishes the screen, so the caller receives
		// RESULT_OK.
		setResult(RESULT_OK);
		Toast.makeText(getApplicationContext(), "Home team removed", Toast.LENGTH_SHORT).show();

		startMainActivity();
	}

	/**
	 * Check chosen country.
	 *
	 * @return true, if successful
	 */
	private boolean checkChosenCountry() {
		boolean chosenCountry = false;
		int homeTeamId = Utils.getSharedPrefsInt(getApplicationContext(), "CountryID", 0);
		// Any id other than 0 counts as a chosen country, even one with no matching team.
		if (homeTeamId != 0) {
			chosenCountry = true;
			return chosenCountry;
		}
		return chosenCountry;
	}

	/**
	 * Gets the teams name.
	 *
	 * @return the teams name
	 */
	private ArrayList<String> getTeamsName() {
		ArrayList<String> teamsName = new ArrayList<String>();
		TeamModel team;
		ArrayList<GroupItemInterface> teams = TeamDbHandler.getDbInstance(getBaseContext()).getAllTeams();
		for (int i = 0; i < teams.size(); i++) {
			// Each item is cast to TeamModel, so an item of any other GroupItemInterface type
			// throws ClassCastException here.
			team = (TeamModel) teams.get(i);
			teamsName.add(team.getName());
		}
		return teamsName;
	}

	/**
	 * Select country.
	 *
	 * @param view the view
	 */
	public void SelectCountry(View view) {
		mSelectCountry = (Spinner) findViewById(R.id.spinnerSelectCountry);
		// getSelectedItem is null when the spinner is empty, so at least one team must be in the
		// database.
		String country = (mSelectCountry.getSelectedItem().toString());

		Utils.writeToSharedPrefs(getApplicationContext(), "CountryName", country);
		// The id is looked up by display name. It relies on names being unique in the team table.
		Utils.writeToSharedPrefs(getApplicationContext(), "CountryID", getIdTeamByName(country));

		// The preferences are rewritten either way. RESULT_OK and the toast appear only when the
		// position moved. For example, opened at 5 and confirmed at 5, nothing is reported.
		if (previousPosition != mSelectCountry.getSelectedItemPosition()) {
			setResult(RESULT_OK);
			Toast.makeText(getApplicationContext(), "Loading new team news...", Toast.LENGTH_SHORT).show();
		}
		startMainActivity();
	}

	/**
	 * Gets the id team by name.
	 *
	 * @param country the country
	 * @return the id team by name
	 */
	private int getIdTeamByName(String country) {

		return TeamDbHandler.getDbInstance(getApplicationContext()).getTeamIdByName(country);

	}

	/**
	 * Start main activity.
	 */
	private void startMainActivity() {
		// finish only schedules closing, so the new activity below still starts from this one.
		finish();

		if (calledFromSplashScr) {
			Intent intent = new Intent(this, NewsCentreActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Skip country select.
	 *
	 * @param view the view
	 */
	public void skipCountrySelect(View view) {
		// Skipping leaves both saved preferences untouched.
		startMainActivity();
	}
}
