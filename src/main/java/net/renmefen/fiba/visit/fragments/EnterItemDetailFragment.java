/*
 * Fills a venue detail screen from shared static state. EnterDetailFragment.mType picks the
 * category list (theaters, cinemas or museums and galleries), EnterDetailFragment.mCity picks the
 * city entry in EnterListActivity.entertainmentData, and EnterDetailFragment.mSelection picks the
 * item in that list. Those three values must be set before the view is created, because
 * onCreateView reads them only there. It then writes the text fields and starts a photo download
 * through AQueryImageLoader from a folder chosen by screen density. The root view is kept in a
 * field so it can be handed back again if a later inflation fails.
 */
package net.renmefen.fiba.visit.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import net.renmefen.fiba.R;
import net.renmefen.fiba.util.AQueryImageLoader;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.util.Utils;
import net.renmefen.fiba.visit.EnterListActivity;
import net.renmefen.fiba.visit.detail.EnterDetailFragment;

public class EnterItemDetailFragment extends SherlockFragment {

    public EnterItemDetailFragment() {
    }

    /**
     * Root view kept across onCreateView calls; if inflation throws, the view from the previous
     * call is returned instead.
     */
    private View mView;
    private TextView mTitle;
    private TextView mStreet;
    private TextView mCity;
    private TextView mNet;
    private TextView mPhone;
    private TextView mWorkTime;
    private TextView mDescription;
    private ImageView mPhoto;
    /**
     * Photo folder with a density subfolder added; the item's photo file name is appended to it
     * when loading.
     */
    private String mImgUrl;
    private ProgressBar mProgress;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	// The kept view may still be attached to an earlier container, so it is detached first;
    	// returning an attached view again would make the framework refuse to add it.
    	if (mView != null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null){
            	parent.removeView(mView);
            }
        }
        try{
        	// Passing false for attachToRoot leaves adding the view to the container to the
        	// fragment machinery.
        	mView = inflater.inflate(R.layout.enter_detail_fragment,
                container, false);
        	mTitle=(TextView) mView.findViewById(R.id.enter_title);
    		mStreet=(TextView) mView.findViewById(R.id.enter_street);
    		mCity=(TextView) mView.findViewById(R.id.enter_city);
    		mNet=(TextView) mView.findViewById(R.id.enter_net);
    		mPhone=(TextView) mView.findViewById(R.id.enter_phone);
    		mWorkTime=(TextView) mView.findViewById(R.id.enter_work);
    		mDescription=(TextView) mView.findViewById(R.id.enter_desc);
    		mPhoto=(ImageView) mView.findViewById(R.id.enter_full_image);
    		mProgress = (ProgressBar) mView.findViewById(R.id.progressBarImage);
    		
    		mImgUrl = "http://app.example/app-visitors/photos/";
	        // Low-density screens get the "mdpi/" subfolder and all others "hdpi/", so a photo
	        // named p.jpg resolves to base + "mdpi/p.jpg" on a low-density device.
	        mImgUrl = mImgUrl + (Utils.isLowDensity(getActivity()) ? "mdpi/" : "hdpi/"); 
	        String img_name;
    		// The string match is exact; a type other than these three leaves every field showing
    		// the inflated layout's defaults and loads no photo.
    		if (EnterDetailFragment.mType.equals("Theaters")){
	        img_name = EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getPhoto();
	        mTitle.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getTitle());
	        mStreet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getStreet());
	        // Only theaters prefix the city line with the street number, joined by a single space,
	        // e.g. "12 Town".
	        mCity.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getNumber() + " " + 
	        		EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getCity());
	        mNet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getWebSite());
	        mPhone.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getPhone());
	        mWorkTime.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getWorkingTime());
	        // The description is set even when it is null here, whereas the cinema and museum
	        // branches skip a null description and keep the layout's text.
	        mDescription.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getTheaters().get(EnterDetailFragment.mSelection).getDescription());
	        AQueryImageLoader imgLoader = new AQueryImageLoader(mView);
	        // The load starts before the photo name is checked, so the request is made even for an
	        // item that ends up with its image area hidden.
	        imgLoader.load(mPhoto, mProgress, mImgUrl + img_name);
	        // The image area is hidden when there is no photo name at all, or when the name is
	        // empty on a non-tablet screen; an empty name on a tablet keeps the area visible.
	        if (img_name == null || (img_name.equals("") && !DisplayChecker.isTablet(getActivity()))){
		    	RelativeLayout container1 = (RelativeLayout) mView.findViewById(R.id.imageAndProgress_container);
		    	container1.setVisibility(View.GONE);
		    	// With the image gone the title drops its background colour, so it no longer looks
		    	// like a caption band over a picture.
		    	mTitle.setBackgroundColor(Color.TRANSPARENT);
	        }
    		} else if (EnterDetailFragment.mType.equals("Cinemas")){
    			img_name = EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getPhoto();
    			mTitle.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getTitle());
    	        mStreet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getStreet());
    	        mCity.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getCity());
    	        mNet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getWebSite());
    	        mPhone.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getPhone());
    	        mWorkTime.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getWorkingTime());
    	        // A null description leaves the description view with whatever text the layout
    	        // gave it.
    	        if (EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getDescription() != null){
    	        	mDescription.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getCinemas().get(EnterDetailFragment.mSelection).getDescription());
    	        }
    	        
    	        AQueryImageLoader imgLoader = new AQueryImageLoader(mView);
    	        imgLoader.load(mPhoto, mProgress, mImgUrl + img_name);
    	        // Same hiding rule as the theater branch: null always hides, empty hides only on
    	        // phones.
    	        if (img_name == null || (img_name.equals("") && !DisplayChecker.isTablet(getActivity()))){
                	RelativeLayout container1 = (RelativeLayout) mView.findViewById(R.id.imageAndProgress_container);
                	container1.setVisibility(View.GONE);
                	mTitle.setBackgroundColor(Color.TRANSPARENT);
                }
    		} else if (EnterDetailFragment.mType.equals("Museums&Galleries")) {
    			img_name = EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getPhoto();
    			mTitle.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getTitle());
    	        mStreet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getStreet());
    	        mCity.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getCity());
    	        mNet.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getWebSite());
    	        mPhone.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getPhone());
    	        mWorkTime.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getWorkingTime());
    	        // As with cinemas, a missing description keeps the layout's text rather than
    	        // clearing it.
    	        if (EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getDescription() != null){
    	        	mDescription.setText(EnterListActivity.entertainmentData.get(EnterDetailFragment.mCity).getMuseums().get(EnterDetailFragment.mSelection).getDescription());
    	        }
    	        
    	        AQueryImageLoader imgLoader = new AQueryImageLoader(mView);
    	        imgLoader.load(mPhoto, mProgress, mImgUrl + img_name);
    	        // Same hiding rule: a null name always hides the image area, an empty one only
    	        // when the device is not a tablet.
    	        if (img_name == null || (img_name.equals("") && !DisplayChecker.isTablet(getActivity()))){
                	RelativeLayout container1 = (RelativeLayout) mView.findViewById(R.id.imageAndProgress_container);
                	container1.setVisibility(View.GONE);
                	mTitle.setBackgroundColor(Color.TRANSPARENT);
                }
    		}
        } catch (InflateException e) {
        	/* keep the previous view */
        }
        
        // On an InflateException this is the previous call's view, or null if no view was ever
        // inflated.
        return mView;
    }
    
    
}
