/*
 * Stand-in for Google Maps' GoogleMap (Google Play services, not reachable here): draws nothing,
 * keeps the markers and camera moves it is given.
 */
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<CameraUpdate> cameraMoves = new ArrayList<CameraUpdate>();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraMoves.add(update);
    }

    /**
     * An animation is only recorded, like a move, where Google Maps would animate it.
     */
    public void animateCamera(CameraUpdate update) {
        cameraMoves.add(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Stand-in only: the markers added, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Stand-in only: the camera moves and animations, in order. */
    public List<CameraUpdate> getCameraMoves() {
        return Collections.unmodifiableList(cameraMoves);
    }
}
