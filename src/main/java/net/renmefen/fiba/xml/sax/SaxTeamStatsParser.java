/*
 * Fetches the team-statistics feed through the base class's stream and parses it with
 * SaxTeamStatsHandler, returning the teams collected or null when anything fails.
 */
package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.BoxScoreTeamModel;

public class SaxTeamStatsParser extends BaseFeedParser {

	public SaxTeamStatsParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Returns null if creating the parser, opening the stream or parsing throws; the exception
	 * itself is dropped.
	 */
	public ArrayList<BoxScoreTeamModel> itemsParse() {
		ArrayList<BoxScoreTeamModel> teams = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser fill localName, which every comparison in the
		// handler relies on.
		factory.setNamespaceAware(true);
		try {
			// external entities are not resolved where the parser supports it
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		InputStream in = null;
		try {
			SAXParser parser = factory.newSAXParser();
			SaxTeamStatsHandler handler = new SaxTeamStatsHandler();
			in = this.getInputStream();
			parser.parse(in, handler);
			teams = handler.getTeamsStats();
		} catch (Exception e) {
			
		} finally {
			// the stream parsed is the one closed, after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}
		return teams;
	}
}
