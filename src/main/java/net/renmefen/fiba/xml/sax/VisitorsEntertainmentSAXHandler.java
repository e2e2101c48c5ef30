/*
 * Builds entertainment records, each with lists of theaters, cinemas and museums, from a feed
 * whose values are element text. startElement opens a list for each theaters, cinemas or museums
 * container and a new item for each theater, cinema or museum, setting one flag to mark the active
 * item. endElement hands the cleaned text to setData for that item, then appends finished items to
 * their lists and the lists to the current record. Records join the result when entertainment
 * closes, and startDocument must run first to create the result list and the buffer.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.visitors.models.CinemaModel;
import net.renmefen.fiba.visitors.models.EntertainmentModel;
import net.renmefen.fiba.visitors.models.MuseumModel;
import net.renmefen.fiba.visitors.models.TheaterModel;
import net.renmefen.fiba.visitors.models.VisitorsEntertainmentsModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisitorsEntertainmentSAXHandler extends DefaultHandler{

	private ArrayList<VisitorsEntertainmentsModel> entertainementItems;
	private VisitorsEntertainmentsModel entertainementItem;
	
	private ArrayList<TheaterModel> theaterItems;
	private TheaterModel theaterItem;
	
	private ArrayList<CinemaModel> cinemaItems;
	private CinemaModel cinemaItem;
	
	private ArrayList<MuseumModel> museumItems;
	private MuseumModel museumItem;
	
	String xmlText = "";
	
	/**
	 * Opening a theater, cinema or museum sets its own flag and clears the other two; each flag is
	 * cleared again only when its container closes.
	 */
	boolean isTheater = false;
	boolean isCinema = false;
	boolean isMuseum = false;
	
	private StringBuilder builder;

	public ArrayList<VisitorsEntertainmentsModel> getItems() {
		return entertainementItems;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}
	
	/**
	 * Shared by all three item types through their common EntertainmentModel type. The element
	 * name picks the field, post_number text goes to setNumber, and names it does not know are
	 * ignored, so container and item tags leave the item unchanged.
	 */
	private void setData(EntertainmentModel entertainment,
			String xmlText, String localName) {
		if(localName.equalsIgnoreCase("title")) {
			entertainment.setTitle(xmlText);
		}else if(localName.equalsIgnoreCase("street")) {
			entertainment.setStreet(xmlText);
		}else if(localName.equalsIgnoreCase("post_number")) {
			entertainment.setNumber(xmlText);
		}else if(localName.equalsIgnoreCase("city")) {
			entertainment.setCity(xmlText);
		}else if(localName.equalsIgnoreCase("www")) {
			entertainment.setWebSite(xmlText);
		}else if(localName.equalsIgnoreCase("phone")) {
			entertainment.setPhone(xmlText);
		}else if(localName.equalsIgnoreCase("working_time")) {
			entertainment.setWorkingTime(xmlText);
		}else if(localName.equalsIgnoreCase("description")) {
			entertainment.setDescription(xmlText);
		}else if(localName.equalsIgnoreCase("photo")) {
			entertainment.setPhoto(xmlText);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		// Example: "\n  Mon-Fri\n" becomes "Mon-Fri".
		xmlText = builder.toString().trim().replace("\n", "");
		
		// The else-if chain gives the text to at most one item, the one whose flag is set.
		if(theaterItem != null && isTheater) {
			setData(theaterItem, xmlText, localName);
		}else if(cinemaItem != null && isCinema) {
			setData(cinemaItem, xmlText, localName);
		}else if(museumItem != null && isMuseum) {
			setData(museumItem, xmlText, localName);
		}
		
		if(localName.equalsIgnoreCase("theater")) {
			// theaterItems exists only once a theaters element has opened, so a theater outside
			// one makes add throw NullPointerException; cinemas and museums follow the same rule.
			theaterItems.add(theaterItem);
		}else if(localName.equalsIgnoreCase("cinema")) {
			cinemaItems.add(cinemaItem);
		}else if(localName.equalsIgnoreCase("museum")) {
			museumItems.add(museumItem);
		}else if(localName.equalsIgnoreCase("theaters")) {
			// entertainementItem must already exist from an opening entertainment element, or this
			// call throws NullPointerException.
			entertainementItem.setTheaters(theaterItems);
			isTheater = false;
		}else if(localName.equalsIgnoreCase("cinemas")) {
			entertainementItem.setCinemas(cinemaItems);
			isCinema = false;
		}else if(localName.equalsIgnoreCase("museums")) {
			entertainementItem.setMuseums(museumItems);
			isMuseum = false;
		}else if(localName.equalsIgnoreCase("entertainment")) {
			entertainementItems.add(entertainementItem);
		}
		
		// Reset at each closing tag so the next element's text starts empty.
		builder.setLength(0);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		entertainementItems = new ArrayList<VisitorsEntertainmentsModel>();
		builder = new StringBuilder();
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equalsIgnoreCase("theater")) {
			theaterItem = new TheaterModel();
			isTheater = true;
			isCinema = false;
			isMuseum = false;
		}else if(localName.equalsIgnoreCase("cinema")) {
			cinemaItem = new CinemaModel();
			isTheater = false;
			isCinema = true;
			isMuseum = false;
		}else if(localName.equalsIgnoreCase("museum")) {
			museumItem = new MuseumModel();
			isTheater = false;
			isCinema = false;
			isMuseum = true;
		}else if(localName.equalsIgnoreCase("theaters")) {
			theaterItems = new ArrayList<TheaterModel>();
		}else if(localName.equalsIgnoreCase("cinemas")) {
			cinemaItems = new ArrayList<CinemaModel>();
		}else if(localName.equalsIgnoreCase("museums")) {
			museumItems = new ArrayList<MuseumModel>();
		}else if(localName.equalsIgnoreCase("entertainment")) {
			entertainementItem = new VisitorsEntertainmentsModel();
		}
	}


}
