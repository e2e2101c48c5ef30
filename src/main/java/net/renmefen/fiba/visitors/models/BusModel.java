package net.renmefen.fiba.visitors.models;

/**
 * A transport entry with the four shared fields; it adds nothing to the parent.
 */
public class BusModel extends VisitorsTransportModel {
	public BusModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Description, @param Photo, @param Address,
	 */
	public BusModel(String Title, String Description, String Photo,
			String Address) {
		super(Title, Description, Photo, Address);

	}
}
