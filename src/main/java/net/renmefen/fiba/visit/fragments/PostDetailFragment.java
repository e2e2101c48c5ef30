/*
 * Shows the title, address, opening hours and web site of the post office chosen by
 * FansDetailFragment.mCity and FansDetailFragment.mSelection in FansListActivity.fansData. The
 * values are read only once, when the view is created.
 */
package net.renmefen.fiba.visit.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.visit.FansListActivity;
import net.renmefen.fiba.visit.detail.FansDetailFragment;

public class PostDetailFragment extends SherlockFragment {

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		      Bundle savedInstanceState) {

		       
		        	
		        	
		        // The kept view is detached from any earlier parent so it can be returned if the
		        // new inflation below fails.
		        if (mView != null){
		            ViewGroup parent = (ViewGroup) mView.getParent();
		            if (parent != null){
		            	parent.removeView(mView);
		            }
		        }
		        try{
		        	mView = inflater.inflate(R.layout.post_detail_fragment,
		                container, false);
		        		
		        	// These ids exist only in post_detail_fragment, so the lookups must follow the
		        	// inflation in the same try block.
		        	mTitle=(TextView) mView.findViewById(R.id.post_detail_address_title);
		    		mAddress=(TextView) mView.findViewById(R.id.post_detail_address);
		    		mWorkTime=(TextView) mView.findViewById(R.id.post_detail_work_time);
		    		mWebSite=(TextView) mView.findViewById(R.id.post_detail_www);
		    		mTitle.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getTitle());
		    		// The address has two lines, the street and then number and city joined by a
		    		// space, e.g. "Main St" then "5 Town".
		    		mAddress.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getStreet() + "\n" +
		    				FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getNumber() + " " +
		    				FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getCity());
		    		mWorkTime.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getWorkingTime());
		    		mWebSite.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getPostOffices().get(FansDetailFragment.mSelection).getWebSite());
		        	
		        } catch (InflateException e) {
		        	/* keep the previous view */
		        }
		        // This is null if the very first inflation failed.
		        return mView;
	        
	}
	
	/**
	 * Root view kept between calls as the fallback when inflation fails.
	 */
	private View mView;
	private TextView mTitle;
	private TextView mAddress;
	private TextView mWorkTime;
	private TextView mWebSite;

}
