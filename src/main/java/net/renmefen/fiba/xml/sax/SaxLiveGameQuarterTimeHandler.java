package net.renmefen.fiba.xml.sax;

import net.renmefen.fiba.models.LiveGameModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sax handler for the live game state in the key facts xml: the GAME element's quarter, time left
 * and score.
 */
public class SaxLiveGameQuarterTimeHandler extends DefaultHandler {

	/**
	 * Stays null when the document has no GAME element.
	 */
	private LiveGameModel liveGame;

	public LiveGameModel getLiveGameData() {
		return this.liveGame;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Cleared per document so a reused handler never returns the game from an earlier parse.
		this.liveGame = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// Matches on localName, which SAX fills only when the parser is namespace aware. A second
		// GAME element replaces the first.
		if (localName.equalsIgnoreCase("GAME")) {
			this.liveGame = new LiveGameModel();
			this.liveGame.setStatus(attributes.getValue("status"));
			// the readers show GameModel's String quarter; the int one is kept in step
			this.liveGame.setCurrentQuater(attributes.getValue("quarter"));
			// Integer.valueOf throws NumberFormatException when quarter, scoreA or scoreB is
			// missing or not a whole number, and that ends the parse.
			this.liveGame.setCurrentQuarter(Integer.valueOf(attributes.getValue("quarter")));
			this.liveGame.setCurrentTime(attributes.getValue("time"));
			// The same time attribute feeds both the current time and the remaining-time text.
			this.liveGame.setStrRemaining(attributes.getValue("time"));
			this.liveGame.setCurrentScoreA(Integer.valueOf(attributes.getValue("scoreA")));
			this.liveGame.setCurrentScoreB(Integer.valueOf(attributes.getValue("scoreB")));
		}
	}
}
