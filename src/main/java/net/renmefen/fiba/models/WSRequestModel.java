package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * Parameters of a games request: a round and a date window, dates as yyyy-MM-dd.
 */
public class WSRequestModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * RoundID is text here, while GameModel and GroupModel keep it as an int, so convert when
	 * building one from the other.
	 */
	private String				RoundID;
	/**
	 * Dates are kept as given. Neither the format nor DateFrom <= DateTo is checked here.
	 */
	private String				DateFrom;
	private String				DateTo;

	public WSRequestModel(String roundID, String dateFrom, String dateTo) {
		super();
		RoundID = roundID;
		DateFrom = dateFrom;
		DateTo = dateTo;
	}

	public String getRoundID() {
		return RoundID;
	}

	public String getDateFrom() {
		return DateFrom;
	}

	public String getDateTo() {
		return DateTo;
	}

}
