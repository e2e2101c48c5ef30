/*
 * Turns a play-by-play XML stream into PlayByPlayModel items, one per ACTION element, in document
 * order. startDocument makes a new list and text buffer, startElement builds an item from the
 * ACTION's attributes, characters collects its text, and endElement stores the trimmed text and
 * appends the item. The list is read through getPlayByPlayItems once parsing ends.
 */
package net.renmefen.fiba.xml.sax;

import java.util.ArrayList;

import net.renmefen.fiba.models.PlayByPlayModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sax handler for play by play events: the ACTION elements of the play by play xml, or of the
 * latest plays in the key facts xml, in document order.
 */
public class SaxPlayByPlayHandler extends DefaultHandler {

	private ArrayList<PlayByPlayModel> playByPlayItems;
	private PlayByPlayModel playByPlayItem;
	private StringBuilder builder;

	/**
	 * Null until a parse starts; each new document replaces the list rather than adding to it.
	 */
	public ArrayList<PlayByPlayModel> getPlayByPlayItems() {
		return this.playByPlayItems;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		this.playByPlayItems = new ArrayList<PlayByPlayModel>();
		this.builder = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// SAX may hand one element's text over in several chunks, so they are appended here and
		// read only at the closing tag.
		builder.append(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("ACTION")) {
			// the scores stay -1 when the event carries none
			this.playByPlayItem = new PlayByPlayModel();
			// Quarter and clock become one label, e.g. quarter 3 and time 04:48 give Q3 04:48.
			this.playByPlayItem.setTime("Q" + attributes.getValue("quarter") + " "
					+ attributes.getValue("time"));
			if (attributes.getValue("team") != null) {
				this.playByPlayItem.setTeam(Integer.valueOf(attributes.getValue("team")));
			}
			if (attributes.getValue("scoreA") != null) {
				// scoreB is read only when scoreA is present, so the two scores are taken as a
				// pair.
				this.playByPlayItem.setScoreA(Integer.valueOf(attributes.getValue("scoreA")));
				this.playByPlayItem.setScoreB(Integer.valueOf(attributes.getValue("scoreB")));
			}
		}
		// The buffer is emptied at every opening and closing tag, so an ACTION keeps only the text
		// after its last nested tag, and whitespace between elements never reaches an item.
		builder.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("ACTION")) {
			this.playByPlayItem.setText(builder.toString().trim());
			this.playByPlayItems.add(this.playByPlayItem);
		}
		builder.setLength(0);
	}
}
