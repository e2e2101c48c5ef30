/*
 * Holds one feed URL for subclasses and opens a stream to it, which the SAX parser subclasses
 * read.
 */
package net.renmefen.fiba.xml.sax;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base abstract class of 
 * parsers
 *
 */
public abstract class  BaseFeedParser {
	private final URL feedUrl;
	  
	  protected BaseFeedParser(String feedUrl){
	    try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			
			// A malformed URL is rethrown unchecked, so construction fails at once.
			throw new RuntimeException(e);
		}
	  }
	  @SuppressLint("NewApi") 
	protected InputStream getInputStream() {
		// On IOException this stays null and is returned as null.
		InputStream in = null;
		try {
			in = feedUrl.openConnection().getInputStream();
		} catch (IOException e) {
		}
		
		return in;
	}
}
