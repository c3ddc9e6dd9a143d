/*
 * Confirm handler for the clear-cache dialog: it disables the clear-images control, then starts a
 * cache sync that reports back through the Settings handler.
 */
package com.jalvelia.mama.ui.activity;

import android.content.DialogInterface;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheTrimmer;

/**
 * 清除缓存确认对话框事件处理
 */
final class ClearCacheDialogListener implements DialogInterface.OnClickListener{
	
	private Settings settings;
	
	ClearCacheDialogListener(Settings settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		settings.clearAllImage.setEnabled(false);
		CacheTrimmer.syncCache(settings.handler);
	}
}
