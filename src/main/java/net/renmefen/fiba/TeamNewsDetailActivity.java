/*
 * Hosts a TeamNewsDetailFragment in its container and passes the "team_news_id" extra (default 0)
 * as the fragment's argument. The fragment is added only on a fresh launch. Up in the action bar
 * behaves like Back. The share menu item gets its intent from the static
 * TeamNewsDetailFragment.shareNewsIntent, but only while storage is mounted.
 */
package net.renmefen.fiba;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;

import net.renmefen.fiba.detail.TeamNewsDetailFragment;
import net.renmefen.fiba.util.Utils;

/**
 * The Class TeamNewsDetailActivity.
 */
public class TeamNewsDetailActivity extends SherlockFragmentActivity{
	
	/** The m share action provider. */
	private ShareActionProvider mShareActionProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception thrown during setup is caught and ignored, so the activity keeps running
		// without the title or fragment it failed to set.
		try{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			setContentView(R.layout.activity_team_news_detail);
		 
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Teams");
	
			// After recreation the fragment manager restores the existing fragment, so adding it
			// only when there is no saved state avoids a second copy.
			if (savedInstanceState == null) {
				Bundle arguments = new Bundle();
				arguments.putInt("team_news_id",	getIntent().getIntExtra("team_news_id", 0));
				TeamNewsDetailFragment fragment = new TeamNewsDetailFragment();
				fragment.setArguments(arguments);
				getSupportFragmentManager().beginTransaction().add(R.id.team_news_detail_container, fragment).commit();
			}
		}catch(Exception ex){
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up behaves like Back and returns to the previous screen.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
		
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
		getSupportMenuInflater().inflate(R.menu.share_items, menu);  
		// Unlike the photo screen, the provider is kept per instance and is set when the menu is
		// created, which the fragment asks for again once its article has loaded.
		mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();  
		if (Utils.isSDMounted()) {
			// The intent comes from static fragment state, not from this instance. A null result
			// leaves the provider with no intent.
			Intent shareIntent = TeamNewsDetailFragment.shareNewsIntent();
			if (shareIntent != null)
	            mShareActionProvider.setShareIntent(shareIntent);
		} else
			Toast.makeText(getApplicationContext(), "No SD card mounted.", Toast.LENGTH_SHORT).show();
		return super.onCreateOptionsMenu(menu);  
	} 
	
}
