package com.jalvelia.mama.ui.activity;

final class OAuthRef {

	private OAuth oauth;

	OAuthRef(OAuth oauth) {
		this.oauth = oauth;
	}

}
