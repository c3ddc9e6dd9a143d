package com.jalvelia.mama4f6aede23f4b1b65e488644c.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * provide logging functions that print to a log file
 * 
 */
public final class FileLogger {

	/**
	 * The print stream for log to file
	 */
	private static PrintStream logStream;

	/**
	 * The flag check the init log that executed or not
	 */
	private static boolean initialized = false;

	/**
	 * Runs at most once successfully. If external storage is not mounted, or file creation fails,
	 * initialized stays false, so a later call tries again.
	 */
	public static synchronized void initLog() {
		if (!initialized) {
			try {
				File filePath = null;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					filePath = Environment.getExternalStorageDirectory();
				}
				if (filePath != null) {
					File logFile = new File(filePath, "exampleApp.log"); //$NON-NLS-1$
					// Has no effect if the file already exists.
					logFile.createNewFile();
					Log.d("EXAMPLE_APP", "LogUtil : Log to file : " + logFile); //$NON-NLS-1$ //$NON-NLS-2$
					if (logStream != null) {
						logStream.close();
					}
					// Opens in append mode so earlier runs' output is kept. Autoflush is on, so
					// each println reaches the file without an explicit flush.
					logStream = new PrintStream(new FileOutputStream(logFile, true), true);
					initialized = true;
				}
			} catch (Exception e) {
				Log.e("EXAMPLE_APP", "init log stream failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	/**
	 * Writes one line to the log file. Does nothing until initLog has succeeded.
	 */
	public static synchronized void e(String msg) {
		if (logStream != null) {
			logStream.println(msg);
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		if (logStream != null) {
			logStream.close();
		}
	}
}
