package net.renmefen.fiba.models;

import java.io.Serializable;
import java.util.ArrayList;

import net.renmefen.fiba.util.GroupItemInterface;

/**
 * Team master data with its players and coaches. A team is a row of a sectioned list, never a
 * section header.
 */
public class TeamModel implements GroupItemInterface, Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long				serialVersionUID	= 1L;

	/**
	 * Defaults to 0 with the no-argument constructor until setId runs.
	 */
	private int								Id;
	private String							Name;
	private String							Logo;
	private String							IocCode;
	private String							City;
	private String							Type;
	/**
	 * Kept by reference; null when the source gave no players.
	 */
	private ArrayList<BoxScorePlayerModel>	ListPlayers;
	/**
	 * Serializing a team also serializes both lists. Their element types must be Serializable too,
	 * or writeObject throws NotSerializableException.
	 */
	private ArrayList<CoachModel>			ListCoach;

	/**
	 * Leaves every field at its default: id 0, null strings and lists.
	 */
	public TeamModel() {
	}

	public TeamModel(int id, String name, String logo, String iocCode,
			String city, String type,
			ArrayList<BoxScorePlayerModel> listPlayers,
			ArrayList<CoachModel> listCoach) {
		super();
		Id = id;
		Name = name;
		Logo = logo;
		IocCode = iocCode;
		City = city;
		Type = type;
		// Both lists are stored by reference, not copied, and null is kept as null.
		ListPlayers = listPlayers;
		ListCoach = listCoach;
	}

	/**
	 * A team is always a list row, never a section header.
	 */
	@Override
	public boolean isSection() {
		return false;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getIocCode() {
		return IocCode;
	}

	public void setIocCode(String iocCode) {
		IocCode = iocCode;
	}

	/**
	 * City has no setter. Only the full constructor sets it, so after the no-argument constructor
	 * it stays null.
	 */
	public String getCity() {
		return City;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Returns the stored list itself. Adding or removing players through it changes this team.
	 */
	public ArrayList<BoxScorePlayerModel> getListPlayers() {
		return ListPlayers;
	}

	public void setListPlayers(ArrayList<BoxScorePlayerModel> listPlayers) {
		ListPlayers = listPlayers;
	}

	public ArrayList<CoachModel> getListCoach() {
		return ListCoach;
	}

	public void setListCoach(ArrayList<CoachModel> listCoach) {
		ListCoach = listCoach;
	}

}
