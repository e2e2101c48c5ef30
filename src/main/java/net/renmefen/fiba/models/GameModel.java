package net.renmefen.fiba.models;

import java.io.Serializable;

import net.renmefen.fiba.util.GroupItemInterface;

/**
 * One game of a round: teams, scores, schedule and place, plus the live state (quarter, time
 * remaining and current score) while the game is played. A game is a row of a sectioned list, never
 * a section header.
 */
public class GameModel implements GroupItemInterface, Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * The A and B fields pair up by letter: TeamAID, TeamAName, FinalScoreTeamA and CurrentScoreA
	 * all describe the same team, and B likewise.
	 */
	private int					TeamAID;
	private int					TeamBID;
	private String				TeamAName;
	private String				TeamBName;
	private int					RoundID;
	private String				GroupName;
	private String				GameName;
	private String				GameDay;
	/**
	 * GameID is text while the team and round ids are ints, so compare it with equals, not ==.
	 */
	private String				GameID;
	/**
	 * Stored as given. The Str* fields below are separate display strings and are not derived from
	 * it here, so changing one does not update the others.
	 */
	private String				DateTimeOfGame;
	/**
	 * Final scores default to 0, so a 0:0 game cannot be told apart from one whose score was never
	 * set.
	 */
	private int					FinalScoreTeamA;
	private int					FinalScoreTeamB;
	private String				City;
	private String				Country;
	private String				RoundName;
	private String				PlayingHall;
	private int					Spectators;
	private int					Tv;
	private String				StrDateLong;
	private String				GameTitle;
	private String				StrDateShort;
	private String				StrTime;
	private String				StrPlace;
	/**
	 * The quarter as text, as the service sends it.
	 */
	private String				CurrentQuater;
	private boolean				IsLive;
	/**
	 * Time remaining in the current quarter, as display text.
	 */
	private String				StrRemaining;
	/**
	 * Live score, kept apart from FinalScoreTeamA/B. It changes during play while the final score
	 * does not.
	 */
	private int					CurrentScoreA;
	private int					CurrentScoreB;
	/**
	 * Id of the game in the live feed, which differs from GameID.
	 */
	private int					FeGameID;

	/**
	 * Leaves every field at its default: null strings, 0 numbers, not live.
	 */
	public GameModel() {
	}

	/**
	 * Reduced game holding only name, day and date; every other field keeps its default.
	 */
	public GameModel(String gameName, String gameDay, String dateTimeOfGame) {
		super();
		GameName = gameName;
		GameDay = gameDay;
		DateTimeOfGame = dateTimeOfGame;
	}

	/**
	 * Many ints and Strings follow one another here, so a swapped argument compiles without error.
	 */
	public GameModel(int teamAID, int teamBID, String teamAName,
			String teamBName, int roundID, String groupName, String gameName,
			String gameDay, String gameID, String dateTimeOfGame,
			int finalScoreTeamA, int finalScoreTeamB, String city,
			String country, String roundName, String playingHall,
			int spectators, int tv, String strDateLong, String gameTitle,
			String strDateShort, String strTime, String strPlace,
			String currentQuater, boolean isLive, String strRemaining,
			int currentScoreA, int currentScoreB, int feGameID) {
		super();
		// Assigned in parameter order. When adding a field, change the parameter list and these
		// assignments together.
		TeamAID = teamAID;
		TeamBID = teamBID;
		TeamAName = teamAName;
		TeamBName = teamBName;
		RoundID = roundID;
		GroupName = groupName;
		GameName = gameName;
		GameDay = gameDay;
		GameID = gameID;
		DateTimeOfGame = dateTimeOfGame;
		FinalScoreTeamA = finalScoreTeamA;
		FinalScoreTeamB = finalScoreTeamB;
		City = city;
		Country = country;
		RoundName = roundName;
		PlayingHall = playingHall;
		Spectators = spectators;
		Tv = tv;
		StrDateLong = strDateLong;
		GameTitle = gameTitle;
		StrDateShort = strDateShort;
		StrTime = strTime;
		StrPlace = strPlace;
		CurrentQuater = currentQuater;
		IsLive = isLive;
		StrRemaining = strRemaining;
		CurrentScoreA = currentScoreA;
		CurrentScoreB = currentScoreB;
		FeGameID = feGameID;
	}

	/**
	 * A game is always a list row, never a section header.
	 */
	@Override
	public boolean isSection() {
		return false;
	}

	public int getTeamAID() {
		return TeamAID;
	}

	public int getTeamBID() {
		return TeamBID;
	}

	public String getTeamAName() {
		return TeamAName;
	}

	/**
	 * Only the team names, quarter, remaining time and current scores have setters, so live
	 * updates change those in place. Every other field is fixed once constructed.
	 */
	public void setTeamAName(String teamAName) {
		TeamAName = teamAName;
	}

	public String getTeamBName() {
		return TeamBName;
	}

	public void setTeamBName(String teamBName) {
		TeamBName = teamBName;
	}

	public int getRoundID() {
		return RoundID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public String getGameName() {
		return GameName;
	}

	public String getGameDay() {
		return GameDay;
	}

	public String getGameID() {
		return GameID;
	}

	public String getDateTimeOfGame() {
		return DateTimeOfGame;
	}

	public int getFinalScoreTeamA() {
		return FinalScoreTeamA;
	}

	public int getFinalScoreTeamB() {
		return FinalScoreTeamB;
	}

	public String getCity() {
		return City;
	}

	public String getCountry() {
		return Country;
	}

	public String getRoundName() {
		return RoundName;
	}

	public String getPlayingHall() {
		return PlayingHall;
	}

	public int getSpectators() {
		return Spectators;
	}

	public int getTv() {
		return Tv;
	}

	public String getStrDateLong() {
		return StrDateLong;
	}

	public String getGameTitle() {
		return GameTitle;
	}

	public String getStrDateShort() {
		return StrDateShort;
	}

	public String getStrTime() {
		return StrTime;
	}

	public String getStrPlace() {
		return StrPlace;
	}

	public String getCurrentQuater() {
		return CurrentQuater;
	}

	public void setCurrentQuater(String currentQuater) {
		CurrentQuater = currentQuater;
	}

	public boolean getIsLive() {
		return IsLive;
	}

	public String getStrRemaining() {
		return StrRemaining;
	}

	public void setStrRemaining(String strRemaining) {
		StrRemaining = strRemaining;
	}

	public int getCurrentScoreA() {
		return CurrentScoreA;
	}

	public void setCurrentScoreA(int currentScoreA) {
		CurrentScoreA = currentScoreA;
	}

	public int getCurrentScoreB() {
		return CurrentScoreB;
	}

	public void setCurrentScoreB(int currentScoreB) {
		CurrentScoreB = currentScoreB;
	}

	public int getFeGameID() {
		return FeGameID;
	}

}
