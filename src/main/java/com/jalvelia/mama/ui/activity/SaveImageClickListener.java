/*
 * Copies the image shown in SaveBlogImg into an "appMaster" folder on external storage. It first
 * checks that storage is mounted and that no earlier save happened. It then requires imgSrc to be
 * a file: URI, builds a new destination name from the source name through
 * CacheFiles.createTempFile, and copies the file. The success message is kept on the activity, so
 * later clicks only show it again.
 */
package com.jalvelia.mama.ui.activity;

import android.os.Environment;
import android.view.View;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.R;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.CacheFiles;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache.UiUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

final class SaveImageClickListener implements
		View.OnClickListener {

	private SaveBlogImg activity;

	SaveImageClickListener(SaveBlogImg activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!CacheFiles.isExternalStorageMounted()) {
			UiUtils.showLongToast(this.activity,
					R.string.cannot_save_img_whithout_sdcard);
			return;
		} else {
			// A non-null savedMessage means this activity already saved the image, so the earlier
			// path is shown instead of copying a second time.
			if (this.activity.savedMessage != null) {
				UiUtils.showLongToast(this.activity,
						this.activity.savedMessage);
				return;
			}
		}

		String desPath = Environment.getExternalStorageDirectory()
				.toString()
				+ "/appMaster/";
		URI imgSrcUri = null;

		try {
			// A malformed imgSrc leaves the URI null, and the scheme check below then reports a
			// failed save.
			imgSrcUri = new URI(this.activity.imgSrc);
		} catch (URISyntaxException e) {
		}
		// Only a local file can be copied.
		if (imgSrcUri == null || !"file".equals(imgSrcUri.getScheme())) {
			UiUtils.showLongToast(this.activity,
					R.string.img_save_failed);
			return;
		}
		File imgFile = new File(imgSrcUri);
		String fileName = imgFile.getName();
		// A name without "." keeps all of it as the prefix and gets no extension.
		int dot = fileName.lastIndexOf(".") >= 0 ? fileName.lastIndexOf(".") : fileName.length();
		String filePrefix = fileName.substring(0, dot);
		String fileExt = imgFile.getName();
		fileExt = fileExt.substring(dot,
				fileExt.length());

		// The destination path is replaced by the path createTempFile returns for this prefix and
		// extension inside the target folder.
		desPath = CacheFiles.createTempFile(desPath, filePrefix,
				fileExt);

		if (CacheFiles.copyFile(imgFile, new File(desPath))) {
			// The stored message combines the saved-to text and the full path, and the check at
			// the top of onClick reads it.
			this.activity.savedMessage = this.activity.getResources()
					.getString(R.string.img_saved_to)
					+ desPath;
			UiUtils.showLongToast(this.activity,
					this.activity.savedMessage);
		} else {
			UiUtils.showLongToast(this.activity,
					R.string.img_save_failed);
		}
	}

}
