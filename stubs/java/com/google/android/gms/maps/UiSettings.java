/*
 * Stand-in for Google Maps' UiSettings (Google Play services, not reachable here): the map's
 * gestures and controls, kept as they are set.
 */
package com.google.android.gms.maps;

/**
 * Has no is...Enabled getters, unlike Google Maps' UiSettings.
 */
public final class UiSettings {
    private boolean zoomGestures = true;
    private boolean zoomControls = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;
    private boolean scrollGestures = true;
    private boolean tiltGestures = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }
}
