/*
 * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss in the default time zone. It either
 * reformats them as dd.MM.yyyy or returns a Date. On a parse failure, toDMY returns its input
 * unchanged and toDate returns null.
 */
package net.renmefen.fiba.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertDate {

	public static String toDMY(String date) {
		String final_date = date;
		try {
			SimpleDateFormat sourceDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			SimpleDateFormat desiredDateFormat = new SimpleDateFormat(
					"dd.MM.yyyy");

			Date mDate = sourceDateFormat.parse(date);
			long timeInMilliseconds = mDate.getTime();

			final_date = desiredDateFormat.format(timeInMilliseconds);
		} catch (ParseException e) {
		}
		return final_date;
	}

	public static Date toDate(String stringDate) {
    Date date = null;
		try {
			SimpleDateFormat sourceDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");

			date = sourceDateFormat.parse(stringDate);
		} catch (ParseException e) {
		}
		return date;
	}

}
