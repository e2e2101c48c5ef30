/*
 * Extends a box-score player with aggregate figures: games played, a total, an attempt count, an
 * average and a team. The three constructors first set the parent with nothing, with the
 * twenty-three box-score values, or with all thirty-nine including player details. getAverage and
 * setAverage override the parent's, so the average read through this object is this class's own
 * field.
 */
package net.renmefen.fiba.models;

public class StatisticsPlayerModel extends BoxScorePlayerModel {

	private static final long	serialVersionUID	= 1L;

	private int					GamesPlayed;
	private int					Total;
	private int					Attemts;
	/**
	 * Backs the overridden getAverage and setAverage, hiding whatever average the parent stores.
	 */
	private double				average;
	private TeamModel			Team;

	public StatisticsPlayerModel() {
	}

	public StatisticsPlayerModel(int gamesPlayed, int total, int attemts,
			double average, TeamModel team) {
		super();
		GamesPlayed = gamesPlayed;
		Total = total;
		Attemts = attemts;
		this.average = average;
		Team = team;
	}

	/**
	 * s_avg goes to the parent and average stays here; with s_avg 12.5 and average 3.0, getAverage
	 * returns 3.0.
	 */
	public StatisticsPlayerModel(boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int plusMinus, int gamesPlayed, int total,
			int attemts, double average, TeamModel team) {
		super(starter, s_min, s_2pm, s_2pa, s_1pm, s_1pa, s_3pm, s_3pa, s_ro,
				s_rd, s_as, s_pf, s_rf, s_to, s_st, s_bs, s_pts, s_2pp, s_1pp,
				s_3pp, s_g, s_avg, plusMinus);
		GamesPlayed = gamesPlayed;
		Total = total;
		Attemts = attemts;
		this.average = average;
		Team = team;
	}

	/**
	 * Forwards the first thirty-nine arguments, player details then box-score values, to the
	 * parent; the final five are stored here.
	 */
	public StatisticsPlayerModel(int id, String name, String surname,
			int shirtNumber, int licenceNumber, String placeOfBirth,
			String countryOfBirth, String nationality, double height,
			String dateOfBirth, String currentClub, String position,
			String strPositionShort, String strPosition, String strBirthPlace,
			String strBirthDate, boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int S_plusMinus, int gamesPlayed, int total,
			int attemts, double average, TeamModel team) {
		super(id, name, surname, shirtNumber, licenceNumber, placeOfBirth,
				countryOfBirth, nationality, height, dateOfBirth, currentClub,
				position, strPositionShort, strPosition, strBirthPlace,
				strBirthDate, starter, s_min, s_2pm, s_2pa, s_1pm, s_1pa, s_3pm,
				s_3pa, s_ro, s_rd, s_as, s_pf, s_rf, s_to, s_st, s_bs, s_pts,
				s_2pp, s_1pp, s_3pp, s_g, s_avg, S_plusMinus);
		GamesPlayed = gamesPlayed;
		Total = total;
		Attemts = attemts;
		this.average = average;
		Team = team;
	}

	public int getGamesPlayed() {
		return GamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		GamesPlayed = gamesPlayed;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public int getAttemts() {
		return Attemts;
	}

	public void setAttemts(int attemts) {
		Attemts = attemts;
	}

	/**
	 * Overrides the parent, so parent code that calls getAverage also gets this field.
	 */
	@Override
	public double getAverage() {
		return average;
	}

	@Override
	public void setAverage(double average) {
		this.average = average;
	}

	public TeamModel getTeam() {
		return Team;
	}

	public void setTeam(TeamModel team) {
		Team = team;
	}

}
