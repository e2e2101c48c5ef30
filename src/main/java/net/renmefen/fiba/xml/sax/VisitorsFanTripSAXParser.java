/*
 * Reads a fan-trips XML stream with a namespace-aware SAX reader and a fresh
 * VisitorsFanTripSAXHandler, and returns that handler's list of VisitorsFanTripsModel.
 */
package net.renmefen.fiba.xml.sax;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.visitors.models.VisitorsFanTripsModel;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Fans trip XML parse
 *
 */
public class VisitorsFanTripSAXParser {
	
    /**
     * Any exception from factory setup, parsing or the handler is caught and makes the whole
     * result null, so callers must check for null before use.
     */
    public ArrayList<VisitorsFanTripsModel> itemsParse(InputStream is) {
        ArrayList<VisitorsFanTripsModel> items = null;
        try{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            saxPF.setNamespaceAware(true);
            SAXParser saxParser = saxPF.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Best effort: not every reader supports these features
            try{
                // Disabling external general and parameter entities stops the reader from
                // resolving entity declarations that refer to content outside the input.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }catch(SAXException ignored){
            }
            VisitorsFanTripSAXHandler saxHandler = new VisitorsFanTripSAXHandler();
            xmlReader.setContentHandler(saxHandler);
            xmlReader.parse(new InputSource(is));

            items = saxHandler.getItems();

        }catch(Exception ee){
            return null;
        }
        return items;
    }
}
