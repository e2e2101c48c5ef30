/*
 * Builds about-the-city records, each holding a history entry, a list of sights and a list of
 * photos, from a feed whose values are element text. startElement creates the container or item
 * for each section and sets one of three flags, so later title, description and photo text lands
 * on the item being read. endElement stores that text, appends finished items to their lists, and
 * hands the lists and the history to the current record. A record joins the result when
 * about_the_city closes.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.visitors.models.CityHistoryModel;
import net.renmefen.fiba.visitors.models.CityPhotoModel;
import net.renmefen.fiba.visitors.models.CitySightModel;
import net.renmefen.fiba.visitors.models.VisitorsCityAboutModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisitorsAboutCitySAXHandler extends DefaultHandler {

	private ArrayList<VisitorsCityAboutModel> aboutCityItems;
	private VisitorsCityAboutModel aboutCityItem;
	
	private CityPhotoModel photoItem;
	private ArrayList<CityPhotoModel> photoItems;
	
	private ArrayList<CitySightModel> sightItems;
	private CitySightModel sightItem;
	
	private CityHistoryModel historyItem;
	
	String xmlText = "";
	
	/**
	 * Only one is set at a time; starting a history, sight or image sets its own flag and clears
	 * the other two.
	 */
	boolean isImage = false;
	boolean isSight = false;
	boolean isHistory = false;
	
	private StringBuilder builder;

	public ArrayList<VisitorsCityAboutModel> getAboutCityItems() {
		return aboutCityItems;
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
		// Trimmed and stripped of newlines, so "\n Old town\n" becomes "Old town".
		xmlText = builder.toString().trim().replace("\n", "");
		
		if(historyItem != null && isHistory) {
			if(localName.equalsIgnoreCase("title")) {
				historyItem.setTitle(xmlText);
			}else if(localName.equalsIgnoreCase("description")) {
				historyItem.setDescription(xmlText);
			}else if(localName.equalsIgnoreCase("photo")) {
				historyItem.setPhoto(xmlText);
			}
		}
		
		if(sightItem != null && isSight) {
			if(localName.equalsIgnoreCase("title")) {
				sightItem.setTitle(xmlText);
			}else if(localName.equalsIgnoreCase("description")) {
				sightItem.setDescription(xmlText);
			}else if(localName.equalsIgnoreCase("photo")) {
				sightItem.setPhoto(xmlText);
			}
		}
		
		// An image takes only a title and a photo; a description inside it is not stored.
		if(photoItem != null && isImage) {
			if(localName.equalsIgnoreCase("title")) {
				photoItem.setTitle(xmlText);
			}else if(localName.equalsIgnoreCase("photo")) {
				photoItem.setPhoto(xmlText);
			}
		}
		
		// sightItems exists only after a sights element has opened, so a sight outside one makes
		// add throw NullPointerException. The same holds for an image outside photos.
		if(localName.equalsIgnoreCase("sight")) {
			sightItems.add(sightItem);
		}else if(localName.equalsIgnoreCase("image")) {
			photoItems.add(photoItem);
		}else if(localName.equalsIgnoreCase("history")) {
			aboutCityItem.setHistory(historyItem);
			isHistory = false;
		}else if(localName.equalsIgnoreCase("sights")) {
			aboutCityItem.setSights(sightItems);
			// isSight stays true between the sight elements inside sights and is cleared only
			// here, when the whole list closes.
			isSight = false;
		}else if(localName.equalsIgnoreCase("photos")) {
			aboutCityItem.setPhotos(photoItems);
			isImage = false;
		}else if(localName.equalsIgnoreCase("about_the_city")) {
			aboutCityItems.add(aboutCityItem);
		}
		
		builder.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		aboutCityItems = new ArrayList<VisitorsCityAboutModel>();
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
		
		if(localName.equalsIgnoreCase("about_the_city")) {
			aboutCityItem = new VisitorsCityAboutModel();
		}else if(localName.equalsIgnoreCase("history")) {
			historyItem = new CityHistoryModel();
			isHistory = true;
			isSight = false;
			isImage = false;
		}else if(localName.equalsIgnoreCase("sight")) {
			sightItem = new CitySightModel();
			isHistory = false;
			isSight = true;
			isImage = false;
		}else if(localName.equalsIgnoreCase("image")) {
			photoItem = new CityPhotoModel();
			isHistory = false;
			isSight = false;
			isImage = true;
		}else if(localName.equalsIgnoreCase("sights")) {
			sightItems = new ArrayList<CitySightModel>();
		}else if(localName.equalsIgnoreCase("photos")) {
			photoItems = new ArrayList<CityPhotoModel>();
		}
	}
}
