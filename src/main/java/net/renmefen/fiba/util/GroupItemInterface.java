/*
 * Marks list items that can report whether they are section headers.
 */
package net.renmefen.fiba.util;

public interface GroupItemInterface {

	boolean isSection();
}
