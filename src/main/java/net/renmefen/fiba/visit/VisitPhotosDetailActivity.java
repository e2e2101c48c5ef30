/*
 * Pages full screen through the photos that PhotoDetailFragment holds in its static listPictures.
 * The intent supplies the starting page and the title. Each page is built in code: a title pinned
 * to the bottom, the image filling the space above it, and a spinner centred while
 * UniversalImageLoader fetches imgUrl plus the photo's file name. destroyItem removes pages the
 * pager no longer needs.
 */
package net.renmefen.fiba.visit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.CustomImageView;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.detail.PhotoDetailFragment;
import net.renmefen.fiba.visitors.models.CityPhotoModel;

/**
 * A city's photos full screen, one page each, starting at the extra "photo_id"; the action bar
 * shows the extra "city".
 */
public class VisitPhotosDetailActivity extends SherlockFragmentActivity {

	private ViewPager viewPager;
	/**
	 * Display options shared by every page load, read once in onCreate.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_swipe_view);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getCharSequenceExtra("city"));

		options = Utils.getPagerImageOptions();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The adapter is set before the start position, so the position is checked against a real
		// count. For example, photo_id 3 with five photos opens the fourth page.
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(getIntent().getIntExtra("photo_id", 0));
		// The margin is in pixels: a 20 px gap between neighbouring pages while swiping.
		viewPager.setPageMargin(20);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * One page per photo of {@link PhotoDetailFragment#listPictures}: the picture with its title
	 * below.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list gives zero pages instead of a crash.
			return (PhotoDetailFragment.listPictures != null) ? PhotoDetailFragment.listPictures.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's root view as its key, so comparing identities is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			CityPhotoModel photo = PhotoDetailFragment.listPictures.get(position);
			Context context = getApplicationContext();

			RelativeLayout relativeLayout = new RelativeLayout(context);
			relativeLayout.setBackgroundResource(R.drawable.back_port);

			CustomImageView imageView = new CustomImageView(context);
			imageView.setBackgroundColor(Color.BLACK);
			// The ids 2 and 3 exist for the layout rules below: the image is placed ABOVE view id
			// 3, the title.
			imageView.setId(2);
			ProgressBar progress = new ProgressBar(context);

			TextView title = new TextView(context);
			title.setText(photo.getTitle());
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			title.setTextColor(Color.WHITE);
			int margin = context.getResources().getDimensionPixelSize(R.dimen.med_padding);
			title.setPadding(margin, margin, margin, margin);
			title.setId(3);

			// The full address is the shared base imgUrl followed by the photo's file name.
			new UniversalImageLoader().load(PhotoDetailFragment.imgUrl + photo.getPhoto(), imageView, progress, options);

			RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lpi.addRule(RelativeLayout.ABOVE, 3);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Adding the progress bar last draws it on top of the image until loading ends.
			relativeLayout.addView(title, lpt);
			relativeLayout.addView(imageView, lpi);
			relativeLayout.addView(progress, lp);

			// Index 0 inserts the page at the front of the container's children; the returned
			// layout is the key that isViewFromObject and destroyItem receive.
			container.addView(relativeLayout, 0);
			return relativeLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same layout that instantiateItem added for this position.
			container.removeView((View) object);
		}
	}
}
