/*
 * Builds a list of teams, each carrying its players' box-score lines, from SAX events over a
 * scoreboard feed. startElement creates a TeamModel for each TEAM and a BoxScorePlayerModel for
 * each PLAYER directly from their attributes. endElement links them: a player joins the current
 * team's list when PLAYER closes, and that list is handed to the team when TEAM closes. Only
 * elements closing inside SCOREBOARD are collected, and startDocument must run first because it
 * creates the result list and the buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.TeamModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxPlayerScoreboardHandler extends DefaultHandler{

	private ArrayList<TeamModel> teamitems;
	private TeamModel teamItem;
	
	private ArrayList<BoxScorePlayerModel> playerItems;
	private BoxScorePlayerModel playerItem;

	/**
	 * Set by an opening SCOREBOARD and cleared by its closing tag; a TEAM or PLAYER closing
	 * outside that span is built but never added.
	 */
	boolean isScoreboardData =  false;
	
	private StringBuilder builder;

	public SaxPlayerScoreboardHandler() {

	}

	public ArrayList<TeamModel> getTeamItems() {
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

		if (isScoreboardData) {
			if (localName.equalsIgnoreCase("PLAYER")) {
				playerItems.add(playerItem);
			} else if (localName.equalsIgnoreCase("TEAM")) {
				teamItem.setListPlayers(playerItems);
				teamitems.add(teamItem);
			}else if (localName.equalsIgnoreCase("SCOREBOARD")) {
				isScoreboardData = false;
			}
		}

		builder.setLength(0);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		teamitems = new ArrayList<TeamModel>();
		builder = new StringBuilder();
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if (localName.equalsIgnoreCase("SCOREBOARD")) {
			isScoreboardData = true;
		}else if (localName.equalsIgnoreCase("TEAM")) {
			teamItem = new TeamModel();
			teamItem.setName(attributes.getValue("name"));
			// A fresh list per team, so players of one TEAM never carry over to the next.
			playerItems = new ArrayList<BoxScorePlayerModel>();
		}else if (localName.equalsIgnoreCase("PLAYER")) {
			playerItem = new BoxScorePlayerModel();
			playerItem.setName(attributes.getValue("name"));
			// Integer.valueOf throws NumberFormatException when an attribute is absent or not a
			// whole number, and that ends the whole parse.
			playerItem.setShirtNumber(Integer.valueOf(attributes.getValue("no")));
			playerItem.setS_as(Integer.valueOf(attributes.getValue("as")));
			playerItem.setS_ro(Integer.valueOf(attributes.getValue("reb")));
			playerItem.setS_pf(Integer.valueOf(attributes.getValue("pf")));
			playerItem.setS_pts(Integer.valueOf(attributes.getValue("pts")));
			// Only the attribute's presence is tested; its value is never read.
			if(attributes.getValue("in")!=null) {
				playerItem.setS_in(true);
			}else {
				playerItem.setS_in(false);
			}
		}
		
	}

}
