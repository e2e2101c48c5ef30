/*
 * Holds a venue's texts for the fans page. It is created empty and filled through setters, so any
 * field not set stays null. Capacity is stored as text, not as a number.
 */
package net.renmefen.fiba.visitors.models;

/**
 * A venue shown on the fans page: name, address, capacity, description and photo file name.
 */
public class VenueMapModel {
	private String Title;
	private String Street;
	/**
	 * Named PostNumber here; the other address models call this field Number.
	 */
	private String PostNumber;
	private String City;
	private String Description;
	private String Photo;
	/**
	 * Capacity as display text.
	 */
	private String Capacity;

	/**
	 * All seven fields start null until their setters run.
	 */
	public VenueMapModel() {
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

	public String getPostNumber() {
		return PostNumber;
	}

	public void setPostNumber(String postNumber) {
		PostNumber = postNumber;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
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

	public String getCapacity() {
		return Capacity;
	}

	public void setCapacity(String capacity) {
		Capacity = capacity;
	}
}
