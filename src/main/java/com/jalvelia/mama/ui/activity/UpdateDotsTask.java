/*
 * A TimerTask that, each time it runs, sends Init's handler an empty message with what 1005.
 */
package com.jalvelia.mama.ui.activity;

import java.util.TimerTask;

final class UpdateDotsTask extends TimerTask {

	private Init init;

	UpdateDotsTask(Init init) {
		this.init = init;
	}

	@Override
	public final void run() {
		// The work itself runs later on the handler's thread, not on the timer's thread.
		this.init.handler
				.sendEmptyMessage(1005);
	}

}
