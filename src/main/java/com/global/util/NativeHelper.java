/*
 * Static state shared between the Java side and the game: start-up values sit in public fields,
 * and a FIFO queue holds { type, data } pairs. putData appends and getData polls, both under the
 * class lock, so other threads can hand items over while the game reads them. The one-argument
 * putData queues null data, and an empty queue polls as null.
 */
package com.global.util;

import java.util.LinkedList;

/**
 * Bridge to the native game: the values it reads at start and the items that the Java side hands
 * it, kept in order until the native side takes them with getData().
 */
public final class NativeHelper {
	public static final int FB_LOGIN_SUCCESS = 1;
	public static final int FB_LOGIN_FAILURE = 2;
	public static final int BILLARD_PHOTO = 3;
	public static final int INAPP_BILLING = 4;
	public static final int PUSH_MESSAGE = 5;

	public static String version;
	public static String deviceId;
	public static String gcmid;
	public static int language;

	private static final LinkedList<Object[]> items = new LinkedList<Object[]>();

	public static void putData(int type) {
		putData(type, null);
	}

	public static synchronized void putData(int type, String data) {
		items.add(new Object[] { type, data });
	}

	/** The oldest item as { type, data }, or null when none is left. */
	public static synchronized Object[] getData() {
		return items.poll();
	}
}
