package net.renmefen.fiba.visitors.models;

/**
 * A photo of a city: a title and the photo file name.
 */
public class CityPhotoModel {
	private String Title;
	/**
	 * A file name, not a full URL: the photo pager appends it to PhotoDetailFragment.imgUrl.
	 */
	private String Photo;

	/**
	 * Every field stays null until set.
	 */
	public CityPhotoModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}
}
