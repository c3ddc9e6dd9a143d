/*
 * Runs submitted Runnables on one shared single-thread executor, so tasks run one at a time in
 * submission order; execute rebuilds it if the field is null.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
	
	private static ExecutorService executor;
	
	static {
		initExecutor();
	}
	
	private static synchronized void initExecutor() {
		BackgroundExecutor.executor = Executors.newSingleThreadExecutor();
	}
	
	public static synchronized void execute(Runnable runnable) {
		if(executor == null) {
			initExecutor();
		}
		executor.execute(runnable);
	}
	
	
}
