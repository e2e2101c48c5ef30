/*
 * Holds one public constant key string, read as DeveloperKey.DEVELOPER_KEY.
 */
package net.renmefen.fiba.util;

public class DeveloperKey {

  public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
