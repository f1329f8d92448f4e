package com.gallalia.andylovelearn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.gallalia.andylovelearn.utils.Key_Values;
import com.gallalia.andylovelearn.utils.SharedPreferencesUtil;

import stubserver.Store;
import stubserver.StubServer;

/** Shared by the tests: the stand-in server and waiting for the app's requests. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server once, points the JVM's proxy at it and reseeds its data. */
	public static void server() {
		try {
			// This returns early after the first start in this JVM.
			StubServer.startForApp();
		} catch (java.io.IOException e) {
			// Wrapping the IOException means callers need no throws clause.
			throw new AssertionError(e);
		}
		// Every caller gets freshly seeded data.
		StubServer.reset();
	}

	/** Runs the paused main looper until the condition holds: replies arrive from other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Robolectric's paused main looper runs posted work only when it is idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Gives up 15 s after the first check.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Stores the seeded parent as LoginActivity (and the profile refresh after it) store a logged-in parent. */
	public static void logIn(int id) {
		// Looks up the seeded parent by id and fails on an unknown id.
		Store.Parent p = StubServer.store().parents.get(id);
		SharedPreferencesUtil.putString(Key_Values.UID, String.valueOf(p.id));
		SharedPreferencesUtil.putString(Key_Values.MOBLIE, p.accountId);
		SharedPreferencesUtil.putString(Key_Values.USERNAME, p.username);
		SharedPreferencesUtil.putString(Key_Values.PASSWORD, p.password);
		SharedPreferencesUtil.putString(Key_Values.VOUCHERS, String.valueOf(p.vouchers));
	}
}
