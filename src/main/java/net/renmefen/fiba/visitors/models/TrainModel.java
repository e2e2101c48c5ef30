package net.renmefen.fiba.visitors.models;

/**
 * A transport entry with the four shared fields; it adds nothing to the parent.
 */
public class TrainModel extends VisitorsTransportModel {
	public TrainModel() {
	}

	/**
	 * Constructor of model
	 * 
	 * @param Title
	 *            , @param Description, @param Photo, @param Address,
	 */
	public TrainModel(String Title, String Description, String Photo,
			String Address) {
		super(Title, Description, Photo, Address);

	}
}
