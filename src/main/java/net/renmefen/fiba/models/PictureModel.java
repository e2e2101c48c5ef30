package net.renmefen.fiba.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stored picture with its texts and its renditions (versions) of different sizes.
 */
public class PictureModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long				serialVersionUID	= 1L;

	/**
	 * Text as sent. Nothing here parses or checks it.
	 */
	private String							Id;
	private String							Extension;
	private String							Date;
	private String							Caption;
	private String							Description;
	private String							Filename;
	/**
	 * Renditions in the order the service sends them; callers pick them by index.
	 */
	private ArrayList<PictureVersionModel>	PictureVersion;

	/**
	 * Leaves every field null until the setters run.
	 */
	public PictureModel() {
	}

	public PictureModel(String id, String extension, String date,
			String caption, String description, String filename,
			ArrayList<PictureVersionModel> pictureVersion) {
		super();
		Id = id;
		Extension = extension;
		Date = date;
		Caption = caption;
		Description = description;
		Filename = filename;
		// The version list is stored by reference and may be null. Callers that pick a rendition
		// by index must check its size first.
		PictureVersion = pictureVersion;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setExtension(String extension) {
		Extension = extension;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getDescription() {
		return Description;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller change this picture.
	 */
	public ArrayList<PictureVersionModel> getPictureVersion() {
		return PictureVersion;
	}

	public void setPictureVersion(ArrayList<PictureVersionModel> pictureVersion) {
		PictureVersion = pictureVersion;
	}

}
