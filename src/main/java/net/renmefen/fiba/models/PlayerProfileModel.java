/*
 * Extends a box-score player with a profile article, a headshot picture and a separate
 * BoxScorePlayerModel of game-by-game stats. The three-argument constructor sets only these extras
 * and leaves the inherited part to the parent's no-argument constructor. The long one forwards
 * thirty-nine values to the parent, then stores the three extras.
 */
package net.renmefen.fiba.models;

public class PlayerProfileModel extends BoxScorePlayerModel {

	private static final long	serialVersionUID	= 1L;

	private ArticleModel		Profile;
	private PictureModel		Headshot;
	/**
	 * A distinct object from this instance's own inherited statistics; changing one does not
	 * change the other.
	 */
	private BoxScorePlayerModel	GbgStats;

	/**
	 * All three extra fields start null.
	 */
	public PlayerProfileModel() {
	}

	public PlayerProfileModel(ArticleModel profile, PictureModel headshot,
			BoxScorePlayerModel gbgStats) {
		super();
		Profile = profile;
		Headshot = headshot;
		GbgStats = gbgStats;
	}

	/**
	 * The first sixteen parameters follow PlayerModel's constructor order; the box-score values
	 * come next, ending with plus-minus.
	 */
	public PlayerProfileModel(int id, String name, String surname,
			int shirtNumber, int licenceNumber, String placeOfBirth,
			String countryOfBirth, String nationality, double height,
			String dateOfBirth, String currentClub, String position,
			String strPositionShort, String strPosition, String strBirthPlace,
			String strBirthDate, boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int s_plusMinus, ArticleModel profile,
			PictureModel headshot, BoxScorePlayerModel gbgStats) {
		super(id, name, surname, shirtNumber, licenceNumber, placeOfBirth,
				countryOfBirth, nationality, height, dateOfBirth, currentClub,
				position, strPositionShort, strPosition, strBirthPlace,
				strBirthDate, starter, s_min, s_2pm, s_2pa, s_1pm, s_1pa, s_3pm,
				s_3pa, s_ro, s_rd, s_as, s_pf, s_rf, s_to, s_st, s_bs, s_pts,
				s_2pp, s_1pp, s_3pp, s_g, s_avg, s_plusMinus);
		Profile = profile;
		Headshot = headshot;
		GbgStats = gbgStats;
	}

	public ArticleModel getProfile() {
		return Profile;
	}

	public void setProfile(ArticleModel profile) {
		Profile = profile;
	}

	public PictureModel getHeadshot() {
		return Headshot;
	}

	public void setHeadshot(PictureModel headshot) {
		Headshot = headshot;
	}

	public BoxScorePlayerModel getGbgStats() {
		return GbgStats;
	}

	public void setGbgStats(BoxScorePlayerModel gbgStats) {
		GbgStats = gbgStats;
	}

}
