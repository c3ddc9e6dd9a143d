/*
 * Writes every log line both to the Android log and, when external storage is mounted, to a log
 * file in the external storage root. Each public method prefixes the tag with the calling thread's
 * name, logs through android.util.Log, then calls writeLog. writeLog opens the file lazily through
 * openLogFile. The static printStream and fileReady flag are shared by all callers; a stream error
 * clears the flag so the next call tries to open the file again.
 */
package com.aldelio.pns;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public class Logger {
    private static String TAG = Logger.class.getName();
    private static PrintStream printStream;
    /**
     * True only once a PrintStream on the log file exists; writeLog checks it before every write.
     */
    private static boolean fileReady = false;

    private synchronized static void openLogFile() {
        if (fileReady) {
            return;
        }
        try {
            File dir = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = Environment.getExternalStorageDirectory();
            } else {
                dir = null;
            }
            if (null != dir) {
                File logFile = new File(dir, "vexio.log");
                // createNewFile does nothing when the file already exists, and the stream below
                // opens in append mode, so earlier entries are kept.
                logFile.createNewFile();
                Log.d("Vexio", TAG + " : Log to file : " + logFile);
                if (null != printStream) {
                    printStream.close();
                }
                // Autoflush is on, so each println reaches the file without an explicit flush.
                printStream = new PrintStream(new FileOutputStream(logFile, true), true);
                fileReady = true;
            }
        } catch (Exception e) {
            Log.e("Vexio", "init log stream failed", e);
        }
    }

    public static void debug(String tag, String msg) {
        // The thread name goes in front of the tag, giving tags such as "main:Tunnel" in both
        // outputs.
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.d("Vexio", tag + " : " + msg);
        writeLog("D", tag, msg, null);
    }

    private static void writeLog(String level, String tag, String msg, Throwable e) {
        if (!fileReady) {
            openLogFile();
        }
        if (null != printStream && !printStream.checkError()) {
            Date d = new Date(System.currentTimeMillis());
            // Each entry is the date (%tF) and time (%tT) in one bracket pair, then the level and
            // the tag in brackets, then the message, followed by the stack trace when a throwable
            // was given.
            printStream.printf("[%tF %tT][%s][%s]%s", d, d, level, tag, msg);
            printStream.println();
            if (null != e) {
                e.printStackTrace(printStream);
                printStream.println();
            }
        } else {
            // A missing or failed stream clears fileReady, so the next write calls openLogFile
            // again, which closes the old stream before opening a new one; while storage stays
            // unmounted, every write retries the open.
            fileReady = false;
        }
    }

    public static void debug(String tag, String msg, Throwable e) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.d("Vexio", tag + " : " + msg, e);
        writeLog("D", tag, msg, e);
    }

    public static void info(String tag, String msg) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.i("Vexio", tag + " : " + msg);
        writeLog("I", tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable e) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.i("Vexio", tag + " : " + msg, e);
        writeLog("I", tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.w("Vexio", tag + " : " + msg);
        writeLog("W", tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable e) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.w("Vexio", tag + " : " + msg, e);
        writeLog("W", tag, msg, e);
    }

    public static void error(String tag, String msg) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.e("Vexio", tag + " : " + msg);
        writeLog("E", tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable e) {
        tag = Thread.currentThread().getName() + ":" + tag;
        Log.e("Vexio", tag + " : " + msg, e);
        writeLog("E", tag, msg, e);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (null != printStream) {
            printStream.close();
        }
    }
}
