/*
 * Reads a fans XML stream through a namespace-aware SAX reader driven by VisitorsFansSAXHandler,
 * and returns that handler's list of VisitorsFansModel.
 */
package net.renmefen.fiba.xml.sax;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.renmefen.fiba.visitors.models.VisitorsFansModel;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Fans XML parse
 *
 */
public class VisitorsFansSAXParser {
	
    /**
     * On success, returns the handler's list, which is empty when no fans element closed. On any
     * exception, returns null instead of partial data.
     */
    public ArrayList<VisitorsFansModel> itemsParse(InputStream is) {
        ArrayList<VisitorsFansModel> items = null;
        try{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            // With namespace awareness on, SAX reports localName, which VisitorsFansSAXHandler
            // compares against element names.
            saxPF.setNamespaceAware(true);
            SAXParser saxParser = saxPF.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Best effort: not every reader supports these features
            try{
                // Asks the reader not to resolve external entities. If the first feature is
                // rejected, the second is not attempted, and parsing goes on with the reader's
                // defaults.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }catch(SAXException ignored){
            }
            VisitorsFansSAXHandler saxHandler = new VisitorsFansSAXHandler();
            xmlReader.setContentHandler(saxHandler);
            xmlReader.parse(new InputSource(is));

            items = saxHandler.getItems();

        }catch(Exception ee){
            return null;
        }
        return items;
    }
}
