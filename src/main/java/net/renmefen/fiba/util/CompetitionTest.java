/*
 * Holds fixed strings for a year, a round id, a competition id, and news and picture category ids.
 * They are public and non-final.
 */
package net.renmefen.fiba.util;

public class CompetitionTest {

	public static String Year = "2013";
	public static String ParentRoundID = "8722";

	public static String CompetitionID = "{D166E39E-2323-4863-B229-76357A926FA2}";

	public static String NewsCategory = "{EE4BBDA9-E269-4E62-89C0-7C6375509A6E}";
	public static String PictureCategory = "{211E071A-DC2A-4C85-B766-459C63BC2657}";

}
