package net.renmefen.fiba.activities;

import net.renmefen.fiba.R;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * A screen of pages in the pager R.id.pager with an action bar tab each, tabs and pages kept in
 * step; Up closes it.
 */
public abstract class TabsPagerActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener {

	protected ViewPager mPager;

	/**
	 * Shows the adapter's pages with a tab each, titled in page order.
	 */
	protected void setPages(FragmentPagerAdapter adapter, CharSequence... titles) {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
		for (CharSequence title : titles)
			actionBar.addTab(actionBar.newTab().setText(title).setTabListener(this));
	}

	/**
	 * The same, with the tab titles as string resources.
	 */
	protected void setPages(FragmentPagerAdapter adapter, int... titles) {
		CharSequence[] texts = new CharSequence[titles.length];
		for (int i = 0; i < titles.length; i++)
			texts[i] = getText(titles[i]);
		setPages(adapter, texts);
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
