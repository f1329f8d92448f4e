/*
 * Holds search criteria as private text fields (keyword, search, URL, area, class tab and
 * distance), each reached only through its getter and setter. Nothing here checks or combines the
 * values, so validation falls to the caller.
 */
package com.gallalia.andylovelearn.model;

public class OSearchModle {
	private String keyword;
	private String search;
	private String URL;
	private String area;
	private String classTab;
	private String distance;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getURL() {
		return URL;
	}

	/**
	 * The parameter name uRL differs from the field, so the plain assignment reaches URL without
	 * needing this.
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getClassTab() {
		return classTab;
	}

	public void setClassTab(String classTab) {
		this.classTab = classTab;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
