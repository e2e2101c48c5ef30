package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * Team of a box score: the team fields set through the superclass, team-level counts, and the
 * statistics of the whole team held as player rows (totals and averages).
 */
public class BoxScoreTeamModel extends TeamModel {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * These team counts are kept separate from Totals, and nothing keeps them in step with the
	 * values in that row.
	 */
	private int					S_ro;
	private int					S_rd;
	private int					S_as;
	private int					S_pf;
	private int					S_to;
	private int					S_st;
	private int					S_bs;
	private int					S_pts;
	/**
	 * Team totals as a player row; may be null when the source gave none.
	 */
	private BoxScorePlayerModel	Totals;
	private BoxScorePlayerModel	Intaverages;

	/**
	 * Leaves every field at its default: 0 counts, null strings, lists and totals.
	 */
	public BoxScoreTeamModel() {
	}

	/**
	 * The first eight arguments go to the superclass unchanged, in its order; the rest are stored
	 * here.
	 */
	public BoxScoreTeamModel(int id, String name, String logo, String iocCode,
			String city, String type,
			ArrayList<BoxScorePlayerModel> listPlayers,
			ArrayList<CoachModel> listCoach, int s_ro, int s_rd, int s_as,
			int s_pf, int s_to, int s_st, int s_bs, int s_pts,
			BoxScorePlayerModel totals, BoxScorePlayerModel intaverages) {
		// The order must match the TeamModel constructor. Swapping two of the string arguments
		// still compiles but silently mixes up the values.
		super(id, name, logo, iocCode, city, type, listPlayers, listCoach);
		S_ro = s_ro;
		S_rd = s_rd;
		S_as = s_as;
		S_pf = s_pf;
		S_to = s_to;
		S_st = s_st;
		S_bs = s_bs;
		S_pts = s_pts;
		Totals = totals;
		Intaverages = intaverages;
	}

	public int getS_ro() {
		return S_ro;
	}

	public void setS_ro(int s_ro) {
		S_ro = s_ro;
	}

	public int getS_rd() {
		return S_rd;
	}

	public void setS_rd(int s_rd) {
		S_rd = s_rd;
	}

	public void setS_as(int s_as) {
		S_as = s_as;
	}

	public int getS_pf() {
		return S_pf;
	}

	public void setS_pf(int s_pf) {
		S_pf = s_pf;
	}

	public int getS_to() {
		return S_to;
	}

	public void setS_to(int s_to) {
		S_to = s_to;
	}

	public void setS_st(int s_st) {
		S_st = s_st;
	}

	public void setS_bs(int s_bs) {
		S_bs = s_bs;
	}

	public void setS_pts(int s_pts) {
		S_pts = s_pts;
	}

	public BoxScorePlayerModel getTotals() {
		return Totals;
	}

	public void setTotals(BoxScorePlayerModel totals) {
		Totals = totals;
	}

}
