package net.renmefen.fiba.models;

/**
 * A team's line in a group standings table, on top of the team fields.
 */
public class GroupTeamModel extends TeamModel {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Each value is set on its own and defaults to 0. Nothing here keeps GamesPlayed equal to
	 * GamesWon plus GamesLost.
	 */
	private int					GamesPlayed;
	private int					GamesWon;
	private int					GamesLost;
	private int					PointsScored;
	/**
	 * Points against the team. With PointsScored it gives the point difference, e.g. 250 - 230 =
	 * +20.
	 */
	private int					PointsConceived;
	/**
	 * Stored as given, not computed from wins and losses here.
	 */
	private int					RankingPoints;

	/**
	 * Leaves every field at its default: id 0, null strings, 0 standings values.
	 */
	public GroupTeamModel() {
	}

	public int getGamesPlayed() {
		return GamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		GamesPlayed = gamesPlayed;
	}

	public int getGamesWon() {
		return GamesWon;
	}

	public void setGamesWon(int gamesWon) {
		GamesWon = gamesWon;
	}

	public int getGamesLost() {
		return GamesLost;
	}

	public void setGamesLost(int gamesLost) {
		GamesLost = gamesLost;
	}

	public int getPointsScored() {
		return PointsScored;
	}

	public void setPointsScored(int pointsScored) {
		PointsScored = pointsScored;
	}

	public int getPointsConceived() {
		return PointsConceived;
	}

	public void setPointsConceived(int pointsConceived) {
		PointsConceived = pointsConceived;
	}

	public int getRankingPoints() {
		return RankingPoints;
	}

	public void setRankingPoints(int rankingPoints) {
		RankingPoints = rankingPoints;
	}

}
