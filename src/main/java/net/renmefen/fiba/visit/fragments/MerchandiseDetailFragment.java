/*
 * Shows one merchandise item chosen by FansDetailFragment.mCity and FansDetailFragment.mSelection
 * in FansListActivity.fansData. Its picture comes from a drawable bundled with the app, whose name
 * is derived from the item's photo file name, rather than from a download.
 */
package net.renmefen.fiba.visit.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.visit.FansListActivity;
import net.renmefen.fiba.visit.detail.FansDetailFragment;

public class MerchandiseDetailFragment extends SherlockFragment {

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		      Bundle savedInstanceState) {

		       
		        	
		        	
		        // Detaching the kept view lets it be returned again when inflation fails without
		        // the framework refusing a view that already has a parent.
		        if (mView != null){
		            ViewGroup parent = (ViewGroup) mView.getParent();
		            if (parent != null){
		            	parent.removeView(mView);
		            }
		        }
		        try{
		        	mView = inflater.inflate(R.layout.merc_detail_fragment,
		                container, false);
		        	
		        	// City, selection and data must be set before this view is created; only
		        	// inflation errors are caught, so a bad index is not handled here.
		        	String productPhoto = FansListActivity.fansData.get(FansDetailFragment.mCity).getMechandise().get(FansDetailFragment.mSelection).getPhoto();
		        	
		        	// drawable name is the photo file name without extension
		        	productPhoto = productPhoto.substring(0, productPhoto.lastIndexOf('.')).toLowerCase();
		        	// Resources.getIdentifier returns 0 when no drawable of that name exists in
		        	// the package.
		        	int id = getResources().getIdentifier(productPhoto, "drawable", "net.renmefen.fiba"); 
			    	
		        	mTitle = (TextView) mView.findViewById(R.id.merc_detail_title);
		        	mDescription = (TextView) mView.findViewById(R.id.merc_detail_desc);
		        	mPhoto = (ImageView) mView.findViewById(R.id.merc_detail_image);
			    	
		        	mPhoto.setImageResource(id);
		        	mTitle.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getMechandise().get(FansDetailFragment.mSelection).getTitle());
		        	mDescription.setText(FansListActivity.fansData.get(FansDetailFragment.mCity).getMechandise().get(FansDetailFragment.mSelection).getDescription());
		        	
		        } catch (InflateException e) {
		        	/* keep the previous view */
		        }
		        return mView;
	        
	}
	
	/**
	 * Root view kept between onCreateView calls as the fallback when inflation fails.
	 */
	private View mView;
	private TextView mTitle;
	private ImageView mPhoto;
	private TextView mDescription;

}
