package net.renmefen.fiba.util;

/**
 * A section header row of a sectioned list, e.g. "GROUP A"; the rows that follow it are the items
 * of that section.
 */
public class GroupSectionItemModel implements GroupItemInterface {

	/**
	 * Final, so a header's title is fixed once created.
	 */
	private final String	Title;

	public GroupSectionItemModel(String title) {
		super();
		Title = title;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * Always a section header.
	 */
	@Override
	public boolean isSection() {
		return true;
	}

}
