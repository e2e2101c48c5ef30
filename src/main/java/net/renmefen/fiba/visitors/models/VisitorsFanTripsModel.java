/*
 * Wraps one list of FanTripModel entries; the no-argument constructor leaves it null until
 * setFanTrips runs, and the getter returns the stored list itself.
 */
package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

public class VisitorsFanTripsModel {
	private ArrayList<FanTripModel> FanTrips;

	public VisitorsFanTripsModel() {
	};

	public VisitorsFanTripsModel(ArrayList<FanTripModel> fanTrips) {
		FanTrips = fanTrips;
	}

	/**
	 * @return the fanTrips
	 */
    public ArrayList<FanTripModel> getFanTrips() {
		return FanTrips;
	}

	/**
	 * @param fanTrips
	 *            the fanTrips to set
	 */
	public void setFanTrips(ArrayList<FanTripModel> fanTrips) {
		FanTrips = fanTrips;
	}
}
