package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

/**
 * The about section of a city: its history plus lists of sights and photos.
 */
public class VisitorsCityAboutModel {
	private CityHistoryModel History;
	private ArrayList<CitySightModel> Sights;
	private ArrayList<CityPhotoModel> Photos;

	/**
	 * Leaves every field null until the setters run, unlike the three-argument constructor.
	 */
	public VisitorsCityAboutModel() {
	}

	/**
	 * @return the History
	 */
	public CityHistoryModel getHistory() {
		return History;
	}

	/**
	 * @param history
	 *            the History to set
	 */
	public void setHistory(CityHistoryModel history) {
		History = history;
	}

	/**
	 * @return the Sights
	 */
	public ArrayList<CitySightModel> getSights() {
		// Returns the stored list itself, so changes by the caller show up in this model.
		return Sights;
	}

	/**
	 * @param sights
	 *            the Sights to set
	 */
	public void setSights(ArrayList<CitySightModel> sights) {
		Sights = sights;
	}

	/**
	 * @return the Photos
	 */
	public ArrayList<CityPhotoModel> getPhotos() {
		return Photos;
	}

	/**
	 * @param photos
	 *            the Photos to set
	 */
	public void setPhotos(ArrayList<CityPhotoModel> photos) {
		Photos = photos;
	}

	/**
	 * About visotrs city model
	 * 
	 * @param History
	 * @param Sights
	 * @param Photos
	 */
	public VisitorsCityAboutModel(CityHistoryModel History,
			ArrayList<CitySightModel> Sights, ArrayList<CityPhotoModel> Photos) {
		// Lists are kept by reference, not copied.
		this.History = History;
		this.Sights = Sights;
		this.Photos = Photos;
	}
}
