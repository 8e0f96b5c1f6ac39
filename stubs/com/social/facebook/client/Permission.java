package com.social.facebook.client;

/** Stand-in for the Facebook client library's permissions. */
public enum Permission {
	PUBLIC_PROFILE
}
