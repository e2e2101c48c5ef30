package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

/**
 * Groups the theater, cinema and museum lists of a city.
 */
public class VisitorsEntertainmentsModel {
	private ArrayList<TheaterModel> Theaters;
	private ArrayList<CinemaModel> Cinemas;
    private ArrayList<MuseumModel> Museums;
	
    /**
     * All three lists stay null until set.
     */
    public VisitorsEntertainmentsModel(){};
	/**
	 * @param theaters
	 * @param cinemas
	 * @param museums
	 */
	public VisitorsEntertainmentsModel(ArrayList<TheaterModel> theaters, ArrayList<CinemaModel> cinemas, ArrayList<MuseumModel> museums) {
		// Lists are stored by reference; a caller changing them changes this model.
		Theaters = theaters;
		Cinemas = cinemas;
		Museums =museums;
	}

	/**
	 * @return the theaters
	 */
	public ArrayList<TheaterModel> getTheaters() {
		return Theaters;
	}

	/**
	 * @param theaters
	 *            the theaters to set
	 */
	public void setTheaters(ArrayList<TheaterModel> theaters) {
		Theaters = theaters;
	}

	/**
	 * @return the cinemas
	 */
	public ArrayList<CinemaModel> getCinemas() {
		return Cinemas;
	}

	/**
	 * @param cinemas
	 *            the cinemas to set
	 */
	public void setCinemas(ArrayList<CinemaModel> cinemas) {
		Cinemas = cinemas;
	}

	/**
	 * @return the museums
	 */
	public ArrayList<MuseumModel> getMuseums() {
		return Museums;
	}

	/**
	 * @param museums
	 *            the museums to set
	 */
	public void setMuseums(ArrayList<MuseumModel> museums) {
		Museums = museums;
	}
	
	
}
