/*
 * Stand-in for Google Maps' BitmapDescriptor (Google Play services, not reachable here): a
 * marker's picture, named by its drawable.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
