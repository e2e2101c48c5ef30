/*
 * Holds a player's identity and biographical data as serializable fields, filled all at once by
 * the sixteen-argument constructor or one at a time through setters. Several facts appear twice,
 * as a raw value and as a display string (birthplace, birth date, position). The class never
 * derives one from the other, so code that changes one must set its partner itself.
 */
package net.renmefen.fiba.models;

import java.io.Serializable;

public class PlayerModel implements Serializable {

	/**
	 * Serialization version; objects written under a different value fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;

	private int					Id;
	private String				Name;
	private String				Surname;
	private int					ShirtNumber;
	/**
	 * Held as an int, so leading zeros in a source value are not kept.
	 */
	private int					LicenceNumber;
	private String				PlaceOfBirth;
	private String				CountryOfBirth;
	private String				Nationality;
	/**
	 * A double with no unit or range check; zero or negative values are stored as given.
	 */
	private double				Height;
	private String				DateOfBirth;
	private String				CurrentClub;
	private String				Position;
	/**
	 * Independent of Position; setPosition does not update either display string.
	 */
	private String				StrPositionShort;
	private String				StrPosition;
	private String				StrBirthPlace;
	private String				StrBirthDate;

	/**
	 * Numbers start at 0 and strings at null, so an unset Id reads the same as a real Id of 0.
	 */
	public PlayerModel() {
	}

	/**
	 * Twelve of the parameters are Strings, many side by side, so swapped arguments compile and
	 * are stored in the wrong fields.
	 */
	public PlayerModel(int id, String name, String surname, int shirtNumber,
			int licenceNumber, String placeOfBirth, String countryOfBirth,
			String nationality, double height, String dateOfBirth,
			String currentClub, String position, String strPositionShort,
			String strPosition, String strBirthPlace, String strBirthDate) {
		super();
		Id = id;
		Name = name;
		Surname = surname;
		ShirtNumber = shirtNumber;
		LicenceNumber = licenceNumber;
		PlaceOfBirth = placeOfBirth;
		CountryOfBirth = countryOfBirth;
		Nationality = nationality;
		Height = height;
		DateOfBirth = dateOfBirth;
		CurrentClub = currentClub;
		Position = position;
		StrPositionShort = strPositionShort;
		StrPosition = strPosition;
		StrBirthPlace = strBirthPlace;
		StrBirthDate = strBirthDate;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSurname() {
		return Surname;
	}

	public void setSurname(String surname) {
		Surname = surname;
	}

	public int getShirtNumber() {
		return ShirtNumber;
	}

	public void setShirtNumber(int shirtNumber) {
		ShirtNumber = shirtNumber;
	}

	public int getLicenceNumber() {
		return LicenceNumber;
	}

	public void setLicenceNumber(int licenceNumber) {
		LicenceNumber = licenceNumber;
	}

	public String getPlaceOfBirth() {
		return PlaceOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		PlaceOfBirth = placeOfBirth;
	}

	public String getCountryOfBirth() {
		return CountryOfBirth;
	}

	public void setCountryOfBirth(String countryOfBirth) {
		CountryOfBirth = countryOfBirth;
	}

	public String getNationality() {
		return Nationality;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public double getHeight() {
		return Height;
	}

	public void setHeight(double height) {
		Height = height;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getCurrentClub() {
		return CurrentClub;
	}

	public void setCurrentClub(String currentClub) {
		CurrentClub = currentClub;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getStrPositionShort() {
		return StrPositionShort;
	}

	public void setStrPositionShort(String strPositionShort) {
		StrPositionShort = strPositionShort;
	}

	public String getStrPosition() {
		return StrPosition;
	}

	public void setStrPosition(String strPosition) {
		StrPosition = strPosition;
	}

	public String getStrBirthPlace() {
		return StrBirthPlace;
	}

	public void setStrBirthPlace(String strBirthPlace) {
		StrBirthPlace = strBirthPlace;
	}

	public String getStrBirthDate() {
		return StrBirthDate;
	}

	public void setStrBirthDate(String strBirthDate) {
		StrBirthDate = strBirthDate;
	}

}
