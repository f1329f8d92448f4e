/*
 * Keeps one shared search-filter object and one second filter object in a lazily created
 * singleton, and forwards search() and oSearch() to whichever listener was registered last.
 * Screens read and fill the filters through the getters and reset them with clear() or oClear().
 */
package com.gallalia.andylovelearn.columnActivity;

import com.gallalia.andylovelearn.model.OSearchModle;
import com.gallalia.andylovelearn.model.SearchEntity;

public class SearchHelper {

	private SearchEntity entity = new SearchEntity();
	private OSearchModle oEntity = new OSearchModle();
	private SearchListener mSearchListener;
	private OSearchListener mOSearchListener;

	public void setSearchListener(SearchListener mSearchListener) {
		this.mSearchListener = mSearchListener;
	}

	public void setOSearchListener(OSearchListener mOSearchListener) {
		this.mOSearchListener = mOSearchListener;
	}

	public static interface SearchListener {
		public void search();
	}

	public static interface OSearchListener {
		public void oSearch();
	}

	/**
	 * Created on the first call; every later call returns the same object, so all callers share
	 * one entity.
	 */
	public static SearchHelper getInstance() {
		if (instance == null) {
			instance = new SearchHelper();
		}
		return instance;
	}

	private SearchHelper() {

	}

	private static SearchHelper instance;

	public void search() {
		// Precondition: setSearchListener must have run first, since the listener is called
		// without a null check.
		mSearchListener.search();
	}

	public SearchEntity getSearch() {
		return entity;
	}

	public void oSearch() {
		mOSearchListener.oSearch();
	}

	public OSearchModle getOSearch() {
		return oEntity;
	}

	public void clear() {
		// Replaces the entity rather than emptying it, so references obtained earlier from
		// getSearch keep the old filters.
		entity = new SearchEntity();
	}
	
	public void oClear() {
		oEntity = new OSearchModle();
	}
}
