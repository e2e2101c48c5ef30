package net.renmefen.fiba.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.VenueModel;

public class VenuesSaxParser  extends BaseFeedParser {

	public VenuesSaxParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Returns null on any failure; the stream is closed either way.
	 */
	public ArrayList<VenueModel> itemsParse() {
		ArrayList<VenueModel> venuesItems = null;
		SAXParserFactory factory = SAXParserFactory.newInstance();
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
			VenuesSaxHandler handler = new VenuesSaxHandler();
			in = this.getInputStream();
			parser.parse(in, handler);
			venuesItems = handler.getVenuesItems();
		} catch (Exception e) {

		} finally {
			// the stream parsed is the one closed, after a failed parse too
			if (in != null)
				try { in.close(); } catch (IOException e) { }
		}
		return venuesItems;
	}

}
