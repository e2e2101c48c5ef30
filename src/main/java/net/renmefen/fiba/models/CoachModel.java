package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * A coach of a team; Role tells the head coach ("Head") from an assistant ("Assistant").
 */
public class CoachModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	private int					Id;
	private String				Name;
	private String				Surname;
	private String				Role;

	/**
	 * The only constructor. Role is stored as given, with no check against "Head" or "Assistant".
	 */
	public CoachModel(int id, String name, String surname, String role) {
		super();
		Id = id;
		Name = name;
		Surname = surname;
		Role = role;
	}

	public String getName() {
		return Name;
	}

	public String getSurname() {
		return Surname;
	}

	public String getRole() {
		return Role;
	}

}
