package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.models.VenueModel;

public class VenuesSaxParser  extends BaseFeedParser {

	public VenuesSaxParser(String feedUrl) {
		super(feedUrl);
	}

	/**
	 * Returns null on any failure; the stream is closed only after a successful parse.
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
		try {
			SAXParser parser = factory.newSAXParser();
			VenuesSaxHandler handler = new VenuesSaxHandler();
			parser.parse(this.getInputStream(), handler);
			venuesItems = handler.getVenuesItems();
			this.getInputStream().close();
		} catch (Exception e) {

		}
		return venuesItems;
	}

}
