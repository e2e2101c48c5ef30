package net.renmefen.fiba.models;

import java.util.ArrayList;

public class TeamStatsGraphData {

	/**
	 * Static, so one list is shared by every caller in the process and stays null until
	 * setTeamsStats is called.
	 */
	private static ArrayList<BoxScoreTeamModel> TeamsStats;

	public static ArrayList<BoxScoreTeamModel> getTeamsStats() {
		return TeamsStats;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to it show up here.
	 */
	public static void setTeamsStats(ArrayList<BoxScoreTeamModel> TeamsStats) {
		TeamStatsGraphData.TeamsStats = TeamsStats;
	}
}
