/*
 * Keeps one static list of ScoreModel values shared across the program; getScores returns null
 * until it is set, and afterwards returns the caller's own list.
 */
package net.renmefen.fiba.models;

import java.util.ArrayList;

public class QuarterScoresModel {
	private static ArrayList<ScoreModel> quarterScoresList;

	public static ArrayList<ScoreModel> getScores() {
		return quarterScoresList;
	}

	public static void setQuarterScoresList(
			ArrayList<ScoreModel> QuarterScoresList) {
		QuarterScoresModel.quarterScoresList = QuarterScoresList;
	}
}
