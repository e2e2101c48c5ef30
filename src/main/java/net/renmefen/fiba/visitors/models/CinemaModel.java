/*
 * Represents a cinema entry; both constructors only delegate, passing all nine strings unchanged
 * to the EntertainmentModel constructor.
 */
package net.renmefen.fiba.visitors.models;

public class CinemaModel extends EntertainmentModel {

	public CinemaModel(String Title, String Street, String Number, String City,
			String WebSite, String Phone, String WorkingTime,
			String Description, String Photo) {
		super(Title, Street, Number, City, WebSite, Phone, WorkingTime,
				Description, Photo);

	}
	
	public CinemaModel() {
	}
}
