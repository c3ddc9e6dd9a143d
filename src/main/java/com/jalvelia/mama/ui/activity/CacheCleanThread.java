/*
 * Clears the content cache through CacheFiles on its own thread, keeping that work off the thread
 * that starts it.
 */
package com.jalvelia.mama.ui.activity;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;

final class CacheCleanThread extends Thread {

	private Init init;

	CacheCleanThread(Init init) {
		this.init = init;

	}

	@Override
	public final void run() {
		CacheFiles.clearContentCache();
		super.run();
	}

}
