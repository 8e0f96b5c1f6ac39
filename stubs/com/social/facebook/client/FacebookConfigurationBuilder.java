package com.social.facebook.client;

import com.facebook.SessionDefaultAudience;

/** Stand-in for the Facebook client library's settings builder: it keeps the app id, which the stand-in uses. */
public class FacebookConfigurationBuilder {
	private final FacebookConfiguration configuration = new FacebookConfiguration();

	public FacebookConfigurationBuilder setAppId(String appId) {
		configuration.appId = appId;
		return this;
	}

	public FacebookConfigurationBuilder setNamespace(String namespace) {
		return this;
	}

	public FacebookConfigurationBuilder setPermissions(Permission[] permissions) {
		return this;
	}

	public FacebookConfigurationBuilder setDefaultAudience(SessionDefaultAudience audience) {
		return this;
	}

	public FacebookConfigurationBuilder setAllPermissionsAtOnce() {
		return this;
	}

	public FacebookConfiguration build() {
		return configuration;
	}
}
