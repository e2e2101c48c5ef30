/*
 * Collects venue records from a feed in which each venue detail is a child element whose text is
 * the value. Character data gathers in the buffer, and each closing tag turns it into a cleaned
 * string. That string is stored on the current venue, or on its transport or fanzone entry, chosen
 * by the element name and by which of those two sections opened last. A venue is added to the
 * result, together with its transport and fanzone objects, when its own element closes.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.VenueFanzoneModel;
import net.renmefen.fiba.models.VenueModel;
import net.renmefen.fiba.models.VenueTransportModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VenuesSaxHandler extends DefaultHandler{

	private ArrayList<VenueModel> items;
	private VenueModel venueItem;
	private VenueTransportModel transportItem;
	private  VenueFanzoneModel fanzoneItem;
	
	private StringBuilder builder;
	
	String xmlText = "";
	
	/**
	 * Set to opposite states when a transport or fanzone element opens, so a title or description
	 * goes to whichever section opened last.
	 */
	boolean isTransport = false;
	boolean isFanzone = false;
	
	public VenuesSaxHandler() {
		
	}
	
	public ArrayList<VenueModel> getVenuesItems() {
		return items;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		
		// Example: text "\n  Main\n  Hall\n" trims to "Main\n  Hall" and then becomes "Main
		// Hall"; inner spaces survive.
		xmlText = builder.toString().trim().replace("\n", "");
		// Text closing before the first venue opens is ignored.
		if(venueItem != null) {
			if(localName.equalsIgnoreCase("name")) {
				venueItem.setName(xmlText);
			}else if(localName.equalsIgnoreCase("capacity")) {
				venueItem.setCapacity(xmlText);
			}else if(localName.equalsIgnoreCase("address")) {
				venueItem.setAddress(xmlText);
			}else if(localName.equalsIgnoreCase("post")) {
				venueItem.setPost(xmlText);
			}else if(localName.equalsIgnoreCase("phone")) {
				venueItem.setPhone(xmlText);
			}else if(localName.equalsIgnoreCase("mail")) {
				venueItem.setMail(xmlText);
			}else if(localName.equalsIgnoreCase("latitude")) {
				venueItem.setLatitude(xmlText);
			}else if(localName.equalsIgnoreCase("longitude")) {
				venueItem.setLongitude(xmlText);
			}else if(localName.equalsIgnoreCase("www")) {
				venueItem.setWebPage(xmlText);
			}else if(localName.equalsIgnoreCase("image")) {
				venueItem.setImage(xmlText);
			}
			
			// Checked separately from the venue fields, so a title or description updates only the
			// active section, never the venue itself.
			if(transportItem != null && isTransport) {
				if(localName.equalsIgnoreCase("title")) {
					transportItem.setTitle(xmlText);
				}else if(localName.equalsIgnoreCase("description")) {
					transportItem.setDescription(xmlText);
				}
			}
			
			if(fanzoneItem != null && isFanzone) {
				if(localName.equalsIgnoreCase("title")) {
					fanzoneItem.setTitle(xmlText);
				}else if(localName.equalsIgnoreCase("description")) {
					fanzoneItem.setDescription(xmlText);
				}
			}
			
			if(localName.equalsIgnoreCase("venue")) {
				venueItem.setTransport(transportItem);
				venueItem.setFanzone(fanzoneItem);
				items.add(venueItem);
			}
		}
		
		// Cleared at every closing tag, so each element's value holds only the text read since the
		// previous closing tag.
		builder.setLength(0);
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		items = new ArrayList<VenueModel>();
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
		
		if(localName.equalsIgnoreCase("venue")) {
			venueItem = new VenueModel();
		}else if(localName.equalsIgnoreCase("transport")) {
			transportItem = new VenueTransportModel();
			isTransport = true;
			isFanzone = false;
		}else if(localName.equalsIgnoreCase("fanzone")) {
			fanzoneItem = new VenueFanzoneModel();
			isTransport = false;
			isFanzone = true;
		}
	}


}
