package net.renmefen.fiba.models;

/**
 * Head-to-head history of the two teams of a game, every value as display text, team A first.
 */
public class HistoricalResultSummary {

	/**
	 * Overall win/loss record of each team against the other.
	 */
	private String	WinsTeamA;
	/**
	 * Every value is text and nothing here parses it, so a record such as a score line passes
	 * through unchanged.
	 */
	private String	WinsTeamB;
	private String	OverallScoreA;
	private String	OverallScoreB;
	/**
	 * One biggest win per team, kept separately for A and B.
	 */
	private String	BiggestWinA;
	private String	BiggestWinB;
	/**
	 * Latest winning streak of each team.
	 */
	private String	LatestStrikeA;
	private String	LatestStrikeB;

	/**
	 * Every field stays null until set.
	 */
	public HistoricalResultSummary() {
	}

	/**
	 * Each getter returns null for a value that was never set.
	 */
	public String getWinsTeamA() {
		return WinsTeamA;
	}

	public void setWinsTeamA(String winsTeamA) {
		WinsTeamA = winsTeamA;
	}

	public String getWinsTeamB() {
		return WinsTeamB;
	}

	public void setWinsTeamB(String winsTeamB) {
		WinsTeamB = winsTeamB;
	}

	public String getOverallScoreA() {
		return OverallScoreA;
	}

	public void setOverallScoreA(String overallScoreA) {
		OverallScoreA = overallScoreA;
	}

	public String getOverallScoreB() {
		return OverallScoreB;
	}

	public void setOverallScoreB(String overallScoreB) {
		OverallScoreB = overallScoreB;
	}

	public String getBiggestWinA() {
		return BiggestWinA;
	}

	public void setBiggestWinA(String biggestWinA) {
		BiggestWinA = biggestWinA;
	}

	public String getBiggestWinB() {
		return BiggestWinB;
	}

	public void setBiggestWinB(String biggestWinB) {
		BiggestWinB = biggestWinB;
	}

	public String getLatestStrikeA() {
		return LatestStrikeA;
	}

	public void setLatestStrikeA(String latestStrikeA) {
		LatestStrikeA = latestStrikeA;
	}

	public String getLatestStrikeB() {
		return LatestStrikeB;
	}

	public void setLatestStrikeB(String latestStrikeB) {
		LatestStrikeB = latestStrikeB;
	}

}
