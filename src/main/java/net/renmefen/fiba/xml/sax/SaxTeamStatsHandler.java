/*
 * Turns a team-statistics feed into one BoxScoreTeamModel per TEAM element found inside TEAMSTATS.
 * Every number comes from the TEAM element's own attributes. startElement copies them into a
 * BoxScorePlayerModel that becomes the team's totals, and endElement adds the team to the result
 * list when its element closes. The isTeamStatsData flag, opened and closed by TEAMSTATS, decides
 * which teams are kept, and startDocument must run first because it creates the list and the
 * buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxTeamStatsHandler extends DefaultHandler{

	private ArrayList<BoxScoreTeamModel> teamitems;
	private BoxScoreTeamModel teamItem;
	
	/**
	 * True between the opening and closing TEAMSTATS tags; a TEAM closing outside that span is
	 * parsed but discarded.
	 */
	boolean isTeamStatsData =  false;
	
	private StringBuilder builder;

	public SaxTeamStatsHandler() {

	}

	public ArrayList<BoxScoreTeamModel> getTeamsStats() {
		return teamitems;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		if (isTeamStatsData) {
			if (localName.equalsIgnoreCase("TEAM")) {
				teamitems.add(teamItem);
			}else if (localName.equalsIgnoreCase("TEAMSTATS")) {
				isTeamStatsData = false;
			}
		}

		builder.setLength(0);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		teamitems = new ArrayList<BoxScoreTeamModel>();
		builder = new StringBuilder();
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if (localName.equalsIgnoreCase("TEAMSTATS")) {
			isTeamStatsData = true;
		}else if (localName.equalsIgnoreCase("TEAM")) {
			teamItem = new BoxScoreTeamModel();
			teamItem.setName(attributes.getValue("name"));
			
			// The team's totals reuse the player box-score model, so team and player lines are
			// held in the same kind of object.
			BoxScorePlayerModel teamTotal = new BoxScorePlayerModel();
			// One try covers every attribute, so the first missing or malformed value stops the
			// copying. Fields set before it keep their values, later ones are left unset, and the
			// partial totals are still attached below.
			try {
				
				
				teamTotal.setS_as(Integer.valueOf(attributes.getValue("as")));
				teamTotal.setS_pf(Integer.valueOf(attributes.getValue("pf")));
				teamTotal.setS_pts(Integer.valueOf(attributes.getValue("pts")));
				teamTotal.setName(attributes.getValue("name"));
				teamTotal.setS_1pm(Integer.valueOf(attributes.getValue("p1m")));
				teamTotal.setS_1pa(Integer.valueOf(attributes.getValue("p1a")));
				// Percentages may use a decimal comma, so "45,5" becomes "45.5" and parses to
				// 45.5. A missing p1p makes getValue return null and replace throw
				// NullPointerException, which the catch absorbs.
				teamTotal.setS_1pp(Double.valueOf(attributes.getValue("p1p").replace(",", ".")));
				teamTotal.setS_2pm(Integer.valueOf(attributes.getValue("p2m")));
				teamTotal.setS_2pa(Integer.valueOf(attributes.getValue("p2a")));
				teamTotal.setS_2pp(Double.valueOf(attributes.getValue("p2p").replace(",", ".")));
				teamTotal.setS_3pm(Integer.valueOf(attributes.getValue("p3m")));
				teamTotal.setS_3pa(Integer.valueOf(attributes.getValue("p3a")));
				teamTotal.setS_3pp(Double.valueOf(attributes.getValue("p3p").replace(",", ".")));
				teamTotal.setS_fgm(Integer.valueOf(attributes.getValue("fgm")));
				teamTotal.setS_fga(Integer.valueOf(attributes.getValue("fga")));
				teamTotal.setS_fgp(Double.valueOf(attributes.getValue("fgp").replace(",", ".")));
				teamTotal.setS_bs(Integer.valueOf(attributes.getValue("bs")));
				teamTotal.setS_rd(Integer.valueOf(attributes.getValue("rd")));
				teamTotal.setS_ro(Integer.valueOf(attributes.getValue("ro")));
				teamTotal.setS_to(Integer.valueOf(attributes.getValue("to")));
				teamTotal.setS_st(Integer.valueOf(attributes.getValue("st")));
				teamTotal.setS_bench(Integer.valueOf(attributes.getValue("bench")));
				teamTotal.setS_secpts(Integer.valueOf(attributes.getValue("secpts")));
				teamTotal.setS_fastb(Integer.valueOf(attributes.getValue("fastb")));
				teamTotal.setS_paint(Integer.valueOf(attributes.getValue("paint")));
				teamTotal.setS_ptsto(Integer.valueOf(attributes.getValue("ptsto")));
			}catch (Exception e) {
			}
			// Runs even when the copying failed, so every TEAM gets a totals object, complete or
			// not.
			teamItem.setTotals(teamTotal);
		}
		
	}

}
