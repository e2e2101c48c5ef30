/*
 * Pairs one category label with a leading player from the home team and one from the away team,
 * each a full PlayerProfileModel held by reference.
 */
package net.renmefen.fiba.models;

public class TeamLeadersCategory {
	private String				CategoryType;

	private PlayerProfileModel	HomeTeamPlayer;

	private PlayerProfileModel	AwayTeamPlayer;

	/**
	 * Leaves the label and both players null until setters run.
	 */
	public TeamLeadersCategory() {
	}

	public TeamLeadersCategory(String categoryType,
			PlayerProfileModel homeTeamPlayer, PlayerProfileModel awayTeamPlayer) {
		super();
		CategoryType = categoryType;
		HomeTeamPlayer = homeTeamPlayer;
		AwayTeamPlayer = awayTeamPlayer;
	}

	public String getCategoryType() {
		return CategoryType;
	}

	public void setCategoryType(String categoryType) {
		CategoryType = categoryType;
	}

	public PlayerProfileModel getHomeTeamPlayer() {
		return HomeTeamPlayer;
	}

	public void setHomeTeamPlayer(PlayerProfileModel homeTeamPlayer) {
		HomeTeamPlayer = homeTeamPlayer;
	}

	public PlayerProfileModel getAwayTeamPlayer() {
		return AwayTeamPlayer;
	}

	public void setAwayTeamPlayer(PlayerProfileModel awayTeamPlayer) {
		AwayTeamPlayer = awayTeamPlayer;
	}

}
