/*
 * Records one play-by-play entry: its text, a team number, a time string and both running scores.
 */
package net.renmefen.fiba.models;

public class PlayByPlayModel {

	private int		ScoreA;
	private int		ScoreB;
	private String	Text;
	private int		Team;
	private String	Time;

	/**
	 * Parameter order differs from field order: text, team and time come before the two scores.
	 */
	public PlayByPlayModel(String text, int team, String time, int scoreA,
			int scoreB) {
		super();
		Text = text;
		Team = team;
		Time = time;
		ScoreA = scoreA;
		ScoreB = scoreB;
	}

	/**
	 * Scores start at -1 rather than 0, so an entry built this way differs from one at 0-0; text
	 * and time stay null and team 0.
	 */
	public PlayByPlayModel() {
		ScoreA = -1;
		ScoreB = -1;
	}

	public int getScoreA() {
		return ScoreA;
	}

	public void setScoreA(int scoreA) {
		ScoreA = scoreA;
	}

	public int getScoreB() {
		return ScoreB;
	}

	public void setScoreB(int scoreB) {
		ScoreB = scoreB;
	}

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public int getTeam() {
		return Team;
	}

	public void setTeam(int team) {
		Team = team;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

}
