/*
 * Shows one team news article whose list position arrives in the fragment arguments. onCreate
 * turns that position into an article id from TeamNewsListFragment.articlesItems and starts
 * ArticleDetailViewLoader, which hands the article back through processFinish.
 * setArticleDetailViewData then fills the headline, date, body and image in rootView. Tablets use
 * a FlowTextView and the ImageLoader singleton; phones use a TextView and UniversalImageLoader
 * with a progress bar. The image is also saved to a fixed external file, and shareNewsIntent
 * builds the share from that file plus the static text of the last article shown.
 */
package net.renmefen.fiba.detail;

import android.content.Intent;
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
import java.io.IOException;

import net.renmefen.fiba.R;
import net.renmefen.fiba.ksoap2.wsclient.AsyncResponse;
import net.renmefen.fiba.ksoap2.wsclient.AsyncTaskManager;
import net.renmefen.fiba.master.TeamNewsListFragment;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.util.ArticleDetailViewLoader;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.FlowTextView;
import net.renmefen.fiba.util.UniversalImageLoader;
import net.renmefen.fiba.util.Utils;

public class TeamNewsDetailFragment extends SherlockFragment implements AsyncResponse{
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "team_news_id";	
	private ArticleModel mArticle;
	View rootView;
	/**
	 * Id of the selected article, passed to the loader.
	 */
	String articleID;
	AsyncTaskManager taskManager;
	/**
	 * mDetail and newsHeadLine are static so shareNewsIntent can build the share text without an
	 * instance; they keep the last article shown.
	 */
	static String mDetail;
	static String newsHeadLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null && getArguments().containsKey(ARG_ITEM_ID)) {
			if(TeamNewsListFragment.articlesItems!=null){
			// The argument is a list position, not an id; the id is read from the item at that
			// position.
			articleID = TeamNewsListFragment.articlesItems.get(getArguments().getInt(ARG_ITEM_ID)).getId();
			ArticleDetailViewLoader loader = new ArticleDetailViewLoader(getActivity(),articleID,this);
			// The loader is given this fragment as its AsyncResponse, so the article arrives later
			// in processFinish.
			loader.loadArticleDetailView();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		try
		{
			// If inflation throws, the exception is swallowed and rootView keeps its previous
			// value.
			rootView = inflater.inflate(R.layout.news_detail_fragment, container, false);
		}
		catch(Exception ex)
		{}
		return rootView;
	}

	/**
	 * Runs on a background thread and writes to the same path that PhotosDetailFragment uses, so
	 * the latest save overwrites any earlier one.
	 */
	private void saveImageToSD(final String imageURL)
	{
		new Thread(new Runnable() 
		{
			@Override
			public void run() {
				try {
					Utils.saveImage(imageURL, Environment.getExternalStorageDirectory().getPath()+"/fibaPhoto.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void setArticleDetailViewData()
	{
		try
		{
			String imageUrl=null;
			// isAdded is required because getActivity and the sherlock activity are used below; a
			// result that arrives while detached is ignored.
			if (mArticle != null && isAdded()) 
			{
				String headLine=mArticle.getHeadLine();
				newsHeadLine = headLine;
				((TextView) rootView.findViewById(R.id.news_detail)).setText(headLine);
				((TextView) rootView.findViewById(R.id.news_date)).setText(ConvertDate.toDMY(mArticle.getDate()));
				
				if(DisplayChecker.isTablet(getActivity()))
				{
				    FlowTextView tv=(FlowTextView)rootView.findViewById(R.id.tv);	
					try
					{
						// Turns escaped "&lt;" into "<" before parsing, so "&lt;p>Hi&lt;/p>"
						// becomes "<p>Hi</p>" and is shown as "Hi"; only this entity is unescaped.
						Spanned spannable= Html.fromHtml(mArticle.getText().replace("&lt;","<"), null, null);
						tv.setText(spannable);
						// The share text keeps the plain text without markup.
						mDetail = spannable.toString();
					}
					catch(Exception e)
					{
						// If parsing fails, the raw article text is shown and shared.
						String spannable=mArticle.getText();
						tv.setText(spannable);	
						mDetail = spannable;
					}
				    
				    // Forces the FlowTextView to redraw with the new text.
				    tv.invalidate();
				}
				else
				{
					try
					{
						mDetail = Html.fromHtml(mArticle.getText().replace("&lt;","<"), null, null).toString();
						((TextView) rootView.findViewById(R.id.news_article)).setText(mDetail);
					}
					catch(Exception e)
					{
						mDetail=mArticle.getText();
						((TextView) rootView.findViewById(R.id.news_article)).setText(mDetail);
					}
				}
				try
				{
				// An article without a picture version shows no image.
				imageUrl=  "http://www.fibaeurope.com/files/" + mArticle.getImage().getPictureVersion().get(0).getStrUrl();
				if(DisplayChecker.isTablet(getActivity()))
				{
					// The tablet path shows no progress bar.
					ImageLoader.getInstance().displayImage(imageUrl, ((ImageView) rootView.findViewById(R.id.news_full_image)),Utils.getPagerImageOptions());
				}
				else
				{
					 new UniversalImageLoader().load(imageUrl, ((ImageView)rootView.findViewById(R.id.news_full_image)), ((ProgressBar)rootView.findViewById(R.id.progressBarImage)), Utils.getImageOptions());
				}
				}
				catch(Exception ex){}
				
				saveImageToSD(imageUrl);
				// The menu was made before this article arrived: made again, it shares this article.
				getSherlockActivity().supportInvalidateOptionsMenu();
				
			}
		}
		catch(Exception e){}
		
	}
	
    public static Intent shareNewsIntent()
    {
        String imgPathToShare = Environment.getExternalStorageDirectory() +"/fibaPhoto.jpg";
        File imageFileToShare = new File(imgPathToShare);
        Uri uri = Uri.fromFile(imageFileToShare);
        
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, mDetail);
        share.putExtra(Intent.EXTRA_SUBJECT, "FIBA news: "+newsHeadLine);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        return share;
    }
    
	@Override
	public void processFinish(Object output) 
	{
		// The loader's output must be an ArticleModel; a null result leaves mArticle null, and
		// nothing is filled.
		mArticle=(ArticleModel) output;
		setArticleDetailViewData();
		
	}
}
