/*
 * Stand-in for Google Maps' CameraUpdate (Google Play services, not reachable here): a camera
 * move to a centre, a zoom level, or both.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Stand-in only: the new centre, or null when the move keeps the centre. */
    public LatLng getTarget() {
        return target;
    }

    /** Stand-in only: the new zoom level, or null when the move keeps the zoom. */
    public Float getZoom() {
        return zoom;
    }
}
