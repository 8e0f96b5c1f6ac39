package com.social.facebook.client;

/** Stand-in for the Facebook client library's settings: the stand-in uses the app id alone. */
public class FacebookConfiguration {
	String appId;
}
