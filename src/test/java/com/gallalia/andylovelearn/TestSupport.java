package com.gallalia.andylovelearn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the stand-in server and waiting for the app's requests. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server once, points the JVM's proxy at it and reseeds its data. */
	public static void server() {
		try {
			StubServer.startForApp();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		StubServer.reset();
	}

	/** Runs the paused main looper until the condition holds: replies arrive from other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
