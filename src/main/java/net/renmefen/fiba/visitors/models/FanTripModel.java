/*
 * Holds a fan trip offer's display texts. It is created empty and filled through setters, and any
 * field not set stays null.
 */
package net.renmefen.fiba.visitors.models;

/**
 * A fan trip offer. Price and contact are display text; contact may hold HTML.
 */
public class FanTripModel {
	private String Title;
	private String Price;
	private String Description;
	private String Photo;
	private String Contact;

	/**
	 * All five fields start null.
	 */
	public FanTripModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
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

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}
}
