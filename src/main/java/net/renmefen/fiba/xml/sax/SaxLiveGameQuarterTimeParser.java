package net.renmefen.fiba.xml.sax;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.LiveGameModel;

public class SaxLiveGameQuarterTimeParser extends BaseFeedParser {

	public SaxLiveGameQuarterTimeParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Returns null on any failure, since every exception is swallowed.
	 */
	public LiveGameModel itemsParse() {
		// Lookup current factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		LiveGameModel liveGame = null;
		SAXParser parser;
		try {
			// Instantiate SAXparser
			parser = factory.newSAXParser();
			SaxLiveGameQuarterTimeHandler handler = new SaxLiveGameQuarterTimeHandler();
			// Call parse method
			InputStream in = this.getInputStream();
			// A null stream from getInputStream makes parse throw, and the method then returns
			// null.
			parser.parse(in, handler);
			liveGame = handler.getLiveGameData();
			// The stream is closed only when parsing succeeds.
			in.close();
		} catch (Exception e) {

		}

		return liveGame;
	}
}
