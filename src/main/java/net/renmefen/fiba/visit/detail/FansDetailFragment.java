/*
 * Fills one screen of fan information for a city from FansListActivity.fansData, choosing the
 * content by the type string in the arguments. For fan zones and venue maps, addTextView,
 * addSeparator and addImageView append views to a RelativeLayout; each view takes the next id from
 * mCounter and is placed below the view before it. Post offices and merchandise become a list, or
 * a grid on tablets, through the inner PostAdapter and MercAdapter. Tapping a row stores its
 * position in the static mSelection and opens PostDetailFragment or MerchandiseDetailFragment. The
 * two web types load a URL from the city's data into a WebView.
 */
package net.renmefen.fiba.visit.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.VenueImageView;
import net.renmefen.fiba.visit.FansListActivity;
import net.renmefen.fiba.visit.fragments.MerchandiseDetailFragment;
import net.renmefen.fiba.visit.fragments.PostDetailFragment;
import net.renmefen.fiba.visit.fragments.VenueMapDetailFragment;
import net.renmefen.fiba.visitors.models.PostOfficeModel;
import net.renmefen.fiba.visitors.models.ProductModel;

/**
 * A fragment showing fan information (fan zones, post offices, merchandise,
 * venue maps or web content) for the selected city.
 */
public class FansDetailFragment extends SherlockFragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_SEL_CITY = "sel_city";
	/**
	 * Position of the last tapped post office or product row. It is static, and the detail
	 * fragments are added without arguments.
	 */
	public static int mSelection = 0;
	public static int mCity = 0;
	/**
	 * Drawable id of the picture added last by addImageView. It is static, so it holds the value
	 * from whichever venue was built most recently.
	 */
	public static int mResId = 0;
	/**
	 * An instance field, unlike mCity. Arguments without ARG_ITEM_ID fall back to fan zones rather
	 * than to the previous type.
	 */
	private String mType = "Fanzones";
	Boolean mTablet = false;
	
	/**
	 * These fields hold only the view created last. Earlier views stay reachable through mLayout
	 * alone.
	 */
	private VenueImageView mImage1;
	private TextView mText1;
	/**
	 * Set by the fan zone and venue map branches before any add* helper runs, because every helper
	 * adds its view to this layout.
	 */
	private RelativeLayout mLayout;
	
	// Next view id; each dynamically added view is placed below the previous one
	private int mCounter = 1;

	public FansDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is dereferenced directly, so arguments must have been set before
		// onCreate.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mType = getArguments().getString(ARG_ITEM_ID);
			mCity = getArguments().getInt(ARG_SEL_CITY);
		}
		
		if (DisplayChecker.isTablet(getActivity()))
			mTablet = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;
		// A type matching none of the six literals leaves rootView null, and null is returned.
		if(mType.equals("Fanzones")){

		rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
		
		// Exceptions anywhere in this block are caught and ignored. The layout is returned with
		// whatever views were added before the exception.
		try {
			TextView title = ((TextView) rootView.findViewById(R.id.visit_detail));
			TextView content = ((TextView) rootView.findViewById(R.id.visit_article));
			ImageView image = ((ImageView) rootView.findViewById(R.id.visit_full_image));
			mLayout = ((RelativeLayout) rootView.findViewById(R.id.custom_layout));
			
			// INVISIBLE rather than GONE, so these views still take up their space in the layout.
			title.setVisibility(View.INVISIBLE);
			content.setVisibility(View.INVISIBLE);
			mLayout.setVisibility(View.VISIBLE);
			
			if(mTablet)
				image.setImageResource(R.drawable.fanzones_land);
			else
				image.setImageResource(R.drawable.fanzones_port);
			
		// Each fan zone adds a title and then its text. With two zones, the ids run 1, 2, 3, 4,
		// and each view sits below the id one lower.
		for(int i = 0; i < FansListActivity.fansData.get(mCity).getFanzone().size(); i++)
		{
			String fanText = "";
			// Html.fromHtml parses the markup and toString drops the styling, so only plain text
			// is shown. If parsing throws, the raw description is shown instead.
			try {
				fanText = Html.fromHtml(FansListActivity.fansData.get(mCity).getFanzone().get(i).
						getDescription()).toString();
			}
			catch (Exception e) {
				fanText = FansListActivity.fansData.get(mCity).getFanzone().get(i).
						getDescription();
			}

			addTextView(FansListActivity.fansData.get(mCity).getFanzone().get(i).
					getTitle(), true);
			addTextView(fanText, false);
		}
				
		} catch(Exception e){ }
		} 
		else if(mType.equals("Post Offices")){

			rootView = inflater.inflate(R.layout.visit_detail_list_fragment, container, false);
			
			// This branch has no try, so a bad city index or a missing view throws out of
			// onCreateView.
			ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
			image.setVisibility(View.VISIBLE);

			if(mTablet)
				image.setImageResource(R.drawable.posta_land);
			else
				image.setImageResource(R.drawable.posta_port);

			ArrayList<PostOfficeModel> models = FansListActivity.fansData.get(mCity).getPostOffices();	

			ArrayList<Post> posts = new ArrayList<Post>();
			// Each row pairs the office title with its street, which PostAdapter shows as the
			// address line.
			for (PostOfficeModel post : models)
			    posts.add(new Post(post.getTitle(), post.getStreet()));

			if(mTablet){
				GridView mGridView = ((GridView) rootView.findViewById(R.id.visit_list));
				mGridView.setAdapter(new PostAdapter(getActivity(), posts));
				mGridView.setOnItemClickListener(onPostItemClickListener);
			}
			else {
				ListView mListView = ((ListView) rootView.findViewById(R.id.visit_list));
				mListView.setAdapter(new PostAdapter(getActivity(), posts));
				mListView.setOnItemClickListener(onPostItemClickListener);
			}		

		}
		else if(mType.equals("Merchandise")){

			rootView = inflater.inflate(R.layout.visit_detail_list_fragment, container, false);
			
			ImageView image = (ImageView) rootView.findViewById(R.id.visit_full_image);
			image.setVisibility(View.VISIBLE);

			if(mTablet)
				image.setImageResource(R.drawable.merchandise_land);
			else
				image.setImageResource(R.drawable.merchandise_port);

			ArrayList<ProductModel> models = FansListActivity.fansData.get(mCity).getMechandise();	

			// For example, Shirt.PNG gives shirt. A name with no dot makes substring throw.
			// getIdentifier returns 0 when no drawable has that name.
			ArrayList<Merc> products = new ArrayList<Merc>();
			// Photo file name without extension maps to a drawable resource
			for (ProductModel product : models)
			    products.add(new Merc(product.getTitle(), product.getDescription(),
			    getResources().getIdentifier(product
			    .getPhoto()
				.substring(0, product.getPhoto().lastIndexOf('.'))
				.toLowerCase(), "drawable",
				"net.renmefen.fiba")));

			if(mTablet){
				GridView mGridView = ((GridView) rootView.findViewById(R.id.visit_list));
				mGridView.setAdapter(new MercAdapter(getActivity(), products));
				mGridView.setOnItemClickListener(onMercItemClickListener);
			}
			else {
				ListView mListView = ((ListView) rootView.findViewById(R.id.visit_list));
				mListView.setAdapter(new MercAdapter(getActivity(), products));
				mListView.setOnItemClickListener(onMercItemClickListener);
			}
		}
		else if(mType.equals("Venue Maps")){

			rootView = inflater.inflate(R.layout.visit_detail_fragment, container, false);
			
			try {
				TextView title = ((TextView) rootView.findViewById(R.id.visit_detail));
				TextView content = ((TextView) rootView.findViewById(R.id.visit_article));
				ImageView image = ((ImageView) rootView.findViewById(R.id.visit_full_image));
				mLayout = ((RelativeLayout) rootView.findViewById(R.id.custom_layout));
				
				title.setVisibility(View.INVISIBLE);
				content.setVisibility(View.INVISIBLE);
				// The header picture is hidden for venue maps, since each venue brings its own
				// picture through addImageView.
				image.setVisibility(View.INVISIBLE);
				mLayout.setVisibility(View.VISIBLE);
								
				// For two venues the ids run title 1, address 2, image 3, capacity 4, description
				// 5, then separator 6 and 7 to 11 for the second venue.
				for(int i = 0; i < FansListActivity.fansData.get(mCity).getVenueMaps().size(); i++)
				{
					if(i > 0)
						addSeparator();
					
					addTextView(FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getTitle(), true);
					// The address text is the street, a line break, then the post number, a space
					// and the city.
					addTextView(FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getStreet() + "\n" +
							FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getPostNumber() + " " +
							FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getCity(), false);
					
					addImageView(FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getPhoto());

					
					// The capacity is concatenated into the label as a string, for example
					// "Capacity: " followed by the value from the model.
					addTextView("Capacity: " + FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getCapacity(), false);
					addTextView(FansListActivity.fansData.get(mCity).getVenueMaps().
							get(i).getDescription(), false);
				}
					
			} catch(Exception e){ }

		}
		else if(mType.equals("Fan World")){

			rootView = inflater.inflate(R.layout.visit_web_layout, container, false);
			
			WebView view = (WebView) rootView.findViewById(R.id.visit_web_view);
			// JavaScript is enabled for the page whose URL comes from the city's data.
			view.setWebChromeClient(new WebChromeClient());
			view.getSettings().setJavaScriptEnabled(true);			
			
			// The URL is read as given. A null value from the model is passed straight to loadUrl.
			view.loadUrl(FansListActivity.fansData.get(mCity).getQuiz());

		}
		else if(mType.equals("Fanometer")){

			rootView = inflater.inflate(R.layout.visit_web_layout, container, false);
			
			WebView view = (WebView) rootView.findViewById(R.id.visit_web_view);
			view.setWebChromeClient(new WebChromeClient());
			view.getSettings().setJavaScriptEnabled(true);
			view.loadUrl(FansListActivity.fansData.get(mCity).getHelpLipko());

		}
		
		return rootView;
	}
	
	/**
	 * Appends a full-width white text view below the previously added view. Titles use 20sp bold
	 * and other text 18sp, with padding in pixels of 10 at the sides and 15 at the top and bottom.
	 */
	private void addTextView(String text, Boolean title){
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Only the first view, with mCounter at 1, gets no BELOW rule and sits at the top of
		// mLayout.
		if(mCounter != 1)
			lp.addRule(RelativeLayout.BELOW, mCounter-1);
				
		mText1 = new TextView(getActivity());
		mText1.setText(text);
		// The id taken from mCounter is what the next view's BELOW rule points to, so the ids must
		// be assigned in the order the views are added.
		mText1.setId(mCounter);
		
		if(title) {
			mText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			mText1.setTypeface(null, Typeface.BOLD);
		}
		else mText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		mText1.setGravity(Gravity.LEFT);
		mText1.setTextColor(Color.WHITE);
		mText1.setPadding(10, 15, 10, 15);
		
		mLayout.addView(mText1, lp);
		
		// The counter is not reset when the view is built again, so views added after that
		// continue the numbering.
		mCounter++;
	}
	
	/**
	 * Adds a white line one pixel high with 10-pixel margins. It always gets a BELOW rule, so it
	 * must follow at least one added view; the caller adds it only between venues.
	 */
	private void addSeparator(){
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            1);
		
		lp.setMargins(10, 10, 10, 10);
		lp.addRule(RelativeLayout.BELOW, mCounter-1);
		
		View v = new View(getActivity());
		v.setBackgroundColor(Color.WHITE);
		v.setId(mCounter);
		
		mLayout.addView(v, lp);
		
		mCounter++;
	}
	
	/**
	 * Shows the drawable named by the photo file name without its extension, lowercased; Arena.JPG
	 * gives arena. A name with no dot makes substring throw. The method also updates the static
	 * mResId.
	 */
	private void addImageView(String resource){
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lp.setMargins(10, 0, 10, 0);
		
		if(mCounter != 1)
			lp.addRule(RelativeLayout.BELOW, mCounter-1);
			
		mImage1 = new VenueImageView(getActivity());
		mImage1.setId(mCounter);
		
		mResId = getResources().getIdentifier(resource
        .substring(0, resource.lastIndexOf('.'))
        .toLowerCase(), "drawable",
        "net.renmefen.fiba");
		mImage1.setImageResource(mResId);
		
		// The bundle captures the id now. Each image's click opens its own map even after mResId
		// changes for the next venue.
		final Bundle data = new Bundle();
	    data.putInt("resource", mResId);
	    
	    // Only phones get a click handler. On tablets, tapping the picture does nothing.
	    if(!mTablet)
		mImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
			    Fragment detailFrag = new VenueMapDetailFragment();
			    detailFrag.setArguments(data);
			    getActivity()
				.getSupportFragmentManager().beginTransaction()
				.add(R.id.visit_layout, detailFrag)
				.addToBackStack(null).commit();				
			}
		});

		mLayout.addView(mImage1, lp);
		
		mCounter++;
	}
	
	/**
	 * The position indexes the products list, since MercAdapter reports 0 as the id of every row.
	 */
	AdapterView.OnItemClickListener onMercItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parentView, View view,
				int position, long id) {
	
			mSelection = position;
				
			Fragment mercDetail = new MerchandiseDetailFragment();
			
			getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.visit_layout, mercDetail)
			.addToBackStack(null)
			.commit();
		}
	};
	
	/**
	 * Binds Merc entries to merc_list_item rows. A recycled row has its title, description and
	 * image all overwritten, so no values carry over from an earlier item.
	 */
	public class MercAdapter extends BaseAdapter {
		public List<Merc> items = new ArrayList<Merc>();
		private Context mContext;
		private LayoutInflater inflater;

		public MercAdapter(Context c, List<Merc> list) {
			mContext = c;
			inflater = LayoutInflater.from(mContext);
			this.items = list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			View v = view;
			if (v == null) {
				v = inflater.inflate(R.layout.merc_list_item, viewGroup, false);
			}
			
			TextView mTitle = (TextView) v.findViewById(R.id.merc_title);
			TextView mDesc = (TextView) v.findViewById(R.id.merc_desc);
			ImageView mImage = (ImageView) v.findViewById(R.id.merc_image);
			
			// getItem returns Object, so the cast relies on items holding only Merc.
			Merc item = (Merc) getItem(i);
			
			mTitle.setText(item.title);
			mDesc.setText(item.desc);
			mImage.setImageResource(item.image);
		
			return v;
		}
	}
	/**
	 * Row data for one product: its title, its description and a drawable id that is 0 when the
	 * photo name matched no resource.
	 */
	public class Merc {
		final String title;
	    final String desc;
	    final int image;
	    
	    Merc(String title, String desc, int image) {
	      this.title = title;
	      this.desc = desc;
	      this.image = image;
	    }
		}
	
	
		
	/**
	 * Same pattern as the merchandise listener. The position indexes the post office list built in
	 * onCreateView.
	 */
	AdapterView.OnItemClickListener onPostItemClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parentView, View view,
				int position, long id) {
	
			mSelection = position;
				
			Fragment postDetail = new PostDetailFragment();
			
			getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.visit_layout, postDetail)
			.addToBackStack(null)
			.commit();
		}
	};
	
	/**
	 * Binds Post entries to post_list_item rows, setting the title and address on every call so
	 * recycled rows show the current item.
	 */
	public class PostAdapter extends BaseAdapter {
		public List<Post> posts = new ArrayList<Post>();
		private Context mContext;
		private LayoutInflater inflater;

		public PostAdapter(Context c, List<Post> list) {
			mContext = c;
			inflater = LayoutInflater.from(mContext);
			this.posts = list;
		}

		@Override
		public int getCount() {
			return posts.size();
		}

		@Override
		public Object getItem(int i) {
			return posts.get(i);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			View v = view;
			if (v == null) {
				v = inflater.inflate(R.layout.post_list_item, viewGroup, false);
			}
			
			TextView mTitle = (TextView) v.findViewById(R.id.post_title);
			TextView mAddress = (TextView) v.findViewById(R.id.post_address);
			
			Post item = (Post) getItem(i);
			
			mTitle.setText(item.title);
			mAddress.setText(item.address);
		
			return v;
		}
	}
	
	/**
	 * One post office row, holding the title and the street as its address.
	 */
	public class Post {
		final String title;
		final String address;
	    
		Post(String title, String address) {
	      this.title = title;
	      this.address = address;
	    }
		}
	
}
