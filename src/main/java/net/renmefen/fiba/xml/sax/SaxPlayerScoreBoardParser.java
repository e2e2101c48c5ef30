package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.TeamModel;

/**
 * Sax parser for playerscoreboard
 * 
 */
public class SaxPlayerScoreBoardParser extends BaseFeedParser {

	/**
	 * Constructor of parser
	 * 
	 * @param feedUrl
	 */
	public SaxPlayerScoreBoardParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Parsing method
	 * 
	 * @return
	 */
	public ArrayList<TeamModel> itemsParse() {

		// Stays null unless the download and the whole parse succeed; callers must check for null.
		ArrayList<TeamModel> teams = null;

		// Lookup current factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SAXParser parser;
		InputStream in = null;
		try {
			// Instantiate SAXparser
			parser = factory.newSAXParser();
			SaxPlayerScoreboardHandler handler = new SaxPlayerScoreboardHandler();
			// Call parse method
			in = this.getInputStream();
			// A null stream from getInputStream makes parse throw, which is swallowed.
			parser.parse(in, handler);
			teams = handler.getTeamItems();
		} catch (Exception e) {

		} finally {
			// the stream is closed after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}
		return teams;
	}
}
