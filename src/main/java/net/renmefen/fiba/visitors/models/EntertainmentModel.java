/*
 * Holds an entertainment entry's text fields. It is filled either all at once through the
 * nine-argument constructor or one field at a time through setters after the empty constructor.
 * Every field is a String that stays null until set, so readers must allow for missing values.
 */
package net.renmefen.fiba.visitors.models;

/**
 * Shared fields of an entertainment entry (theater, cinema, museum). Number holds the post number
 * of the address.
 */
public class EntertainmentModel {
	private String Title;
	private String Street;
	private String Number;
	private String City;
	private String WebSite;
	private String Phone;
	private String WorkingTime;
	private String Description;
	private String Photo;

	/**
	 * Leaves every field null until its setter runs.
	 */
	public EntertainmentModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Street, @param Number, @param City, @param WebSite, @param Phone,
	 *            @param WorkingTime, @param Description, @param Photo
	 */
	public EntertainmentModel(String Title, String Street, String Number,
			String City, String WebSite, String Phone, String WorkingTime,
			String Description, String Photo) {
		// All nine parameters are Strings, so the caller's argument order must match exactly.
		// Swapping, say, Street and Number still compiles but stores the values in the wrong
		// fields.
		this.Title = Title;
		this.Street = Street;
		this.Number = Number;
		this.City = City;
		this.WebSite = WebSite;
		this.Phone = Phone;
		this.WorkingTime = WorkingTime;
		this.Description = Description;
		this.Photo = Photo;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getWorkingTime() {
		return WorkingTime;
	}

	public void setWorkingTime(String workingTime) {
		WorkingTime = workingTime;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}
}
