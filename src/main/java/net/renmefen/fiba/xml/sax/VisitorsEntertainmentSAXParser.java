/*
 * Parses an entertainment XML stream into a list of VisitorsEntertainmentsModel. It runs a
 * namespace-aware SAX reader with a VisitorsEntertainmentSAXHandler as the content handler, then
 * returns the list that handler built.
 */
package net.renmefen.fiba.xml.sax;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.visitors.models.VisitorsEntertainmentsModel;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Entertainment XML parse
 *
 */
public class VisitorsEntertainmentSAXParser {
	
    /**
     * Returns the handler's list after a complete parse. If parser creation, reading or any
     * handler callback throws, it returns null, and the caller gets no partial result.
     */
    public ArrayList<VisitorsEntertainmentsModel> itemsParse(InputStream is) {
        ArrayList<VisitorsEntertainmentsModel> items = null;
        try{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            // With namespace awareness on, SAX fills in localName for each element event passed to
            // the content handler.
            saxPF.setNamespaceAware(true);
            SAXParser saxParser = saxPF.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Best effort: not every reader supports these features
            try{
                // Turning off both external entity features stops the reader from loading entity
                // content that the document points to outside itself.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }catch(SAXException ignored){
            }
            VisitorsEntertainmentSAXHandler saxHandler = new VisitorsEntertainmentSAXHandler();
            xmlReader.setContentHandler(saxHandler);
            xmlReader.parse(new InputSource(is));

            items = saxHandler.getItems();

        }catch(Exception ee){
            return null;
        }
        return items;
    }
}
