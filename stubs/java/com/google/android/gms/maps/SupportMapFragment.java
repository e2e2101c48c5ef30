/*
 * Stand-in for Google Maps' SupportMapFragment (Google Play services, a map renderer and service
 * not reachable here): a support Fragment showing a plain view in place of the map, whose
 * GoogleMap keeps the markers and camera moves it is given.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap();
        View view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xB8, 0xD8, 0xA8));
        return view;
    }

    /** The map of this fragment's view; null while the fragment has no view, as the real one. */
    public GoogleMap getMap() {
        return map;
    }
}
