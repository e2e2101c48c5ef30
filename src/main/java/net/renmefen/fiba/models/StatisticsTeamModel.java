/*
 * Extends a box-score team with games played, a total, an attempt count and an average, all stored
 * exactly as given. None is computed from another, so an Average of 0 stays 0 even with Total 240
 * and GamesPlayed 3.
 */
package net.renmefen.fiba.models;

import java.util.ArrayList;

public class StatisticsTeamModel extends BoxScoreTeamModel {

	private static final long	serialVersionUID	= 1L;

	private int					GamesPlayed;
	private int					Total;
	private int					Attemts;
	private double				Average;

	/**
	 * Calls the parent's no-argument constructor, so the inherited team data gets only what that
	 * constructor sets.
	 */
	public StatisticsTeamModel(int gamesPlayed, int total, int attemts,
			double average) {
		super();
		GamesPlayed = gamesPlayed;
		Total = total;
		Attemts = attemts;
		Average = average;
	}

	/**
	 * Passes the first eighteen arguments to the parent, including both lists and the two
	 * BoxScorePlayerModel summaries, then stores the last four here.
	 */
	public StatisticsTeamModel(int id, String name, String logo,
			String iocCode, String city, String type,
			ArrayList<BoxScorePlayerModel> listPlayers,
			ArrayList<CoachModel> listCoach, int s_ro, int s_rd, int s_as,
			int s_pf, int s_to, int s_st, int s_bs, int s_pts,
			BoxScorePlayerModel totals, BoxScorePlayerModel intaverages,
			int gamesPlayed, int total, int attemts, double average) {
		super(id, name, logo, iocCode, city, type, listPlayers, listCoach,
				s_ro, s_rd, s_as, s_pf, s_to, s_st, s_bs, s_pts, totals,
				intaverages);
		GamesPlayed = gamesPlayed;
		Total = total;
		Attemts = attemts;
		Average = average;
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

	public double getAverage() {
		return Average;
	}

	public void setAverage(double average) {
		Average = average;
	}

}
