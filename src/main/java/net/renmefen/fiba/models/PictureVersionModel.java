/*
 * Holds one picture variant as three strings, a size, a direction and a URL, all required by the
 * only constructor and changeable through setters.
 */
package net.renmefen.fiba.models;

import java.io.Serializable;

public class PictureVersionModel implements Serializable {

	/**
	 * Serialization version; objects written under another value will not deserialize.
	 */
	private static final long	serialVersionUID	= 1L;

	private String				Size;
	private String				Direction;
	private String				StrUrl;

	public PictureVersionModel(String size, String direction, String strUrl) {
		super();
		Size = size;
		Direction = direction;
		StrUrl = strUrl;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String direction) {
		Direction = direction;
	}

	public String getStrUrl() {
		return StrUrl;
	}

	public void setStrUrl(String strUrl) {
		StrUrl = strUrl;
	}

}
