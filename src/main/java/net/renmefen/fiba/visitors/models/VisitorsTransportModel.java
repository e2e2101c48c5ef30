package net.renmefen.fiba.visitors.models;

/**
 * Shared fields of a transport entry (plane, bus, train, event transport, bicycle).
 */
public class VisitorsTransportModel {
	private String Title;
	private String Description;
	private String Photo;
	private String Address;

	/**
	 * Every field stays null until set.
	 */
	public VisitorsTransportModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Description, @param Photo, @param Address,
	 */
	public VisitorsTransportModel(String Title, String Description,
			String Photo, String Address) {
		// Arguments are stored in the order title, description, photo, address. All four are
		// String, so swapped arguments still compile.
		this.Title = Title;
		this.Description = Description;
		this.Photo = Photo;
		this.Address = Address;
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

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
