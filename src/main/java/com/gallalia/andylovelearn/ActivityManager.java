package com.gallalia.andylovelearn;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide list of open activities, which MyApplication.exit finishes one by one.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private List<Activity> listActivity = new LinkedList<Activity>();

	private ActivityManager() {

	}

	/**
	 * Created on first call; every later call returns that same instance, so all callers share one
	 * list.
	 */
	public static ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * Returns the live list, not a copy: activities added to it here are the ones exit finishes.
	 */
	public List<Activity> getListActivity() {
		return listActivity;
	}
}
