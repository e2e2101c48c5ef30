package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * Box score of a game: the game fields set through the superclass, plus officials, both teams with
 * their players and a set of score pairs (quarters, runs and point sources).
 */
public class BoxScoreModel extends GameModel {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long		serialVersionUID	= 1L;

	/**
	 * Each ScoreModel in this class holds one value per team.
	 */
	private ArrayList<ScoreModel>	ListQuarterScores;
	private ArrayList<ScoreModel>	ListScoring5MinutesIntervals;
	private String					Referee1;
	private String					Referee2;
	private String					Referee3;
	private String					Commisionner;
	private BoxScoreTeamModel		TeamA;
	private BoxScoreTeamModel		TeamB;
	private String					Competition;
	/**
	 * The box score's own live flag, kept apart from the one passed to the superclass; nothing
	 * keeps the two in step.
	 */
	private boolean					BoxScoreIsLive;
	private ScoreModel				BiggestLead;
	private ScoreModel				BiggestScoringRun;
	private ScoreModel				ScoreAfterRunA;
	private ScoreModel				ScoreAfterRunB;
	/**
	 * Plain counts that stay 0 when the no-argument constructor was used.
	 */
	private int						LeadChanges;
	private int						TimesTied;
	private boolean					IsResultOfficial;
	private ScoreModel				PointsFromTurnover;
	private ScoreModel				SecondChancePoints;
	private ScoreModel				FastBreakPoints;
	private ScoreModel				BenchPoints;
	private ScoreModel				PointsInThePaint;

	/**
	 * Leaves every field at its default: null strings, lists and teams, 0 numbers.
	 */
	public BoxScoreModel() {
	}

	/**
	 * The first 29 arguments go to the superclass unchanged, in its order; the rest are stored
	 * here.
	 */
	public BoxScoreModel(int teamAID, int teamBID, String teamAName,
			String teamBName, int roundID, String groupName, String gameName,
			String gameDay, String gameID, String dateTimeOfGame,
			int finalScoreTeamA, int finalScoreTeamB, String city,
			String country, String roundName, String playingHall,
			int spectators, int tv, String strDateLong, String gameTitle,
			String strDateShort, String strTime, String strPlace,
			String currentQuater, boolean isLiveGame, String strRemaining,
			int currScoreA, int currScoreB, int feGameID,
			ArrayList<ScoreModel> listQuarterScores,
			ArrayList<ScoreModel> listScoring5MinutesIntervals,
			String referee1, String referee2, String referee3,
			String commisionner, BoxScoreTeamModel teamA,
			BoxScoreTeamModel teamB, String competition, boolean isLive,
			ScoreModel biggestLead, ScoreModel biggestScoringRun,
			ScoreModel scoreAfterRunA, ScoreModel scoreAfterRunB,
			int leadChanges, int timesTied, boolean isResultOfficial,
			ScoreModel pointsFromTurnover, ScoreModel secondChancePoints,
			ScoreModel fastBreakPoints, ScoreModel benchPoints,
			ScoreModel pointsInThePaint) {
		// The order must match the GameModel constructor exactly. Swapping two arguments of the
		// same type, such as teamAID and teamBID, still compiles but mixes up the values.
		super(teamAID, teamBID, teamAName, teamBName, roundID, groupName,
				gameName, gameDay, gameID, dateTimeOfGame, finalScoreTeamA,
				finalScoreTeamB, city, country, roundName, playingHall,
				spectators, tv, strDateLong, gameTitle, strDateShort, strTime,
				strPlace, currentQuater, isLiveGame, strRemaining, currScoreA,
				currScoreB, feGameID);
		// The lists and team objects are stored as passed, not copied.
		ListQuarterScores = listQuarterScores;
		ListScoring5MinutesIntervals = listScoring5MinutesIntervals;
		Referee1 = referee1;
		Referee2 = referee2;
		Referee3 = referee3;
		Commisionner = commisionner;
		TeamA = teamA;
		TeamB = teamB;
		Competition = competition;
		BoxScoreIsLive = isLive;
		BiggestLead = biggestLead;
		BiggestScoringRun = biggestScoringRun;
		ScoreAfterRunA = scoreAfterRunA;
		ScoreAfterRunB = scoreAfterRunB;
		LeadChanges = leadChanges;
		TimesTied = timesTied;
		IsResultOfficial = isResultOfficial;
		PointsFromTurnover = pointsFromTurnover;
		SecondChancePoints = secondChancePoints;
		FastBreakPoints = fastBreakPoints;
		BenchPoints = benchPoints;
		PointsInThePaint = pointsInThePaint;
	}

	public String getReferee1() {
		return Referee1;
	}

	public String getReferee2() {
		return Referee2;
	}

	public String getReferee3() {
		return Referee3;
	}

	/**
	 * Null when the no-argument constructor was used.
	 */
	public BoxScoreTeamModel getTeamA() {
		return TeamA;
	}

	public BoxScoreTeamModel getTeamB() {
		return TeamB;
	}

}
