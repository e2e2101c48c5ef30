/*
 * Builds a list of fan-trip groups from SAX events: each fan_trips element becomes one
 * VisitorsFanTripsModel holding the FanTripModel objects read from its trip children. startElement
 * creates each group, its trip list and each trip, and characters buffers text. endElement copies
 * that text into the current trip's title, price, description, photo or contact, then attaches
 * finished trips and groups. startDocument must run first, because it creates the result list and
 * the text buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.visitors.models.FanTripModel;
import net.renmefen.fiba.visitors.models.VisitorsFanTripsModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used by SAX parser
 *
 */
public class VisitorsFanTripSAXHandler extends DefaultHandler{


	private ArrayList<VisitorsFanTripsModel> fanTripItems;
	private VisitorsFanTripsModel fanTripItem;
	private FanTripModel tripItem;
    private ArrayList<FanTripModel> tripItems;
	/**
	 * True from a fan_trips start to its end; while it is false, field elements are not written
	 * into tripItem.
	 */
	boolean isTRip;

   /**
    * Collects character data since the last element end; SAX may deliver one element's text in
    * several characters calls.
    */
   private StringBuilder builder;
   String xmlText = "";

   public ArrayList<VisitorsFanTripsModel> getItems(){
       return fanTripItems;
   }

   public void characters(char[] ch, int start, int length)
               throws SAXException {

           super.characters(ch, start, length);
          builder.append(ch, start, length);
   }


    public void endElement(String uri, String localName, String name) throws SAXException {
           super.endElement(uri, localName, name);

           // For example, "\n  Line one\nLine two  " becomes "Line oneLine two": trim drops the
           // outer whitespace, and each inner newline is removed without adding a space.
           xmlText = builder.toString().trim().replace("\n", "");
           if( tripItem != null && isTRip){
               if( localName.equalsIgnoreCase("title")){
                   tripItem.setTitle(xmlText);
               }else if( localName.equalsIgnoreCase("price")){
                   tripItem.setPrice(xmlText);
               }else if( localName.equalsIgnoreCase("description")){
                   tripItem.setDescription(xmlText);
               }else if( localName.equalsIgnoreCase("photo")){
                   tripItem.setPhoto(xmlText);
               }else if( localName.equalsIgnoreCase("contact")){
                   tripItem.setContact(xmlText);
               }
           }


        // A trip must be nested in fan_trips, because tripItems only exists once a fan_trips
        // element has started.
        if (localName.equalsIgnoreCase("trip")) {
               tripItems.add(tripItem);
        }else if (localName.equalsIgnoreCase("fan_trips")) {
               fanTripItem.setFanTrips(tripItems);
               fanTripItems.add(fanTripItem);
               isTRip = false;
        }

        // Clearing the buffer here means the next element's text starts empty instead of including
        // this element's text.
        builder.setLength(0);

    }


       /**
        * Method called when the parser starts to read the document
        */
    public void startDocument() throws SAXException {
           super.startDocument();
           fanTripItems = new ArrayList<VisitorsFanTripsModel>();
           builder=new StringBuilder();
   }


       /**
        * Method called while the parser finishes reading the document
        */
    public void endDocument ()     throws SAXException{
           super.endDocument();
   }

    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
           super.startElement(uri, localName, name, attributes);


           if (localName.equalsIgnoreCase("trip"))
           {
                tripItem =  new FanTripModel();
           }else if(localName.equalsIgnoreCase("fan_trips")){
               fanTripItem = new VisitorsFanTripsModel();
               tripItems = new ArrayList<FanTripModel>();
               isTRip = true;
           }

    }
}
