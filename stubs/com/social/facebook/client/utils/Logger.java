package com.social.facebook.client.utils;

/** Stand-in for the Facebook client library's logger switch. */
public class Logger {
	public static boolean debugEnabled;
}
