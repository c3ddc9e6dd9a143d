/*
 * Stops the shared push controller; PushService.onDestroy runs it on the executor.
 */
package com.aldelio.pns.service;

final class ShutdownTask implements Runnable {
	private PushService pushService;
	
	ShutdownTask(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public final void run() {
        PushService.pushController.stop();
    }
}
