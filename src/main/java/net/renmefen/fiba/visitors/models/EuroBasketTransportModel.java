package net.renmefen.fiba.visitors.models;

/**
 * A transport entry with the four shared fields, kept as its own type for the transports model.
 */
public class EuroBasketTransportModel extends VisitorsTransportModel {
	public EuroBasketTransportModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Description, @param Photo, @param Address,
	 */
	public EuroBasketTransportModel(String Title, String Description,
			String Photo, String Address) {
		super(Title, Description, Photo, Address);

	}
}
