/*
 * Hosts the visitors' guide: a ViewPager filled by VisitorsPagerAdapter, whose page lets the user
 * pick a host city, under an action bar whose up arrow acts as the back key.
 */
package net.renmefen.fiba.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.renmefen.fiba.R;
import net.renmefen.fiba.pageAdapters.VisitorsPagerAdapter;

/**
 * The visitors' guide hub: its one page lets the user choose a host city.
 */
public class VisitorsActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitors);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.visitors_title);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new VisitorsPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up is handled as back, so it returns to whichever screen opened this one rather than to
		// a fixed parent; returning true marks the item as handled.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
