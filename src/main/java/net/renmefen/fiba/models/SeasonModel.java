/*
 * Pairs a year with its list of rounds; the list is stored and returned by reference, so callers
 * share it and can edit it.
 */
package net.renmefen.fiba.models;

import java.util.ArrayList;

public class SeasonModel {
	private int					Year;
	private ArrayList<RoundModel>	Rounds;

	public SeasonModel(int year, ArrayList<RoundModel> rounds) {
		super();
		Year = year;
		Rounds = rounds;
	}

	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	public ArrayList<RoundModel> getRounds() {
		return Rounds;
	}

	public void setRounds(ArrayList<RoundModel> rounds) {
		Rounds = rounds;
	}

}
