/*
 * Shows one fan trip from FanTripsActivity.fanTripsData for the city in
 * FanTripsActivity.mSelectedCity. It starts at FanTripsActivity.mPosition and can then step
 * through the list with loadPreviousTrip and loadNextTrip. The position is held in this fragment,
 * so stepping changes only the trip shown here and never the activity's value. Each step refills
 * every field and starts a new photo load through loadFanTrip. onCreateView must run before either
 * step method, because it sets the views they use.
 */
package net.renmefen.fiba.visit.fragments;

import android.os.Bundle;
import android.text.Html;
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
import net.renmefen.fiba.visit.FanTripsActivity;

public class FanTripDetailFragment extends SherlockFragment {
	
	/**
	 * Index of the trip shown, copied from the activity on each view creation and kept within 0 to
	 * list size minus 1 by the step methods.
	 */
	private int mPosition;
	private View mView;
	private TextView mTitle;
	private ImageView mImage;
	private TextView mDesc;
	private TextView mPrice;
	private TextView mContact;
	private String mImgUrl;
	private ProgressBar mProgress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	if (mView != null){
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null){
            	parent.removeView(mView);
            }
        }
        try{
        	mView = inflater.inflate(R.layout.fan_trip_detail_fragment,
                container, false);
        	// Re-reading the activity's position here means a recreated view jumps back to the
        	// trip first chosen, losing any stepping done earlier.
        	mPosition = FanTripsActivity.mPosition;
    		mProgress = (ProgressBar) mView.findViewById(R.id.progressBarImage);
    		
    		mImgUrl = "http://app.example/app-visitors/photos/";
	        mImgUrl = mImgUrl + (Utils.isLowDensity(getActivity()) ? "mdpi/" : "hdpi/"); 
	        
	        mTitle = (TextView) mView.findViewById(R.id.trip_detail_title);
	        mImage = (ImageView) mView.findViewById(R.id.trip_detail_image);
	        mDesc = (TextView) mView.findViewById(R.id.trip_detail_desc);
	        mPrice = (TextView) mView.findViewById(R.id.trip_detail_price);
	        mContact = (TextView) mView.findViewById(R.id.trip_detail_contact);
	        
	        loadFanTrip();
        } catch (InflateException e) {
        	/* keep the previous view */
        }
        
        return mView;
	}

	public void loadPreviousTrip(){
		// At index 0 the call does nothing, so repeated taps past the start are ignored.
		if (mPosition > 0){
			--mPosition;
			// The progress bar is shown again before reloading so a spinner covers the new photo's
			// download.
			mProgress.setVisibility(View.VISIBLE);
			loadFanTrip();
		}
	}
	
	public void loadNextTrip(){
		// With three trips, the last index is 2; at position 2 this call does nothing.
		if (mPosition < FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().size() - 1){
			++mPosition;
			mProgress.setVisibility(View.VISIBLE);
	        loadFanTrip();
		}
	}
	
	/**
	 * Reads the trip at mPosition and writes its title, price, description and contact, then
	 * requests its photo.
	 */
	private void loadFanTrip(){
		String img_name = FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getPhoto();
        mTitle.setText(FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getTitle());
        // The price is shown as "Price: " followed by the stored value unchanged, e.g. "Price:
        // 40".
        mPrice.setText("Price: " + FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getPrice());
        mDesc.setText(FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getDescription());
        try{
        	// The contact is rendered as HTML first; if that throws, the plain string is shown
        	// instead.
        	mContact.setText(Html.fromHtml(FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getContact()));
        }
        catch (Exception e){
        	mContact.setText(FanTripsActivity.fanTripsData.get(FanTripsActivity.mSelectedCity).getFanTrips().get(mPosition).getContact());
        }
        
        AQueryImageLoader imgLoader = new AQueryImageLoader(mView);
        // The bar is looked up again rather than taken from mProgress, but it is the same view id.
        imgLoader.load(mImage, (ProgressBar) mView.findViewById(R.id.progressBarImage), mImgUrl + img_name);
	}
}
