/*
 * Builds a list of teams, each with its box-score rows, from the SAX events of a live box-score
 * XML document. startElement creates a TeamModel at each TEAM tag and a BoxScorePlayerModel at
 * each PLAYER, TOTAL or TEAMACTIONS tag, filled from that tag's attributes. endElement adds each
 * row to the current team's list and each team to the result, but only between a BOXSCORE start
 * and end tag. startDocument must run first, since it creates the result list and the text buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.TeamModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sax handler for Live Boxscore for a game
 * xml
 */
public class SaxLiveBoxscoreHandler extends DefaultHandler {

	/**
	 * Replaced by a new empty list in startDocument; null until a parse starts.
	 */
	private ArrayList<TeamModel> teamitems;
	/**
	 * Created at a TEAM start tag and added to the result at the matching end tag.
	 */
	private TeamModel teamItem;
	private ArrayList<BoxScorePlayerModel> playerItems;
	/**
	 * One new object per PLAYER, TOTAL or TEAMACTIONS start tag; the end tag adds it to
	 * playerItems.
	 */
	private BoxScorePlayerModel playerItem;
	private StringBuilder builder;
	/**
	 * Set by a BOXSCORE start tag and cleared by its end tag; endElement ignores everything
	 * outside that span.
	 */
	boolean isBoxscoreData = false;

	public ArrayList<TeamModel> getBoxscore() {
		return this.teamitems;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		builder.append(ch, start, length);

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (this.isBoxscoreData) {
			if (localName.equalsIgnoreCase("PLAYER")
					|| localName.equalsIgnoreCase("TOTAL")
					|| localName.equalsIgnoreCase("TEAMACTIONS")) {
				// TOTAL and TEAMACTIONS rows share the player list, so they appear among the
				// players in document order.
				this.playerItems.add(this.playerItem);
			} else if (localName.equalsIgnoreCase("TEAM")) {
				// TEAM start creates a new list each time, so each team keeps only its own rows.
				this.teamItem.setListPlayers(this.playerItems);
				this.teamitems.add(this.teamItem);
			} else if (localName.equalsIgnoreCase("BOXSCORE")) {
				isBoxscoreData = false;
			}
		}
		// Runs for every end tag, inside BOXSCORE or not, so the buffer only holds text since the
		// last closing tag.
		builder.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

		this.teamitems = new ArrayList<TeamModel>();
		this.builder = new StringBuilder();

	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Matching on localName relies on the namespace-aware parser that the parsers shown here
		// enable.
		if (localName.equalsIgnoreCase("BOXSCORE")) {
			this.isBoxscoreData = true;
		} else if (localName.equalsIgnoreCase("TEAM")) {
			this.teamItem = new TeamModel();
			this.teamItem.setName(attributes.getValue("name"));
			this.playerItems = new ArrayList<BoxScorePlayerModel>();
		} else if (localName.equalsIgnoreCase("PLAYER")
				|| localName.equalsIgnoreCase("TOTAL")) {
			this.playerItem = new BoxScorePlayerModel();
			// TOTAL rows skip name, shirt number, minutes and starter; PLAYER rows set them.
			boolean isTotal = false;
			if (localName.equalsIgnoreCase("TOTAL")) {
				isTotal = true;
			}
			// start setting player statistics
			this.playerItem.setS_as(Integer.valueOf(attributes
					.getValue("as")));
			// A missing or non-numeric attribute makes Integer.valueOf throw
			// NumberFormatException, which ends the whole parse.
			this.playerItem.setS_pf(Integer.valueOf(attributes
					.getValue("pf")));
			this.playerItem.setS_pts(Integer.valueOf(attributes
					.getValue("pts")));
			if (!isTotal) {
				this.playerItem.setName(attributes.getValue("name"));
				this.playerItem.setShirtNumber(Integer.valueOf(attributes
						.getValue("no")));
				// the minutes value must be limited to first 2 chars
				String mins = attributes.getValue("min").substring(0, 2);
				// For a value such as "07:45" only "07" is kept and read as 7; a value shorter
				// than two characters makes substring throw.
				this.playerItem.setS_min(Integer.valueOf(mins));
				// Boolean.valueOf gives true only for "true" in any case; any other value or a
				// missing attribute gives false.
				this.playerItem.setStarter(Boolean.valueOf(attributes
						.getValue("sta")));
			}

			this.playerItem
					.setS_1pm(Integer.valueOf(attributes.getValue("p1m")));
			this.playerItem
					.setS_1pa(Integer.valueOf(attributes.getValue("p1a")));
			// The decimal comma becomes a point so Double.valueOf can read it, e.g. "45,5" becomes
			// 45.5.
			this.playerItem.setS_1pp(Double.valueOf((attributes.getValue(
					"p1p").replace(",", "."))));

			this.playerItem
					.setS_2pm(Integer.valueOf(attributes.getValue("p2m")));
			this.playerItem
					.setS_2pa(Integer.valueOf(attributes.getValue("p2a")));
			this.playerItem.setS_2pp(Double.valueOf((attributes.getValue(
					"p2p").replace(",", "."))));

			this.playerItem
					.setS_3pm(Integer.valueOf(attributes.getValue("p3m")));
			this.playerItem
					.setS_3pa(Integer.valueOf(attributes.getValue("p3a")));
			this.playerItem.setS_3pp(Double.valueOf((attributes.getValue(
					"p3p").replace(",", "."))));

			this.playerItem
					.setS_fgm(Integer.valueOf(attributes.getValue("fgm")));
			this.playerItem
					.setS_fga(Integer.valueOf(attributes.getValue("fga")));
			this.playerItem.setS_fgp(Double.valueOf((attributes.getValue(
					"fgp").replace(",", "."))));

			this.playerItem
					.setS_bs(Integer.valueOf(attributes.getValue("bs")));
			this.playerItem
					.setS_rd(Integer.valueOf(attributes.getValue("rd")));
			this.playerItem
					.setS_ro(Integer.valueOf(attributes.getValue("ro")));
			this.playerItem
					.setS_rf(Integer.valueOf(attributes.getValue("rf")));
			this.playerItem
					.setS_to(Integer.valueOf(attributes.getValue("to")));
			this.playerItem
					.setS_st(Integer.valueOf(attributes.getValue("st")));
			// The ind attribute is stored as the plus-minus value.
			this.playerItem.setS_plusMinus(Integer.valueOf(attributes
					.getValue("ind")));

		} else if (localName.equalsIgnoreCase("TEAMACTIONS")) {
			// Only rd, ro, to and pf are set for team-action rows.
			this.playerItem = new BoxScorePlayerModel();

			this.playerItem.setS_rd(Integer.valueOf(attributes.getValue("rd")));
			this.playerItem.setS_ro(Integer.valueOf(attributes.getValue("ro")));
			this.playerItem.setS_to(Integer.valueOf(attributes.getValue("to")));
			this.playerItem.setS_pf(Integer.valueOf(attributes.getValue("pf")));
		}
	}
}
