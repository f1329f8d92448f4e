package com.gallalia.andylovelearn.model;

/**
 * The course search filters shared through SearchHelper: the list URL (sort order) and its label,
 * the keyword, area or distance, category and age (time). Every field starts as null, meaning
 * that filter is not applied.
 */
public class SearchEntity {
	/**
	 * The list address itself. Changing it changes the sort order.
	 */
	private String URL;
	/**
	 * The label shown for the chosen URL, not a query. The query text is keyword.
	 */
	private String search;
	private String keyword;
	private String area;
	private String distance;
	private String category;
	private String time;

	public String getURL() {
		return URL;
	}

	/**
	 * Writes the field URL. uRL is only the parameter's name.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
