package com.galmevex.ui.activity.mine.newgoods.sortlistview;

/**
 * One row of the letter-sorted brand list: the brand's id and name, and the letter it is filed under.
 */
public class SortModel {

	private String id;
	private String name;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
