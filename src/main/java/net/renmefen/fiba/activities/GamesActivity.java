package net.renmefen.fiba.activities;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.GamesPagerAdapter;
import net.renmefen.fiba.util.Utils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The schedule: one page of games per championship day, with one action bar tab per day titled
 * "dd.MM" (GamesFragment reads the selected tab's text back as a date).
 */
public class GamesActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

	private ViewPager mPager;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_centre);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(R.string.games_title);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		GamesPagerAdapter adapter = new GamesPagerAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Tab i is the day of the pager's page i: the dateFrom of that day's request.
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat out = new SimpleDateFormat("dd.MM");
		for (int i = 0; i < adapter.getCount(); i++) {
			String day = Utils.getGamesWSRequestByNumDay(i).getDateFrom();
			try {
				day = out.format(in.parse(day));
			} catch (ParseException e) {
				// keep the request's own date text
			}
			actionBar.addTab(actionBar.newTab().setText(day).setTabListener(this));
		}
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		mPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}
}
