/*
 * Shows one news article, chosen by its position in the shared ArticlesListModel list, and sets up
 * the action bar share intent for it. onCreate maps the position argument to an article id and
 * asks ArticleDetailViewLoader for that article, which comes back through processFinish. That
 * callback fills in the headline, date, body and image, if the view exists by then. The headline,
 * plain body and image URL are kept in static fields so the static share methods can build an
 * ACTION_SEND intent. loadPreviousNews and loadNextNews move the position one step within the list
 * bounds and reload the same fragment.
 */
package net.renmefen.fiba.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import net.renmefen.fiba.NewsDetailActivity;
import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.ArticlesListModel;
import net.renmefen.fiba.util.ArticleDetailViewLoader;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.FlowTextView;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

/**
 * A fragment representing a single news detail screen. This fragment is either
 * contained in a {@link NewsCentreActivity} (on tablets) or a
 * {@link NewsDetailActivity} on handsets.
 */
public class NewsDetailFragment extends SherlockFragment implements
		AsyncResponse {
	/**
	 * Constant to fragment identification
	 */
	public static final String ARG_ITEM_ID = "news_id";
	/**
	 * Set in onCreateView; while it is null, setArticleDetailViewData does nothing.
	 */
	View rootView;
	/**
	 * The article most recently delivered to processFinish.
	 */
	private ArticleModel mArticle;
	/**
	 * Variables to share actions
	 */
	static String newsHeadLine;
	/**
	 * Plain-text body, with the HTML stripped when parsing succeeds; the share intent sends it.
	 */
	static String mDetail;
	/**
	 * Address of the article's first picture version.
	 */
	static String imageUrl;

	String articleID;
	/**
	 * Index into ArticlesListModel's list; the previous and next moves keep it between 0 and
	 * size-1.
	 */
	private int mPosition;
	
	AsyncTaskManager taskManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the argument or the loaded list is missing, no article is requested and the view
		// stays empty.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			if(ArticlesListModel.getArticlesList() != null){
				// The argument holds a list position, not an article id.
				articleID = ArticlesListModel.getArticlesList().get(getArguments().getInt(ARG_ITEM_ID)).getId();		
				mPosition = getArguments().getInt(ARG_ITEM_ID);
				new ArticleDetailViewLoader(getActivity(), articleID, this).loadArticleDetailView();							
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.news_detail_fragment, container,
				false);
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Each time this page becomes visible, the activity is locked to portrait.
		if (isVisibleToUser) {

			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	/**
	 * Set news article view data
	 */
	private void setArticleDetailViewData() {	
		// Only runs once the article has arrived, the view exists and the fragment is still shown;
		// otherwise nothing is shown.
		if (mArticle != null && rootView != null && isAdded()) {
			newsHeadLine = mArticle.getHeadLine();
			((TextView) rootView.findViewById(R.id.news_detail)).setText(newsHeadLine );
			((TextView) rootView.findViewById(R.id.news_date)).setText(ConvertDate.toDMY(mArticle.getDate()));
			 
			// Tablets also get the HTML rendering in the flowing text view; each escaped "&lt;" is
			// turned back into "<" first so the markup parses.
			if (DisplayChecker.isTablet(getActivity())){		 
			 FlowTextView  tv = (FlowTextView) rootView.findViewById(R.id.tv); 		
			 Spanned spannable = Html.fromHtml(mArticle.getText().replace("&lt;", "<"), null, null);
			 tv.setText(spannable);			 
			 tv.invalidate();
			}
			 
				try{
					// Both layouts get a plain-text copy; if HTML parsing throws, the raw text is
					// used instead.
					mDetail = Html.fromHtml(mArticle.getText().replace("&lt;", "<"), null, null).toString();					
					( (TextView) rootView.findViewById(R.id.news_article)).setText(mDetail);	
				}catch (Exception e){
					mDetail = mArticle.getText();
					( (TextView) rootView.findViewById(R.id.news_article)).setText(mDetail);
				}
			 
			   try{	     		   
				// Uses the first picture version of the article image; an article without one
				// shows no image.
				imageUrl = ("http://www.courtside.example/files/" + mArticle.getImage().getPictureVersion().get(0).getStrUrl());			
			    // Tablets load through the shared ImageLoader with pager options; handsets use
			    // UniversalImageLoader, which is also given the progress bar.
			    if (DisplayChecker.isTablet(getActivity())){
			     ImageLoader.getInstance().displayImage(imageUrl, (ImageView) rootView.findViewById(R.id.news_full_image), Utils.getPagerImageOptions());
			     }else{			    
			    	 new UniversalImageLoader().load(imageUrl,(ImageView) rootView.findViewById(R.id.news_full_image), (ProgressBar) rootView.findViewById(R.id.progressBarImage), Utils.getImageOptions());
			     }
			    }catch (Exception e){ 
				}		
			   
			   Utils.saveImageInThread(imageUrl);
				//set share intent to action provider
				 if (!DisplayChecker.isTablet(getActivity())){
					// The share provider belongs to the hosting activity; if it does not exist
					// yet, no intent is set here.
					if(NewsDetailActivity.mShareActionProvider != null)setShareNewsIntent(); 
				}else{
					if(NewsCentreActivity.mShareActionProvider != null)setShareNewsIntentTablet(); 
				}			   
			} 								 		
	}
		
	/**
	 * Set intent for action bar share button for handsets
	 * */
	public static void setShareNewsIntent() {   		    		   
			     // Runs only when external storage is mounted, because the intent attaches a file
			     // from it.
			     if (Utils.isSDMounted()){
			   	  Intent intent = shareNewsIntent();
			   	  if (intent != null){			   		  
			   		NewsDetailActivity.mShareActionProvider.setShareIntent(intent);	 
			   	  }
			     }	
		}
	
	/**
	 * Set intent for action bar share button for tablets
	 * */
	public static void setShareNewsIntentTablet() {   		    		   
	     if (Utils.isSDMounted()){
	   	  Intent intent = shareNewsIntent();
	   	  if (intent != null){			   		  
	   		NewsCentreActivity.mShareActionProvider.setShareIntent(intent);	 
	   	  }
	     }	
	}
		
	/**
	 * Share intent 
	 * */
	public static Intent shareNewsIntent() {   		    		   
   	            // Attaches the fixed file fibaPhoto.jpg from the external storage root as
   	            // EXTRA_STREAM; the text comes from the static fields of the last article shown.
   	            String path = Environment.getExternalStorageDirectory() + "/" + "fibaPhoto.jpg";
				File imageFileToShare = new File(path);
				Uri uri = Uri.fromFile(imageFileToShare);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");				
				shareIntent.putExtra(Intent.EXTRA_TEXT, mDetail );
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Courtside news: " + newsHeadLine);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);				
				return shareIntent;   	  
	}

	@Override
	public void processFinish(Object output) {
		// The output must be an ArticleModel, otherwise the cast throws.
		mArticle = (ArticleModel) output;
		setArticleDetailViewData();	
	}
	
	/**
	 * Load previous news
	 */
	public void loadPreviousNews(){
	      // At the first article nothing happens.
	      if (mPosition > 0){	    	  
	    	  mPosition--;
	    	  String id = ArticlesListModel.getArticlesList().get(mPosition).getId();
	    	  loadNews(id);
	      }	  	      	     
	}	
	
	/**
	 * Load next news
	 */
	public void loadNextNews(){
	    // At the last article nothing happens; the list must already be loaded.
	    if(mPosition < ArticlesListModel.getArticlesList().size() - 1){	    	
	       mPosition++;
	       String id = ArticlesListModel.getArticlesList().get(mPosition).getId();
	       loadNews(id);
	    }	      
	}
		
	/**
	 * Load news detail view by ID
	 */
	public void loadNews(String articleID){
		// The result arrives later through processFinish, which replaces the article on screen.
		new ArticleDetailViewLoader(getActivity(),articleID, this).loadArticleDetailView();		
	}
}
