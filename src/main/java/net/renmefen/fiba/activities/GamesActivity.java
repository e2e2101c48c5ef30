package net.renmefen.fiba.activities;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.GamesPagerAdapter;
import net.renmefen.fiba.util.Utils;
import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * The schedule: one page of games per championship day, with one action bar tab per day titled
 * "dd.MM" (GamesFragment reads the selected tab's text back as a date).
 */
public class GamesActivity extends TabsPagerActivity {

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		getSupportActionBar().setTitle(R.string.games_title);

		// Tab i is the day of the pager's page i: the dateFrom of that day's request.
		GamesPagerAdapter adapter = new GamesPagerAdapter(getSupportFragmentManager());
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat out = new SimpleDateFormat("dd.MM");
		String[] days = new String[adapter.getCount()];
		for (int i = 0; i < days.length; i++) {
			days[i] = Utils.getGamesWSRequestByNumDay(i).getDateFrom();
			try {
				days[i] = out.format(in.parse(days[i]));
			} catch (ParseException e) {
				// keep the request's own date text
			}
		}
		setPages(adapter, days);
	}
}
