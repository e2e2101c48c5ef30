/*
 * Shows a swipeable pager of pictures taken from the list that PhotosFragment holds in a static
 * field, starting at the index passed in the "photo_id" extra. The inner adapter builds each page
 * in code: the image, a progress spinner, a one-line description and a date, stacked from the
 * bottom up. The description field and the share provider are shared state. Each time a page is
 * built or selected, the description is taken from the current picture, that picture's second
 * version is saved, and the share intent is rebuilt once onCreateOptionsMenu has supplied the
 * provider.
 */
package net.renmefen.fiba;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.renmefen.fiba.fragments.PhotosFragment;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.CustomImageView;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

/**
 * The Class PhotosDetailActivity.
 */
public class PhotosDetailActivity extends SherlockFragmentActivity {
	
	/** The mPosition. */
	private int mPosition;
	
	/** The view pager. */
	private ViewPager viewPager;
	
	/** The adapter. */
	private ImagePagerAdapter adapter;
	
	/** The description. */
	String description;
	
	/** The m share action provider. */
	private ShareActionProvider mShareActionProvider;
	
	/** The options. */
	DisplayImageOptions options;
	
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		setContentView(R.layout.photo_swipe_view);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("News Centre");
		
		// The start index is read only on a fresh launch. A missing extra defaults to 0, the first
		// picture.
		if (savedInstanceState == null)
			mPosition = getIntent().getIntExtra("photo_id", 0);
		
		// These options are kept in a field because every page the adapter builds passes them to
		// its own loader.
		options = Utils.getPagerImageOptions();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);

		// This runs after setAdapter, so the pager already knows the page count when the index is
		// applied.
		viewPager.setCurrentItem(mPosition);
		// The gap is 20 pixels between neighbouring pages while swiping.
		viewPager.setPageMargin(20);
		// A page that is already built is shown without instantiateItem, so the share target
		// follows the page change itself.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position indexes the same list that the adapter counts and builds from, so
				// page numbers and list indices match.
				PictureModel photo = getPictures().get(position);
				description = photo.getDescription();
				// The picture at index 1 of the version list is used, so each picture must have at
				// least two versions, or get(1) throws.
				Utils.saveImageInThread("http://www.news-site.example/files/" + photo.getPictureVersion().get(1).getStrUrl());
				// The provider stays null until onCreateOptionsMenu runs, so selections made
				// before then only update the description.
				if (mShareActionProvider != null)
					setShareIntent();
			}
		});

	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up in the action bar behaves like Back and closes this screen.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	
	/**
	 * The pictures to page through: the news centre's photos.
	 */
	protected ArrayList<PictureModel> getPictures() {
		// The fragment's list is returned by reference, so anything that changes it also changes
		// the page count and what each index shows here.
		return PhotosFragment.listPictures;
	}

	/**
	 * Sets the share intent.
	 */
	private void setShareIntent() {
		// No intent is built when storage is not mounted, and a toast is shown instead. If
		// sharePhotoIntent returns null, the provider keeps its previous intent.
		if (Utils.isSDMounted()) {
			Intent shareIntent = Utils.sharePhotoIntent("FIBA NEWS PHOTO", description);
			if (shareIntent != null) 
	            mShareActionProvider.setShareIntent(shareIntent);
		} else
			Toast.makeText(getApplicationContext(), "No SD card mounted.", Toast.LENGTH_SHORT).show();	
	}
	
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockFragmentActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
		getSupportMenuInflater().inflate(R.menu.share_items, menu);  
		// This is stored in a field that instantiateItem checks for null. Pages built before the
		// menu exists therefore skip the share update, and this method sets the first intent
		// instead.
		mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();  
		// This uses whatever description the last page build or selection stored. It may still be
		// null if no page has been built yet.
		if (Utils.isSDMounted()) {
			Intent shareIntent = Utils.sharePhotoIntent("FIBA NEWS PHOTO", description);
			if (shareIntent != null) 
	            mShareActionProvider.setShareIntent(shareIntent);
		} else
			Toast.makeText(getApplicationContext(), "No SD card mounted.", Toast.LENGTH_SHORT).show();
		return super.onCreateOptionsMenu(menu);
	} 
	
			
	/**
	 * Pager with images.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null list gives an empty pager with no pages, instead of a crash.
			return (getPictures()!=null) ? getPictures().size() : 0;
		}

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's root layout is itself the key object returned by instantiateItem, so
            // identity comparison is enough.
            return view == object;
        }

		@Override
        public Object instantiateItem(ViewGroup container, int position) {
        	
        	PictureModel mPhoto=getPictures().get(position);
            final Context context = getApplicationContext();
            
            // The share data comes from the current item, not from the page being built. For
            // example, while page 3 is shown and the pager builds neighbour 4 off-screen, the
            // description and the saved image still come from picture 3.
            PictureModel sharePhoto= getPictures().get(viewPager.getCurrentItem());
            description = sharePhoto.getDescription();
            String path = "http://www.news-site.example/files/" + sharePhoto.getPictureVersion().get(1).getStrUrl();
            Utils.saveImageInThread(path);
			if(mShareActionProvider!=null)
				setShareIntent();		
            
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setBackgroundResource(R.drawable.back_port);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			relativeLayout.setLayoutParams(rlp);
			
			CustomImageView imageView =new CustomImageView(context);
		    ProgressBar mProg	=new ProgressBar(context);
		    
			imageView.setBackgroundColor(Color.BLACK);
			// The ids 2, 3 and 4 are what the ABOVE rules below refer to. Changing any one breaks
			// the stacking.
			imageView.setId(2);
						
			TextView mText=new TextView(context);
			mText.setText(mPhoto.getDescription());
			mText.setSingleLine();
			mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			mText.setTextColor(Color.WHITE);
			// Single line plus END ellipsize cuts long descriptions with a trailing ellipsis, so
			// the caption keeps a fixed height.
			mText.setEllipsize(TextUtils.TruncateAt.END);
			mText.setId(3);
			
			TextView mDate =new TextView(context);
			mDate.setText(ConvertDate.toDMY(mPhoto.getDate()));
			mDate.setSingleLine();
			mDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			mDate.setTextColor(Color.WHITE);
			mDate.setId(4);
			
			int mMargin=context.getResources().getDimensionPixelSize(R.dimen.med_padding);
			mDate.setPadding(mMargin, mMargin, mMargin, mMargin);
			// The caption has no bottom padding, so it sits directly on the date row's top
			// padding.
			mText.setPadding(mMargin, mMargin, mMargin, 0);
			
			
			String imageUrl="http://www.news-site.example/files/"+mPhoto.getPictureVersion().get(1).getStrUrl();
			// A new loader is made for each page. It is given the spinner so it can show progress
			// while the image arrives.
			UniversalImageLoader loader = new UniversalImageLoader();
			loader.load(imageUrl, imageView, mProg, options); 
			
            
			RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams lp 	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout.LayoutParams lpt =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams lpd =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The layout is stacked from the bottom: the date is pinned to the bottom, the caption
			// sits above the date (id 4), and the image fills everything above the caption (id 3).
			lpd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lpt.addRule(RelativeLayout.ABOVE,4);
			lpi.addRule(RelativeLayout.ABOVE,3);
			mDate.setLayoutParams(lpd);
			mText.setLayoutParams(lpt);
			imageView.setLayoutParams(lpi);
			// The spinner is only centred in the page and is not tied to the other views.
			mProg.setLayoutParams(lp);
			relativeLayout.addView(mDate);
			relativeLayout.addView(mText);
			relativeLayout.addView(imageView);
			// The spinner is added last so it draws on top of the image while loading.
			relativeLayout.addView(mProg);
			
			((ViewPager) container).addView(relativeLayout, 0);
			
            // Returning the layout makes it the key that isViewFromObject and destroyItem receive.
            return relativeLayout;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }
}
