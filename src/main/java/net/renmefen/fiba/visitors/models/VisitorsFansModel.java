package net.renmefen.fiba.visitors.models;

import java.util.ArrayList;

import net.renmefen.fiba.models.VenueFanzoneModel;

/**
 * The fans section: fanzones, post offices, merchandise, venue maps, a quiz and a help text.
 */
public class VisitorsFansModel {
	private String HelpLipko;
	private ArrayList<VenueFanzoneModel> Fanzone;
	private ArrayList<PostOfficeModel> PostOffices;
	private ArrayList<ProductModel> Mechandise;
	private ArrayList<VenueMapModel> VenueMaps;
	private String Quiz;

	/**
	 * Every field stays null until set.
	 */
	public VisitorsFansModel() {
	};

	/**
	 * @param fanzone
	 * @param postOffices
	 * @param mechandise
	 * @param venueMaps
	 * @param quiz
	 */
	public VisitorsFansModel(ArrayList<VenueFanzoneModel> fanzone,
			ArrayList<PostOfficeModel> postOffices,
			ArrayList<ProductModel> mechandise,
			ArrayList<VenueMapModel> venueMaps, String quiz) {
		// HelpLipko is not a parameter here, so after this constructor it stays null until
		// setHelpLipko is called.
		Fanzone = fanzone;
		PostOffices = postOffices;
		Mechandise = mechandise;
		VenueMaps = venueMaps;
		Quiz = quiz;
	}

	/**
	 * @return the fanzone
	 */
	public ArrayList<VenueFanzoneModel> getFanzone() {
		// Lists are returned as stored; callers share the same instance.
		return Fanzone;
	}

	/**
	 * @param fanzone
	 *            the fanzone to set
	 */
	public void setFanzone(ArrayList<VenueFanzoneModel> fanzone) {
		Fanzone = fanzone;
	}

	/**
	 * @return the postOffices
	 */
	public ArrayList<PostOfficeModel> getPostOffices() {
		return PostOffices;
	}

	/**
	 * @param postOffices
	 *            the postOffices to set
	 */
	public void setPostOffices(ArrayList<PostOfficeModel> postOffices) {
		PostOffices = postOffices;
	}

	/**
	 * @return the mechandise
	 */
	public ArrayList<ProductModel> getMechandise() {
		return Mechandise;
	}

	/**
	 * @param mechandise
	 *            the mechandise to set
	 */
	public void setMechandise(ArrayList<ProductModel> mechandise) {
		Mechandise = mechandise;
	}

	/**
	 * @return the venueMaps
	 */
	public ArrayList<VenueMapModel> getVenueMaps() {
		return VenueMaps;
	}

	/**
	 * @param venueMaps
	 *            the venueMaps to set
	 */
	public void setVenueMaps(ArrayList<VenueMapModel> venueMaps) {
		VenueMaps = venueMaps;
	}

	/**
	 * @return the quiz
	 */
	public String getQuiz() {
		return Quiz;
	}

	/**
	 * @param quiz
	 *            the quiz to set
	 */
	public void setQuiz(String quiz) {
		Quiz = quiz;
	}
	
	/**
	 * @return the helpLipko
	 */
	public String getHelpLipko() {
		return HelpLipko;
	}

	/**
	 * @param helpLipko
	 *            the helpLipko to set
	 */
	public void setHelpLipko(String helpLipko) {
		HelpLipko = helpLipko;
	}
}
