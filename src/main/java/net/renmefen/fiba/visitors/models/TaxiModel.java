/*
 * Holds a taxi company's name, web site and phone number as text. It is filled through setters, so
 * unset fields stay null.
 */
package net.renmefen.fiba.visitors.models;

/**
 * A taxi company: name, web site and phone number.
 */
public class TaxiModel {
	private String Title;
	private String WebSite;
	private String Phone;

	public TaxiModel() {
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
