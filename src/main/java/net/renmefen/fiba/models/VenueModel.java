/*
 * Plain holder for one arena's details, filled field by field through setters after the
 * no-argument constructor; nothing here validates or converts a value. The transport and fanzone
 * sections are nested serializable objects, so serializing a venue carries them along.
 */
package net.renmefen.fiba.models;

import java.io.Serializable;

/**
 * A venue (arena) with contact data, position and its transport and fanzone sections. Every value
 * is kept as the text the feed gives, coordinates included.
 */
public class VenueModel implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private String				Name;
	/**
	 * Capacity is text too, so sum or compare it only after parsing it.
	 */
	private String				Capacity;
	private String				Address;
	/**
	 * Post code and city.
	 */
	private String				Post;
	private String				Phone;
	private String				Mail;
	/**
	 * Latitude and longitude stay strings, so any map code must parse them itself; a null or
	 * malformed value fails at that parse, not here.
	 */
	private String				Latitude;
	private String				Longitude;
	private String				WebPage;
	private String				Image;
	/**
	 * Stored and returned by reference, so changes made through getTransport show in this venue;
	 * null until setTransport runs.
	 */
	private VenueTransportModel	Transport;
	private VenueFanzoneModel	Fanzone;

	/**
	 * The only constructor, leaving every field null until its setter is called.
	 */
	public VenueModel() {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCapacity() {
		return Capacity;
	}

	public void setCapacity(String capacity) {
		Capacity = capacity;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPost() {
		return Post;
	}

	public void setPost(String post) {
		Post = post;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getMail() {
		return Mail;
	}

	public void setMail(String mail) {
		Mail = mail;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public void setWebPage(String webPage) {
		WebPage = webPage;
	}

	public void setImage(String image) {
		Image = image;
	}

	public VenueTransportModel getTransport() {
		return Transport;
	}

	public void setTransport(VenueTransportModel transport) {
		Transport = transport;
	}

	public VenueFanzoneModel getFanzone() {
		return Fanzone;
	}

	public void setFanzone(VenueFanzoneModel fanzone) {
		Fanzone = fanzone;
	}

}
