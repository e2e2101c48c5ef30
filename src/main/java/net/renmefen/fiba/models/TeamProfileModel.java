/*
 * Holds a team's profile details (a team photo plus homepage, street, phone, fax, email, Plz and
 * country strings) on top of the box-score data inherited from BoxScoreTeamModel. An object is
 * filled either through one of three constructors or field by field through the setters. Each
 * getter returns the stored reference as is. No field is checked or defaulted, so any of them can
 * be null.
 */
package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * Model holds data team profiles data.
 * 
 */
public class TeamProfileModel extends BoxScoreTeamModel {
	/**
	 * Version id that Java serialization checks when it reads an instance back; changing it stops
	 * instances written with the old value from being read.
	 */
	private static final long serialVersionUID = 1L;

	private PictureModel TeamPhoto;
	private String Homepage;
	private String Street;
	private String Phone;
	private String Fax;
	private String Email;
	private String Plz;
	private String Country;

	/**
	 * Leaves every profile field null; the inherited fields get whatever the superclass
	 * no-argument constructor sets.
	 */
	public TeamProfileModel() {

	}

	/**
	 * Sets only the eight profile fields; the superclass is built through its no-argument
	 * constructor, so no box-score values are filled here.
	 */
	public TeamProfileModel(PictureModel teamPhoto, String homepage,
			String street, String phone, String fax, String email, String plz,
			String country) {
		TeamPhoto = teamPhoto;
		Homepage = homepage;
		Street = street;
		Phone = phone;
		Fax = fax;
		Email = email;
		Plz = plz;
		Country = country;
	}

	/**
	 * Passes the first eighteen arguments, from id through intaverages, to the superclass
	 * constructor in the same order, then stores the eight profile values.
	 */
	public TeamProfileModel(int id, String name, String logo, String iocCode,
			String city, String type,
			ArrayList<BoxScorePlayerModel> listPlayers,
			ArrayList<CoachModel> listCoach, int s_ro, int s_rd, int s_as,
			int s_pf, int s_to, int s_st, int s_bs, int s_pts,
			BoxScorePlayerModel totals, BoxScorePlayerModel intaverages,

			PictureModel TeamPhoto, String Homepage, String Street,
			String Phone, String Fax, String Email, String Plz, String Country) {
		super(id, name, logo, iocCode, city, type, listPlayers, listCoach, s_ro,
				s_rd, s_as, s_pf, s_to, s_st, s_bs, s_pts, totals, intaverages);
		// The parameters share the fields' names, so this. is required; without it each assignment
		// would write the parameter to itself and the field would stay null.
		this.TeamPhoto = TeamPhoto;
		this.Homepage = Homepage;
		this.Street = Street;
		this.Phone = Phone;
		this.Fax = Fax;
		this.Email = Email;
		this.Plz = Plz;
		this.Country = Country;

	}

	public PictureModel getTeamPhoto() {
		return TeamPhoto;
	}

	public void setTeamPhoto(PictureModel teamPhoto) {
		TeamPhoto = teamPhoto;
	}

	public String getHomepage() {
		return Homepage;
	}

	public void setHomepage(String homepage) {
		Homepage = homepage;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getPlz() {
		return Plz;
	}

	public void setPlz(String plz) {
		Plz = plz;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

}
