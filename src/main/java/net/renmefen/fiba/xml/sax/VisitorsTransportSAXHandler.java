/*
 * Builds VisitorsTransportsModel objects from SAX events, one per transport element. Each holds a
 * plane, bus, train, eurobasket transport and bicycle entry plus a list of taxis. startElement
 * creates a fresh model for each of these elements and raises its single flag. endElement routes
 * the buffered text to the flagged item, through setData for the shared fields or directly for
 * taxi fields, and attaches each closed item to the current transport. startDocument must be
 * called first, since it creates the result list and the buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.visitors.models.BicycleModel;
import net.renmefen.fiba.visitors.models.BusModel;
import net.renmefen.fiba.visitors.models.EuroBasketTransportModel;
import net.renmefen.fiba.visitors.models.PlaneModel;
import net.renmefen.fiba.visitors.models.TaxiModel;
import net.renmefen.fiba.visitors.models.TrainModel;
import net.renmefen.fiba.visitors.models.VisitorsTransportModel;
import net.renmefen.fiba.visitors.models.VisitorsTransportsModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used by SAX parser
 *
 */
public class VisitorsTransportSAXHandler extends DefaultHandler{


    private ArrayList<VisitorsTransportsModel> transportItems;
    private VisitorsTransportsModel transportItem;
	
	private PlaneModel planeItem;
	private BusModel busItem;
	private TrainModel trainItem;
	private EuroBasketTransportModel euroItem;
	private TaxiModel taxiItem;
	private BicycleModel bicycleItem;

    /**
     * Filled at each taxi end, but created only when a taxis element starts, so taxi elements must
     * sit inside taxis.
     */
    private ArrayList<TaxiModel> taxiItems;
	 
	/**
	 * At most one flag is true: every item start sets its own flag and clears the other five, and
	 * the item's end clears only its own.
	 */
	boolean isPlane;
	boolean isBus;
	boolean isTrain;
	boolean isEuro;
	boolean isTaxi;
	boolean isBicycle;

   private StringBuilder builder;
   String xmlText = "";

   public ArrayList<VisitorsTransportsModel> getItems(){
       return transportItems;
   }

   public void characters(char[] ch, int start, int length)
               throws SAXException {

           super.characters(ch, start, length);
          builder.append(ch, start, length);
   }

    /**
     * Shared by plane, bus, train, eurobasket transport and bicycle, all of which are passed as
     * VisitorsTransportModel. Any element name other than title, description, photo or address is
     * ignored.
     */
    private void setData(VisitorsTransportModel transport, String xmlTxt, String locName ){
            if( locName.equalsIgnoreCase("title")){
                transport.setTitle(xmlTxt);
            }else if( locName.equalsIgnoreCase("description")){
                transport.setDescription(xmlTxt);
            }else if( locName.equalsIgnoreCase("photo")){
                transport.setPhoto(xmlTxt);
            }else if( locName.equalsIgnoreCase("address")){
                transport.setAddress(xmlTxt);
            }

    }

    public void endElement(String uri, String localName, String name) throws SAXException {
           super.endElement(uri, localName, name);
           // For example, "\n   Airport  " becomes "Airport"; inner newlines are dropped without
           // adding a space.
           xmlText = builder.toString().trim().replace("\n", "");
           
           // Because the flags are exclusive, this else-if chain writes to at most one item for
           // each element end.
           if(planeItem != null && isPlane){
	                setData(planeItem, xmlText, localName);
            }else if(busItem != null && isBus){
                setData(busItem, xmlText, localName);
            }else if(trainItem != null && isTrain){
                setData(trainItem, xmlText, localName);
            }else if(euroItem != null && isEuro){
                setData(euroItem, xmlText, localName);
            }else if(bicycleItem != null && isBicycle){
                setData(bicycleItem, xmlText, localName);
            }else if(taxiItem != null && isTaxi){
                // Taxis have their own fields: title, www through setWebSite, and phone;
                // description, photo and address are not read for them.
                if( localName.equalsIgnoreCase("title")){
                    taxiItem.setTitle(xmlText);
                }else if( localName.equalsIgnoreCase("www")){
                    taxiItem.setWebSite(xmlText);
                }else if( localName.equalsIgnoreCase("phone")){
                    taxiItem.setPhone(xmlText);
                }
            }

               
              // Each item end attaches its object to the current transport, so these elements must
              // appear inside a transport element, after transportItem exists.
              if( localName.equalsIgnoreCase("taxi")){
                 taxiItems.add(taxiItem);
             }else if( localName.equalsIgnoreCase("plane")){
                 transportItem.setPlane(planeItem);
            	 isPlane = false;
             }else if( localName.equalsIgnoreCase("bus")){
            	 transportItem.setBus(busItem);
            	 isBus = false;
             }else if( localName.equalsIgnoreCase("train")){
            	 transportItem.setTrain(trainItem);
            	 isTrain = false;
            }else if( localName.equalsIgnoreCase("eurobasket_transport")){
            	 transportItem.setEuroBasketTransport(euroItem);
            	 isEuro = false;
              }else if( localName.equalsIgnoreCase("taxis")){
            	 transportItem.setTaxis(taxiItems);
            	 isTaxi = false;
             }else if( localName.equalsIgnoreCase("bicycle")){
            	 transportItem.setBicycle(bicycleItem);
            	 isBicycle = false;
              }else if( localName.equalsIgnoreCase("transport")){
            	  // The transport model enters the result list only at its own end, after its
            	  // parts were attached.
            	  transportItems.add(transportItem);
              }
       

        // Resetting after every end means an element's text is only what came after the previous
        // end tag.
        builder.setLength(0);

    }


       /**
        * Method called when the parser starts to read the document
        */
    public void startDocument() throws SAXException {
           super.startDocument();
           transportItems = new ArrayList<VisitorsTransportsModel>();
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


        // Each item start creates a new object, so fields from one transport's plane do not carry
        // into the next transport's plane.
        if (localName.equalsIgnoreCase("plane"))
        { 
        	planeItem = new  PlaneModel();
        	
        	isPlane = true;
        	isBus = false;
        	isTrain = false;
        	isEuro = false;
        	isTaxi = false;
        	isBicycle = false;
          
        }else if (localName.equalsIgnoreCase("bus"))
        {
        	busItem = new BusModel();
        	isPlane = false;
        	isBus = true;
        	isTrain = false;
        	isEuro = false;
        	isTaxi = false;
        	isBicycle = false;
           
        }else if (localName.equalsIgnoreCase("train"))
        {
        	trainItem = new TrainModel();
        	isPlane = false;
        	isBus = false;
        	isTrain = true;
        	isEuro = false;
        	isTaxi = false;
        	isBicycle = false;
           
        }else if (localName.equalsIgnoreCase("eurobasket_transport"))
        {
        	euroItem = new EuroBasketTransportModel();
        
        	isPlane = false;
        	isBus = false;
        	isTrain = false;
        	isEuro = true;
        	isTaxi = false;
        	isBicycle = false;
        	
        }else if (localName.equalsIgnoreCase("taxi"))
        {      
             taxiItem = new TaxiModel();
        	    isPlane = false;
	        	isBus = false;
	        	isTrain = false;
	        	isEuro = false;
	        	isTaxi = true;
	        	isBicycle = false;
     
        }else if (localName.equalsIgnoreCase("bicycle"))
        {
             bicycleItem = new  BicycleModel();
        	isPlane = false;
        	isBus = false;
        	isTrain = false;
        	isEuro = false;
        	isTaxi = false;
        	isBicycle = true;
           
        }else if (localName.equalsIgnoreCase("taxis"))
        {
           // Each taxis start begins an empty list, so taxis of one transport are not added to
           // another transport's list.
           taxiItems = new ArrayList<TaxiModel>();
           
        }else if(localName.equalsIgnoreCase("transport")){
        	transportItem = new VisitorsTransportsModel();
        }

    }
}
