/*
 * Reads a transport XML stream using a namespace-aware SAX reader with
 * VisitorsTransportSAXHandler, and returns that handler's list of VisitorsTransportsModel.
 */
package net.renmefen.fiba.xml.sax;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.visitors.models.VisitorsTransportsModel;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Transport XML parse
 *
 */
public class VisitorsTransportSAXParser {
	
    /**
     * A new factory, reader and handler are made for each call, so no parse state carries over
     * between calls. Any exception gives null rather than a partial list.
     */
    public ArrayList<VisitorsTransportsModel> itemsParse(InputStream is) {
        ArrayList<VisitorsTransportsModel> items = null;
        try{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            saxPF.setNamespaceAware(true);
            SAXParser saxParser = saxPF.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Best effort: not every reader supports these features
            try{
                // With these features off, the reader does not load external entities declared by
                // the input.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }catch(SAXException ignored){
            }
            VisitorsTransportSAXHandler saxHandler = new VisitorsTransportSAXHandler();
            xmlReader.setContentHandler(saxHandler);
            xmlReader.parse(new InputSource(is));

            items = saxHandler.getItems();

        }catch(Exception ee){
            return null;
        }
        return items;
    }
}
