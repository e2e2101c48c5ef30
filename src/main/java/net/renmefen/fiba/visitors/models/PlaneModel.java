package net.renmefen.fiba.visitors.models;

/**
 * A transport entry with the four shared fields; it adds nothing to the parent.
 */
public class PlaneModel extends VisitorsTransportModel {
	public PlaneModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Description, @param Photo, @param Address,
	 */
	public PlaneModel(String Title, String Description, String Photo,
			String Address) {
		super(Title, Description, Photo, Address);

	}
}
