package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.PlayByPlayModel;

/**
 * Saxparser for Play by play data
 * results for the match
 * 
 */
public class SaxPlayByPlayParser extends BaseFeedParser {

	/**
	 * constructor of parser
	 * 
	 * @param feedUrl
	 *            , url of xml
	 */
	public SaxPlayByPlayParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Parse data
	 * 
	 * @return
	 */
	public ArrayList<PlayByPlayModel> itemsParse() {
		// Lookup current factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);

		// Stays null unless the download and the whole parse succeed.
		ArrayList<PlayByPlayModel> items = null;
		SAXParser parser;
		InputStream in = null;
		try {
			// Instantiate SAXparser
			parser = factory.newSAXParser();
			SaxPlayByPlayHandler handler = new SaxPlayByPlayHandler();
			// Call parse method
			in = this.getInputStream();
			// A null stream from getInputStream makes parse throw, leaving the result null.
			parser.parse(in, handler);
			items = handler.getPlayByPlayItems();
		} catch (Exception e) {

		} finally {
			// the stream is closed after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}

		return items;
	}
}
