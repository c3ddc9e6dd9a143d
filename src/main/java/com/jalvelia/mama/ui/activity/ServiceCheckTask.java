package com.jalvelia.mama.ui.activity;

import java.util.TimerTask;

final class ServiceCheckTask extends TimerTask {

	private Init init;

	ServiceCheckTask(Init init) {
		this.init = init;
	}

	@Override
	public final void run() {
		this.init.handler
				.sendEmptyMessage(1005);
	}

}
