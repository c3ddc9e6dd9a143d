/*
 * Once started, calls AdConfigLoader.fetchConfig on this thread, passing Init's handler along with
 * Init itself.
 */
package com.jalvelia.mama.ui.activity;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.loader.AdConfigLoader;

final class AdConfigThread extends Thread {

	private Init init;

	AdConfigThread(Init init) {
		this.init = init;
	}

	@Override
	public final void run() {
		AdConfigLoader.fetchConfig(this.init.handler,
				this.init);
	}

}
