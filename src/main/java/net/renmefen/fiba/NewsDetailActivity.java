package net.renmefen.fiba;

import net.renmefen.fiba.detail.NewsDetailFragment;
import net.renmefen.fiba.util.SimpleGestureFilter;
import net.renmefen.fiba.util.SimpleGestureListener;
import net.renmefen.fiba.util.Utils;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;

/**
 * An article of the news centre on a phone; swipes page through the loaded articles.
 */
public class NewsDetailActivity extends SherlockFragmentActivity implements SimpleGestureListener {

	/** Share provider of this screen; the article sets its intent once it has loaded. */
	public static ShareActionProvider mShareActionProvider;

	private SimpleGestureFilter detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.activity_news_detail);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("News Centre");

		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putInt(NewsDetailFragment.ARG_ITEM_ID,
					getIntent().getIntExtra(NewsDetailFragment.ARG_ITEM_ID, 0));
			NewsDetailFragment fragment = new NewsDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.news_detail_container, fragment).commit();
		}
		detector = new SimpleGestureFilter(this, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	/** As on the fan trips screen: a swipe left shows the next article, right the previous one. */
	@Override
	public void onSwipe(int direction) {
		NewsDetailFragment fragment = (NewsDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.news_detail_container);
		if (direction == SimpleGestureFilter.SWIPE_LEFT)
			fragment.loadNextNews();
		else if (direction == SimpleGestureFilter.SWIPE_RIGHT)
			fragment.loadPreviousNews();
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.share_items, menu);
		mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		// The article may have loaded before the menu existed.
		if (Utils.isSDMounted())
			mShareActionProvider.setShareIntent(NewsDetailFragment.shareNewsIntent());
		return super.onCreateOptionsMenu(menu);
	}
}
