package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * A group of a round with its standings, one GroupTeamModel per team.
 */
public class GroupModel {
	/**
	 * Unlike GameModel, this class is not Serializable, so it cannot travel inside a serialized
	 * object or as a Serializable extra.
	 */
	private String						GroupName;
	private String						Cities;
	private String						Country;
	private int							RoundID;
	private String						RoundName;
	private String						Location;
	private ArrayList<GameModel>		ListGames;
	/**
	 * Teams in standings order, as the service sends them.
	 */
	private ArrayList<GroupTeamModel>	ListGroupTeam;

	/**
	 * Leaves every field at its default: null strings and lists, round 0.
	 */
	public GroupModel() {
	}

	public GroupModel(String groupName, String cities, String country,
			int roundID, String roundName, String location,
			ArrayList<GameModel> listGames,
			ArrayList<GroupTeamModel> listGroupTeam) {
		super();
		GroupName = groupName;
		Cities = cities;
		Country = country;
		RoundID = roundID;
		RoundName = roundName;
		Location = location;
		// Both lists are stored by reference, not copied. Later changes the caller makes to them
		// show up here, and null is kept as null.
		ListGames = listGames;
		ListGroupTeam = listGroupTeam;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getCities() {
		return Cities;
	}

	public String getCountry() {
		return Country;
	}

	public int getRoundID() {
		return RoundID;
	}

	public String getRoundName() {
		return RoundName;
	}

	public String getLocation() {
		return Location;
	}

	public ArrayList<GroupTeamModel> getListGroupTeam() {
		return ListGroupTeam;
	}

	/**
	 * Replaces the whole list reference. The old list is not changed.
	 */
	public void setListGroupTeam(ArrayList<GroupTeamModel> listGroupTeam) {
		ListGroupTeam = listGroupTeam;
	}

}
