/*
 * Shows the title, description and downloaded photo of the sight picked by
 * SightsDetailFragment.mCity and SightsDetailFragment.mSelection in
 * AboutListActivity.aboutCityData. Unlike its sibling fragments, the data lookup has its own
 * catch, so a city without sights still yields the bare layout.
 */
package net.renmefen.fiba.visit.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.AQueryImageLoader;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.AboutListActivity;
import net.renmefen.fiba.visit.detail.SightsDetailFragment;

public class SightDetailFragment extends SherlockFragment {
	
	private View mView;
	private TextView mTitle;
	private TextView mDescription;
	private ImageView mImage;
	/**
	 * Base photo folder; a density subfolder and the sight's photo name are appended to it.
	 */
	private String IMG_URL = "http://app.example/app-visitors/photos/";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	// The kept view is detached so it can be returned again when inflation fails.
    	if (mView != null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null){
            	parent.removeView(mView);
            }
        }
        try{
        	mView = inflater.inflate(R.layout.sight_detail_fragment,
                container, false);
        } catch (InflateException e) {
        	/* keep the previous view */
        }
        
        String imgUrl;
        // A low-density screen reads from "mdpi/" and any other from "hdpi/".
        if (Utils.isLowDensity(getActivity())){
	        imgUrl = IMG_URL + "mdpi/";        	
        } else {
        	imgUrl = IMG_URL + "hdpi/";
        }
        // These lookups sit outside the inflation try, so they run on the kept view if inflation
        // failed.
        mTitle = (TextView) mView.findViewById(R.id.sight_detail_title);
	    mDescription = (TextView) mView.findViewById(R.id.sight_detail_desc);
	    mImage = (ImageView) mView.findViewById(R.id.sight_detail_image);
	
	    // Any exception here, for example an empty sights list or an index past its end, is
	    // swallowed. Title and description then keep the layout's text and no photo is requested.
	    try {
	    	String img_name = AboutListActivity.aboutCityData.get(SightsDetailFragment.mCity).getSights().get(SightsDetailFragment.mSelection).getPhoto();
    		
	        
	        
	        // The photo load starts before the text is set, so if reading the title fails
	        // afterwards the image may still appear.
	        AQueryImageLoader imgLoader = new AQueryImageLoader(mView);
	        imgLoader.load(mImage, (ProgressBar) mView.findViewById(R.id.progressBarImage), imgUrl + img_name);
	
	        mTitle.setText(AboutListActivity.aboutCityData.get(SightsDetailFragment.mCity).getSights().get(SightsDetailFragment.mSelection).getTitle());
	        mDescription.setText(AboutListActivity.aboutCityData.get(SightsDetailFragment.mCity).getSights().get(SightsDetailFragment.mSelection).getDescription());
	    } catch (Exception e){
	    	/* in case there is no sights added */
	    }
        
        return mView;
	}
}
