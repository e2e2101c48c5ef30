/*
 * Holds a post office's name, address parts, web site and working time. It is created empty and
 * filled through setters, so unset fields stay null.
 */
package net.renmefen.fiba.visitors.models;

/**
 * A post office: name, address, web site and working time. Number holds the post number of the address.
 */
public class PostOfficeModel {
	private String Title;
	private String Street;
	/**
	 * Stored as text and never parsed as a number.
	 */
	private String Number;
	private String City;
	private String WebSite;
	private String WorkingTime;

	/**
	 * All six fields start null until set.
	 */
	public PostOfficeModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getWorkingTime() {
		return WorkingTime;
	}

	public void setWorkingTime(String workingTime) {
		WorkingTime = workingTime;
	}
}
