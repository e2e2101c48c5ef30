package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * A pair of scores, team A first, e.g. one quarter or one scoring run.
 */
public class ScoreModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	private int					ScoreA;
	private int					ScoreB;

	/**
	 * There are no setters, so a changed score needs a new ScoreModel.
	 */
	public ScoreModel(int scoreA, int scoreB) {
		super();
		ScoreA = scoreA;
		ScoreB = scoreB;
	}

	public int getScoreA() {
		return ScoreA;
	}

	public int getScoreB() {
		return ScoreB;
	}

}
