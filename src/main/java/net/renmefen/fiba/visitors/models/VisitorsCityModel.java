package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

/**
 * Model holding the list of visitors cities
 */

public class VisitorsCityModel {
	/**
	 * The top-level list of cities; it may be null if passed null.
	 */
	private ArrayList<VisitorCityModel> Cities;

	/**
	 * contructor of visitors city model
	 * 
	 * @param Cities
	 */
	public VisitorsCityModel(ArrayList<VisitorCityModel> Cities) {
		this.Cities = Cities;
	}

	/**
	 * @return the Cities
	 */
	public ArrayList<VisitorCityModel> getCities() {
		// The caller gets the same list instance, not a copy.
		return Cities;
	}

	/**
	 * @param cities
	 *            the Cities to set
	 */
	public void setCities(ArrayList<VisitorCityModel> cities) {
		Cities = cities;
	}
}
