/*
 * Holds a merchandise product's title, description and photo file name. It is filled through
 * setters, so unset fields stay null.
 */
package net.renmefen.fiba.visitors.models;

/**
 * A merchandise product: title, description and photo file name.
 */
public class ProductModel {
	private String Title;
	private String Description;
	private String Photo;

	public ProductModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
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
