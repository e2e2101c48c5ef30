package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * A news article with its image. Text holds HTML as the service sends it.
 */
public class ArticleModel implements Serializable {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Java serialization keys fields by name, so renaming any of these loses their values in
	 * instances serialized earlier.
	 */
	private String				Id;
	private String				Date;
	private String				HeadLine;
	private String				SubHead;
	private String				Summary;
	private String				Text;
	/**
	 * May be null; the task that builds the article sets it afterwards.
	 */
	private PictureModel		Image;

	/**
	 * Leaves every field null.
	 */
	public ArticleModel() {
	}

	public ArticleModel(String id, String date, String headLine,
			String subHead, String summary, String text, PictureModel image) {
		super();
		Id = id;
		Date = date;
		HeadLine = headLine;
		SubHead = subHead;
		Summary = summary;
		Text = text;
		Image = image;
	}

	/**
	 * Basic article for lists: subhead, summary and text stay null.
	 */
	public ArticleModel(String id, String date, String headLine,
			PictureModel image) {
		super();
		Id = id;
		Date = date;
		HeadLine = headLine;
		Image = image;
	}

	public String getId() {
		return Id;
	}

	public String getDate() {
		return Date;
	}

	public String getHeadLine() {
		return HeadLine;
	}

	/**
	 * Null for an article built with the short constructor.
	 */
	public String getText() {
		return Text;
	}

	public PictureModel getImage() {
		return Image;
	}

	public void setImage(PictureModel image) {
		Image = image;
	}

}
