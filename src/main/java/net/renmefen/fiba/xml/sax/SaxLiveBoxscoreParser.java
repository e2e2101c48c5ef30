package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.TeamModel;

/**
 * Sax live Boxscore parser reads hte data for a game
 * and returns an arraylist of team items
 * 
 */
public class SaxLiveBoxscoreParser extends BaseFeedParser {

	public SaxLiveBoxscoreParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Returns null on any failure, including network, parse and bad attribute errors, since every
	 * exception is swallowed.
	 */
	public ArrayList<TeamModel> itemsParse() {
		ArrayList<TeamModel> teams = null;
		// Lookup current factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SAXParser parser;
		InputStream in = null;
		try {
			// Instantiate SAXparser
			parser = factory.newSAXParser();
			SaxLiveBoxscoreHandler handler = new SaxLiveBoxscoreHandler();
			// Call parse method
			in = this.getInputStream();
			// A null stream from getInputStream makes parse throw, and the method then returns
			// null.
			parser.parse(in, handler);
			teams = handler.getBoxscore();
		} catch (Exception e) {

		} finally {
			// the stream is closed after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}

		return teams;
	}
}
