/*
 * Turns SAX events of a fans document into VisitorsFansModel objects, one per fans element. Each
 * holds quiz and help_lipko text plus four lists: fanzones, post offices, merchandise products and
 * venue maps. startElement creates a list when its container opens, and a new item plus exactly
 * one raised section flag when an item opens. endElement writes the buffered text into the flagged
 * item, appends each closed item to its list, and hands each finished list to the current fan
 * model. startDocument must run before any other callback, because it creates the result list and
 * the text buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.VenueFanzoneModel;
import net.renmefen.fiba.visitors.models.PostOfficeModel;
import net.renmefen.fiba.visitors.models.ProductModel;
import net.renmefen.fiba.visitors.models.VenueMapModel;
import net.renmefen.fiba.visitors.models.VisitorsFansModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Used by SAX parser
 *
 */
public class VisitorsFansSAXHandler extends DefaultHandler{


	private ArrayList<VisitorsFansModel> fanItems;
    private VisitorsFansModel fanItem;
    
	private ArrayList<VenueFanzoneModel> fanzoneItems;
	private VenueFanzoneModel fanzoneItem;
	
    private ArrayList<PostOfficeModel> postOfficeItems;
    private PostOfficeModel postOfficeItem;
    
    private ArrayList<ProductModel> productItems;
	private ProductModel productItem;
	
	private ArrayList<VenueMapModel> mapItems;
	private VenueMapModel mapItem;
	
    
    /**
     * At most one of these flags is true at a time: each item start raises its own flag and lowers
     * the other three, and a container end lowers only its own.
     */
    boolean isFanzone;
    boolean isPostOffice;
    boolean isProduct;
    boolean isMap;
    
    String quizURL = "";
    String helpLipkoURL = "";

   private StringBuilder builder;
   String xmlText = "";

   public ArrayList<VisitorsFansModel> getItems(){
       return fanItems;
   }

   public void characters(char[] ch, int start, int length)
               throws SAXException {

           super.characters(ch, start, length);
          builder.append(ch, start, length);
   }


    public void endElement(String uri, String localName, String name) throws SAXException {
           super.endElement(uri, localName, name);
           // For example, "  Fan zone\nCentre " becomes "Fan zoneCentre"; newlines inside the text
           // are removed, not replaced by spaces.
           xmlText = builder.toString().trim().replace("\n", "");
           
           // Names such as title and description occur in several sections, so the raised flag,
           // not the element name alone, decides which item gets the text.
           if(fanzoneItem != null && isFanzone){
	        	 if( localName.equalsIgnoreCase("title")){
	                 fanzoneItem.setTitle(xmlText);
	             }else if( localName.equalsIgnoreCase("description")){
	            	 fanzoneItem.setDescription(xmlText);
	             }
         }
       
           
          // A post office's post_number goes to setNumber, while street, city, www and
          // working_time each map to their own setter.
          if(postOfficeItem != null && isPostOffice){
	        	 if( localName.equalsIgnoreCase("title")){
	                 postOfficeItem.setTitle(xmlText);
	             }else if( localName.equalsIgnoreCase("street")){
	            	 postOfficeItem.setStreet(xmlText);
	             }else if( localName.equalsIgnoreCase("post_number")){
	            	 postOfficeItem.setNumber(xmlText);
                }else if( localName.equalsIgnoreCase("city")){
	            	 postOfficeItem.setCity(xmlText);
	             }else if( localName.equalsIgnoreCase("www")){
	            	 postOfficeItem.setWebSite(xmlText);
	             }else if( localName.equalsIgnoreCase("working_time")){
	            	 postOfficeItem.setWorkingTime(xmlText);
	             }
         }
            
           if(productItem != null && isProduct){
	        	 if( localName.equalsIgnoreCase("title")){
	                 productItem.setTitle(xmlText);
	             }else if( localName.equalsIgnoreCase("description")){
	            	 productItem.setDescription(xmlText);
	             }else if( localName.equalsIgnoreCase("photo")){
	            	 productItem.setPhoto(xmlText);
               }
         }
              
           // A map reads seven fields: title, street, post_number, city, description, photo and
           // capacity, each passed as a string.
           if(mapItem != null && isMap){
 	        	 if( localName.equalsIgnoreCase("title")){
 	                 mapItem.setTitle(xmlText);
 	             }else if( localName.equalsIgnoreCase("street")){
 	            	 mapItem.setStreet(xmlText);
 	             }else if( localName.equalsIgnoreCase("post_number")){
 	            	 mapItem.setPostNumber(xmlText);
	            }else if( localName.equalsIgnoreCase("city")){
 	            	 mapItem.setCity(xmlText);
 	             }else if( localName.equalsIgnoreCase("description")){
 	            	 mapItem.setDescription(xmlText);
 	             }else if( localName.equalsIgnoreCase("photo")){
 	            	 mapItem.setPhoto(xmlText);
	            }else if( localName.equalsIgnoreCase("capacity")){
 	            	 mapItem.setCapacity(xmlText);
 	             }
          }
           
              // quiz and help_lipko are read whatever flag is raised, so they must appear inside a
              // fans element that has already started, when fanItem exists.
              if( localName.equalsIgnoreCase("quiz")){
                 fanItem.setQuiz(xmlText);
             }else if( localName.equalsIgnoreCase("help_lipko")){
            	 fanItem.setHelpLipko(xmlText);
            }

       
        
        // Closing an item adds the object that its startElement created. The next item start
        // assigns a new object to the field, so entries already in the list are not overwritten.
        if (localName.equalsIgnoreCase("fanzone")) {
        	fanzoneItems.add(fanzoneItem);
        }else if (localName.equalsIgnoreCase("post_office")) {
        	postOfficeItems.add(postOfficeItem);
        }else if (localName.equalsIgnoreCase("product")) {
        	productItems.add(productItem);
        }else if (localName.equalsIgnoreCase("map")) {
        	mapItems.add(mapItem);
        }else if (localName.equalsIgnoreCase("fanzones")) {
        	// Handing over the list and lowering the flag means title or description text after
        	// fanzones ends no longer reaches the last fanzone.
        	fanItem.setFanzone(fanzoneItems);
            isFanzone = false;
        }else if (localName.equalsIgnoreCase("post_offices")) {
        	fanItem.setPostOffices(postOfficeItems);
            isPostOffice = false;
        }else if (localName.equalsIgnoreCase("merchandise")) {
        	fanItem.setMechandise(productItems);
            isProduct = false;
        }else if (localName.equalsIgnoreCase("venue_maps")) {
        	fanItem.setVenueMaps(mapItems);
            isMap = false;
        }else if (localName.equalsIgnoreCase("fans")) {
        	// Closing fans appends the finished fan model; its lists were attached earlier, as
        	// each container closed.
        	fanItems.add(fanItem);
        }

        // Emptying the buffer at every end keeps one element's text out of the next element's
        // value.
        builder.setLength(0);

    }


       /**
        * Method called when the parser starts to read the document
        */
    public void startDocument() throws SAXException {
           super.startDocument();
           fanItems = new ArrayList<VisitorsFansModel>();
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


        // Each item start creates a new object and switches the flags to its section; for example,
        // opening a product after a map leaves only isProduct true.
        if (localName.equalsIgnoreCase("fanzone"))
        {
        	fanzoneItem = new VenueFanzoneModel();
        	isFanzone = true;
        	isPostOffice = false;
        	isProduct = false;
        	isMap = false;
           
        }else if (localName.equalsIgnoreCase("post_office"))
        {
        	postOfficeItem = new PostOfficeModel();
            isFanzone = false;
            isPostOffice = true;
            isProduct = false;
            isMap = false;
           
        }else if (localName.equalsIgnoreCase("product"))
        {
        	productItem = new ProductModel();
            isFanzone = false;
            isPostOffice = false;
            isProduct = true;
            isMap = false;
           
        }else if (localName.equalsIgnoreCase("map"))
        {
            mapItem = new VenueMapModel();
        	isFanzone = false;
            isPostOffice = false;
            isProduct = false;
            isMap = true;
              
        }else if (localName.equalsIgnoreCase("fanzones"))
        {
        	// A container start only creates a fresh empty list, so items of a later container
        	// never join an earlier container's list.
        	fanzoneItems = new ArrayList<VenueFanzoneModel>();
           
        }else if (localName.equalsIgnoreCase("post_offices"))
        {
        	postOfficeItems = new ArrayList<PostOfficeModel>();
           
        }else if (localName.equalsIgnoreCase("merchandise"))
        {
            productItems = new ArrayList<ProductModel>();
           
        }else if (localName.equalsIgnoreCase("venue_maps"))
        {
            mapItems = new ArrayList<VenueMapModel>();
           
        }else if(localName.equalsIgnoreCase("fans")){
        	// A new fans element starts a fresh model, and the quiz, help_lipko and list setters
        	// called on later ends apply to this one.
        	fanItem = new VisitorsFansModel();
        }

    }
}
