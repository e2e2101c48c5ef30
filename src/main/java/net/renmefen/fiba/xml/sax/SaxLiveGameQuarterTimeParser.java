/*
 * Opens the feed and parses it with SaxLiveGameQuarterTimeHandler, returning the LiveGameModel
 * that handler builds. Any failure, from parser setup, a null stream or malformed XML, is
 * swallowed and yields null.
 */
package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.LiveGameModel;

public class SaxLiveGameQuarterTimeParser extends BaseFeedParser {

	public SaxLiveGameQuarterTimeParser(String feedUrl) {
		super(feedUrl);
	}

	public LiveGameModel itemsParse() {
		// Lookup current factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes SAX report local names to the handler.
		factory.setNamespaceAware(true);
		LiveGameModel liveGame = null;
		SAXParser parser;
		InputStream in = null;
		try {
			// Instantiate SAXparser
			parser = factory.newSAXParser();
			SaxLiveGameQuarterTimeHandler handler = new SaxLiveGameQuarterTimeHandler();
			// Call parse method
			in = this.getInputStream();
			parser.parse(in, handler);
			liveGame = handler.getLiveGameData();
		} catch (Exception e) {

		} finally {
			// the stream is closed after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}

		return liveGame;
	}
}
