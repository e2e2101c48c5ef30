package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * A competition with its codes and seasons.
 */
public class CompetitionModel {
	/**
	 * This class does not implement Serializable, unlike the other models, and its fields are set
	 * only by the constructor.
	 */
	private ArrayList<String>		CompetitionCodes;
	private String					CompetitionName;
	private String					CompetitionID;
	private ArrayList<SeasonModel>	Seasons;
	private String					Gender;

	/**
	 * Keeps the passed lists themselves, so later changes to them show up here.
	 */
	public CompetitionModel(ArrayList<String> competitionCodes,
			String competitionName, String competitionID,
			ArrayList<SeasonModel> seasons, String gender) {
		super();
		CompetitionCodes = competitionCodes;
		CompetitionName = competitionName;
		CompetitionID = competitionID;
		Seasons = seasons;
		Gender = gender;
	}

}
