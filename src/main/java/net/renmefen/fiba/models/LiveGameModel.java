/*
 * Extends the game record with live-match details: a quarter number, clock and game-time strings,
 * a status, three referee names, a commissioner, two team objects and a competition name. The
 * eleven-argument constructor fills only these and calls GameModel's no-argument constructor for
 * the inherited part. The forty-argument one passes its first twenty-nine values to GameModel in
 * order and stores the last eleven here. No method links the fields; each getter returns whatever
 * the last constructor or setter stored.
 */
package net.renmefen.fiba.models;

public class LiveGameModel extends GameModel {

	private static final long	serialVersionUID	= 1L;

	/**
	 * An int kept apart from the quarter string that the long constructor hands to GameModel;
	 * setCurrentQuarter writes only this field, so the inherited value is left as it was.
	 */
	private int					CurrentQuarter;
	private String				CurrentTime;
	private String				GameTime;
	private String				Status;
	private String				Referee1;
	private String				Referee2;
	private String				Referee3;
	private String				Comisionner;
	/**
	 * Both teams are kept by reference as passed, so later changes made through the caller's
	 * TeamModel show up here too.
	 */
	private TeamModel			TeamA;
	private TeamModel			TeamB;
	private String				Competition;

	/**
	 * Leaves the quarter at 0 and every object field null until setters run.
	 */
	public LiveGameModel() {
	}

	public LiveGameModel(int currentQuarter, String currentTime,
			String gameTime, String status, String referee1, String referee2,
			String referee3, String comisionner, TeamModel teamA,
			TeamModel teamB, String competition) {
		super();
		CurrentQuarter = currentQuarter;
		CurrentTime = currentTime;
		GameTime = gameTime;
		Status = status;
		Referee1 = referee1;
		Referee2 = referee2;
		Referee3 = referee3;
		Comisionner = comisionner;
		TeamA = teamA;
		TeamB = teamB;
		Competition = competition;
	}

	/**
	 * The first twenty-nine arguments must follow GameModel's constructor order; many neighbours
	 * share a type, so swapped arguments still compile and land in the wrong fields.
	 */
	public LiveGameModel(int teamAID, int teamBID, String teamAName,
			String teamBName, int roundID, String groupName, String gameName,
			String gameDay, String gameID, String dateTimeOfGame,
			int finalScoreTeamA, int finalScoreTeamB, String city,
			String country, String roundName, String playingHall,
			int spectators, int tv, String strDateLong, String gameTitle,
			String strDateShort, String strTime, String strPlace,
			String currentQuater, boolean isLiveGame, String strRemaining,
			int currScoreA, int currScoreB, int feGameID, int currentQuarter,
			String currentTime, String gameTime, String status,
			String referee1, String referee2, String referee3,
			String comisionner, TeamModel teamA, TeamModel teamB,
			String competition) {
		super(teamAID, teamBID, teamAName, teamBName, roundID, groupName,
				gameName, gameDay, gameID, dateTimeOfGame, finalScoreTeamA,
				finalScoreTeamB, city, country, roundName, playingHall,
				spectators, tv, strDateLong, gameTitle, strDateShort, strTime,
				strPlace, currentQuater, isLiveGame, strRemaining, currScoreA,
				currScoreB, feGameID);
		CurrentQuarter = currentQuarter;
		CurrentTime = currentTime;
		GameTime = gameTime;
		Status = status;
		Referee1 = referee1;
		Referee2 = referee2;
		Referee3 = referee3;
		Comisionner = comisionner;
		TeamA = teamA;
		TeamB = teamB;
		Competition = competition;
	}

	public int getCurrentQuarter() {
		return CurrentQuarter;
	}

	public void setCurrentQuarter(int currentQuarter) {
		CurrentQuarter = currentQuarter;
	}

	public String getCurrentTime() {
		return CurrentTime;
	}

	public void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}

	public String getGameTime() {
		return GameTime;
	}

	public void setGameTime(String gameTime) {
		GameTime = gameTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getReferee1() {
		return Referee1;
	}

	public void setReferee1(String referee1) {
		Referee1 = referee1;
	}

	public String getReferee2() {
		return Referee2;
	}

	public void setReferee2(String referee2) {
		Referee2 = referee2;
	}

	public String getReferee3() {
		return Referee3;
	}

	public void setReferee3(String referee3) {
		Referee3 = referee3;
	}

	public String getComisionner() {
		return Comisionner;
	}

	public void setComisionner(String comisionner) {
		Comisionner = comisionner;
	}

	public TeamModel getTeamA() {
		return TeamA;
	}

	public void setTeamA(TeamModel teamA) {
		TeamA = teamA;
	}

	public TeamModel getTeamB() {
		return TeamB;
	}

	public void setTeamB(TeamModel teamB) {
		TeamB = teamB;
	}

	public String getCompetition() {
		return Competition;
	}

	public void setCompetition(String competition) {
		Competition = competition;
	}

}
