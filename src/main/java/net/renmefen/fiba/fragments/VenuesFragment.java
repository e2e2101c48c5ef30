/*
 * Shows a list of venues, loading it once from an XML feed on a background task and reusing that
 * list for later views. onCreateView inflates the layout and either binds the cached static list
 * at once or starts DownloadVenuesXMLData. That task's onPostExecute stores the parsed list in the
 * static field, binds it and hides the progress bar. Tapping a row opens a venue screen chosen by
 * device type, then pops the fragment back stack.
 */
package net.renmefen.fiba.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.activities.VenueActivity;
import net.renmefen.fiba.activities.VenueItemsActivity;
import net.renmefen.fiba.adapters.VenuesAdapter;
import net.renmefen.fiba.models.VenueModel;
import net.renmefen.fiba.util.DisplayChecker;
import net.renmefen.fiba.xml.sax.VenuesSaxParser;

public class VenuesFragment extends SherlockFragment {

    View view;
    ListView venueList;
    /**
     * Static, so the list outlives this fragment instance and is shared by every instance; once it
     * is set, later views skip the download.
     */
    static ArrayList<VenueModel> venuesItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.venues_fragment, container, false);
        venueList = (ListView) view.findViewById(R.id.venues_list_view);

        // With a cached list the progress bar is hidden right away; otherwise it stays visible
        // until the download finishes.
        if (venuesItems != null) {
            venueList.setAdapter(new VenuesAdapter(view.getContext(), venuesItems));
            ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
            bar.setVisibility(View.INVISIBLE);
        } else {
            new DownloadVenuesXMLData().execute("http://app.venue-feed.example/app-visitors/getVenues.php");
        }



        venueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,int pos, long id) {
                VenueModel venueItem = (VenueModel) parent.getAdapter().getItem(pos);
                Intent intent;
                // Tablets get VenueItemsActivity and other devices get VenueActivity; both receive
                // the tapped VenueModel under the "venue" extra.
                if (DisplayChecker.isTablet(getActivity())) {
                    intent = new Intent(view.getContext(), VenueItemsActivity.class);
                } else {
                    intent = new Intent(view.getContext(), VenueActivity.class);
                }
                intent.putExtra("venue", venueItem);
                startActivity(intent);
                // Runs after the new screen has been started, popping the hosting activity's
                // fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        return view;
    }

    /**
     * Parses the feed off the main thread; onPostExecute runs on the main thread, so it can touch
     * the list view and the progress bar.
     */
    private class DownloadVenuesXMLData extends AsyncTask<String, Void, ArrayList<VenueModel>> {
        @Override
        protected ArrayList<VenueModel> doInBackground(String... urls){
            VenuesSaxParser parser = new VenuesSaxParser(urls[0]);
            return  parser.itemsParse();
        }

        @Override
        protected void onPostExecute(ArrayList<VenueModel> result){
            // A null result leaves the cache unset and the progress bar showing, so the next
            // onCreateView tries the download again.
            if(result != null){
                venuesItems = result;
                venueList.setAdapter(new VenuesAdapter(view.getContext(), venuesItems));

                ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar);
                bar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
