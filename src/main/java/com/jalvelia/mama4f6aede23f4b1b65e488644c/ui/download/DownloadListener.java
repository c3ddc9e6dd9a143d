/*
 * Callbacks for a download's progress total, its completion, and the id and path of a saved file.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.download;

public interface DownloadListener {

	public abstract void onProgress(long downloadTotal);

	public abstract void onFinish();

	public abstract void onFileSaved(long _id, String path);
}
