/*
 * Parses an about-the-city XML stream with VisitorsAboutCitySAXHandler through a namespace-aware
 * XMLReader and returns its records, or null if any step throws.
 */
package net.renmefen.fiba.xml.sax;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.visitors.models.VisitorsCityAboutModel;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VisitorsAboutCitySAXParser {

	public ArrayList<VisitorsCityAboutModel> itemsParse(InputStream is) {
		ArrayList<VisitorsCityAboutModel> items = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader xmlReader = factory.newSAXParser().getXMLReader();
			try {
				// external entities are not resolved where the reader supports it
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			VisitorsAboutCitySAXHandler saxHandler = new VisitorsAboutCitySAXHandler();
			xmlReader.setContentHandler(saxHandler);
			// The stream is never closed here, so the caller keeps ownership of it and must close
			// it.
			xmlReader.parse(new InputSource(is));

			items = saxHandler.getAboutCityItems();
		} catch (Exception e) {
			
		}
		return items;
	}
	
}
