package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * A fanzone: a title and an HTML description.
 */
public class VenueFanzoneModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Both values stay null until their setters run.
	 */
	private String				Title;
	/**
	 * Holds HTML, so it must be rendered as HTML; shown as plain text, the tags would appear.
	 */
	private String				Description;

	/**
	 * Both fields stay null until set.
	 */
	public VenueFanzoneModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

}
