/*
 * Adds only a team name to the inherited box-score player fields; the implicit constructor leaves
 * it null.
 */
package net.renmefen.fiba.models;

public class PlayerGameByGame extends BoxScorePlayerModel {

	private static final long	serialVersionUID	= 1L;

	private String				TeamName;

	public String getTeamName() {
		return TeamName;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
	}

}
