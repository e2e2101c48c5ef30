package net.renmefen.fiba.visitors.models;

/**
 * One city's visitor data, grouping the about, fans, fan trips, entertainment and transport
 * sections under a title.
 */
public class VisitorCityModel {
	private String Title;
	private VisitorsCityAboutModel AboutCity;
	private VisitorsFansModel Fans;
	private VisitorsFanTripsModel FansTrip;
	private VisitorsEntertainmentsModel Entertainment;
	private VisitorsTransportsModel Transport;

	/**
	 * Constructor of ViisitorCity Model
	 * 
	 * @param Title
	 * @param AboutCity
	 * @param Fans
	 * @param fansTrip
	 * @param Entertainment
	 * @param Transport
	 */
	public VisitorCityModel(String Title, VisitorsCityAboutModel AboutCity,
			VisitorsFansModel Fans, VisitorsFanTripsModel fansTrip,
			VisitorsEntertainmentsModel Entertainment,
			VisitorsTransportsModel Transport) {
		// Every section is stored by reference and none is checked for null, so callers must
		// handle absent sections themselves.
		this.Title = Title;
		this.AboutCity = AboutCity;
		this.Fans = Fans;
		// The parameter is named fansTrip while the field is FansTrip; only the field is read by
		// the accessors.
		this.FansTrip = fansTrip;
		this.Entertainment = Entertainment;
		this.Transport = Transport;
	}

	/**
	 * Get title of visitors city
	 * 
	 * @return the Title
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * Set title of visitors
	 * 
	 * @param title
	 *            the Title to set
	 */
	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * Get about visitros city model
	 * 
	 * @return the AboutCity
	 */
	public VisitorsCityAboutModel getAboutCity() {
		return AboutCity;
	}

	/**
	 * Set about of city
	 * 
	 * @param aboutCity
	 *            the AboutCity to set
	 */
	public void setAboutCity(VisitorsCityAboutModel aboutCity) {
		// Replaces the whole section object; the previous one is not merged or copied.
		AboutCity = aboutCity;
	}

	/**
	 * Get Fans city
	 * 
	 * @return the Fans
	 */
	public VisitorsFansModel getFans() {
		return Fans;
	}

	/**
	 * Set the fans city
	 * 
	 * @param fans
	 *            the Fans to set
	 */
	public void setFans(VisitorsFansModel fans) {
		Fans = fans;
	}

	/**
	 * @return the FansTrip
	 */
	public VisitorsFanTripsModel getFansTrip() {
		return FansTrip;
	}

	/**
	 * @param fansTrip
	 *            the FansTrip to set
	 */
	public void setFansTrip(VisitorsFanTripsModel fansTrip) {
		FansTrip = fansTrip;
	}

	/**
	 * Get entertainment city
	 * 
	 * @return the Entertainment
	 */
	public VisitorsEntertainmentsModel getEntertainment() {
		return Entertainment;
	}

	/**
	 * Set entertainment
	 * 
	 * @param entertainment
	 *            the Entertainment to set
	 */
	public void setEntertainment(VisitorsEntertainmentsModel entertainment) {
		Entertainment = entertainment;
	}

	/**
	 * Get transpor city
	 * 
	 * @return the Transport
	 */
	public VisitorsTransportsModel getTransport() {
		return Transport;
	}

	/**
	 * Set transport
	 * 
	 * @param transport
	 *            the Transport to set
	 */
	public void setTransport(VisitorsTransportsModel transport) {
		Transport = transport;
	}

}
