package net.renmefen.fiba.visitors.models;

/**
 * A sight of a city: title, HTML description and photo file name.
 */
public class CitySightModel {
	private String Title;
	private String Description;
	/**
	 * Setters store values as given, null included, with no checks; readers must handle a null
	 * field.
	 */
	private String Photo;

	/**
	 * Every field stays null until set.
	 */
	public CitySightModel() {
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
