/*
 * Describes one competition round by an id, two names, two boolean flags, a round number, a parent
 * round id and three type, system and code strings.
 */
package net.renmefen.fiba.models;

/**
 * Unlike PictureVersionModel and PlayerModel, this class does not implement Serializable.
 */
public class RoundModel {
	private int		Id;
	private String	Name;
	private boolean	Dts;
	private boolean	Licensable;
	private int		RoundNumber;
	/**
	 * A plain int with no check against any round's Id; 0 is stored like any other value.
	 */
	private int		ParentRoundID;
	private String	RoundType;
	private String	RoundSystem;
	private String	RoundCode;
	private String	FullName;

	/**
	 * The only constructor, so every instance needs all ten values; argument order matches field
	 * order.
	 */
	public RoundModel(int id, String name, boolean dts, boolean licensable,
			int roundNumber, int parentRoundID, String roundType,
			String roundSystem, String roundCode, String fullName) {
		super();
		Id = id;
		Name = name;
		Dts = dts;
		Licensable = licensable;
		RoundNumber = roundNumber;
		ParentRoundID = parentRoundID;
		RoundType = roundType;
		RoundSystem = roundSystem;
		RoundCode = roundCode;
		FullName = fullName;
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

	/**
	 * Boolean getters use the is prefix, as JavaBeans-style tools expect for boolean properties.
	 */
	public boolean isDts() {
		return Dts;
	}

	public void setDts(boolean dts) {
		Dts = dts;
	}

	public boolean isLicensable() {
		return Licensable;
	}

	public void setLicensable(boolean licensable) {
		Licensable = licensable;
	}

	public int getRoundNumber() {
		return RoundNumber;
	}

	public void setRoundNumber(int roundNumber) {
		RoundNumber = roundNumber;
	}

	public int getParentRoundID() {
		return ParentRoundID;
	}

	public void setParentRoundID(int parentRoundID) {
		ParentRoundID = parentRoundID;
	}

	public String getRoundType() {
		return RoundType;
	}

	public void setRoundType(String roundType) {
		RoundType = roundType;
	}

	public String getRoundSystem() {
		return RoundSystem;
	}

	public void setRoundSystem(String roundSystem) {
		RoundSystem = roundSystem;
	}

	public String getRoundCode() {
		return RoundCode;
	}

	public void setRoundCode(String roundCode) {
		RoundCode = roundCode;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

}
