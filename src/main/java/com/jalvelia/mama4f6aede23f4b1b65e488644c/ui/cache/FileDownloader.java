/*
 * Downloads a zip archive over HTTP into the cache directory, unpacks it into a folder named after
 * the download and records it with MessageDb.markViewed, reporting the outcome as integer codes.
 * download runs fetch on a new thread through DownloadCallable and a FutureTask, blocks until it
 * finishes, then posts a final progress message to the handler set with setProgressHandler. The
 * output file is opened once in the constructor and closed in fetch's finally block, so an
 * instance serves one download. Progress messages use what 10001, with a state in arg1 and a
 * percentage or result code in arg2.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProxySelector;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.MessageDb;

public final class FileDownloader {
    private ContentLoader loader;

    private int progressMessage;

    /**
     * Stays null when the file cannot be opened; fetch then returns 2104 without touching the
     * network.
     */
    private FileOutputStream output;

    private FutureTask task;

    /**
     * Null until setProgressHandler gets a non-null handler; until then sendProgress drops every
     * message.
     */
    private Handler progressHandler;

    private Context context;

    private String name;

    private String extension;

    public FileDownloader(ContentLoader loader, Context context, String name, String extension) {
        this.loader = loader;
        this.progressMessage = 10001;
        this.context = context;
        this.name = name;
        this.extension = extension;
        // The file name is name plus "." plus extension, so a name of 42 with extension zip gives
        // "42.zip".
        String fileName = buildFileName();
        //默认保存到sd卡下面的cache目录
        if (CacheFiles.isExternalStorageMounted()) {
            // Both branches open the same file in CacheFiles.getCacheDir(); the SD card variant
            // returns null if storage stopped being mounted after the check above.
            this.output = openSdCardOutput(fileName);
        } else {
            this.output = openOutput(fileName);
        }
    }

    private String buildFileName() {
        return this.name + "." + this.extension;
    }

    /**
     * Sends what = progressMessage, arg1 = state and arg2 = progress to the handler's target;
     * nothing is sent without a handler.
     */
    private void sendProgress(int state, int progress) {
        if (this.progressHandler != null) {
            this.progressHandler.obtainMessage(this.progressMessage, state, progress, null).sendToTarget();
        }
    }

    /**
     * Creates the cache directory if missing and opens the file for writing, which truncates an
     * existing file; returns null when storage is unmounted or the file cannot be opened.
     */
    private static FileOutputStream openSdCardOutput(String fileName) {
        if (CacheFiles.isExternalStorageMounted()) {
            File dir = new File(CacheFiles.getCacheDir());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream output = null;
            try {
                File file = new File(dir, fileName);
                output = new FileOutputStream(file);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            return output;
        } else {
            return null;
        }
    }

    /**
     * Same as openSdCardOutput without the mount check; a FileNotFoundException is printed and
     * null returned.
     */
    private static FileOutputStream openOutput(String fileName) {
        File dir = new File(CacheFiles.getCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream output = null;
        try {
            File file = new File(dir, fileName);
            output = new FileOutputStream(file);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return output;
    }

    /**
     * A null or blank url returns 0 at once with no thread and no progress message. Otherwise the
     * caller blocks in get until fetch ends, and a cancelled, interrupted or failed task becomes
     * 1009. Success (1003) and 1009 are sent as the state with arg2 -1; any other code goes out as
     * state 1004 with the code in arg2, so an HTTP 404 gives fetch 2108 and the message 10001,
     * 1004, 2108.
     */
    public final int download(String url) {
        int result = 0;
        if (url != null && url.trim().length() > 0) {
            Callable task = new DownloadCallable(this, url);
            this.task = new FutureTask(task);
            new Thread(this.task).start();
            try {
                result = ((Integer) this.task.get()).intValue();
            } catch (CancellationException cex) {
                result = 1009;
            } catch (InterruptedException ex) {
                result = 1009;
            } catch (ExecutionException ex) {
                result = 1009;
            }
            if (result == 1003) {
                sendProgress(1003, -1);
            } else if (result == 1009) {
                sendProgress(1009, -1);
            } else {
                sendProgress(1004, result);
            }
        }
        return result;
    }

    /**
     * A null handler is ignored, so a handler once set cannot be cleared here.
     */
    public final void setProgressHandler(Handler handler) {
        if (handler != null) {
            this.progressHandler = handler;
        }
    }

    /**
     * Runs on the download thread. Returns 1003 after the archive is written, unpacked, deleted
     * and marked viewed; every other path returns an error code and deletes the partial file.
     */
    protected final int fetch(String url) {
        if (this.output == null) {
            return 2104;
        }
        int result = 0;
        //获取文件拆分之后保存的目标目录
        String dir = CacheFiles.getCacheDir();
        //获取存储的文件名称
        String fileName = buildFileName();
        DefaultHttpClient client = new DefaultHttpClient();
        // Routes through the proxy chosen by the default ProxySelector, with 30-second connect and
        // socket read timeouts.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        client.getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
        client.getParams().setParameter("http.socket.timeout", Integer.valueOf(30000));
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 deletes the partial file and maps the status to a code:
            // 400 to 2105, 401 to 2106, 403 to 2107, 404 to 2108, 500 to 2109, 502 to 2110,
            // anything else to 2000.
            if (statusCode != 200) {
                // 删除本地临时文件
                File localFile = new File(dir + fileName);
                CacheFiles.deleteRecursively(localFile);
                switch (statusCode) {
                    case 400:
                        result = 2105;
                        break;
                    case 401:
                        result = 2106;
                        break;
                    case 403:
                        result = 2107;
                        break;
                    case 404:
                        result = 2108;
                        break;
                    case 500:
                        result = 2109;
                        break;
                    case 502:
                        result = 2110;
                        break;
                    default:
                        result = 2000;
                }
            } else {
                HttpEntity entity = response.getEntity();
                // getContentLength returns -1 when the response gives no length.
                int allSize = (int) entity.getContentLength();
                int doneSize = 0;
                InputStream inStream = entity.getContent();
                if (inStream == null) {
                    result = 2104;
                } else {
                    try {
                        byte[] buffer = new byte[4096];
                        int read = 0;
                        while ((read = inStream.read(buffer)) != -1) {
                            this.output.write(buffer, 0, read);
                            doneSize += read;
                            // Percent done in float arithmetic; 2048 of 8192 bytes gives 25.
                            int completed = (int) ((float) doneSize / allSize * 100.0F);
                            sendProgress(1008, completed);
                        }
                        // Closing before unzip flushes every byte to the file that ZipUtil opens.
                        this.output.close();
                        //解析出文件
                        if (!ZipUtil.unzip(dir + fileName, dir + name)) {
                            throw new IOException(this.name + " unzip failed");
                        }
                        //删除原生下载的文件
                        CacheFiles.deleteRecursively(new File(dir + fileName));
                        // 将缓存文件名称写入数据库
                        MessageDb.getInstance().markViewed(this.name);
                        // Returning here still runs the finally block, which shuts the client down
                        // and closes the stream a second time.
                        return 1003;
                    } catch (Exception ex) {
                        // Any failure while reading, writing, unzipping or marking maps to 2003,
                        // not to the IOException codes below.
                        CacheFiles.deleteRecursively(new File(dir + fileName));
                        result = 2003;
                    }
                }
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException and ConnectTimeoutException are both IOException subtypes,
            // so their clauses must come before the IOException clause or Java rejects that clause
            // as already caught; a read timeout lands in the IOException clause as 2002.
            CacheFiles.deleteRecursively(new File(dir + fileName));
            result = 2001;
        } catch (ConnectTimeoutException e) {
            CacheFiles.deleteRecursively(new File(dir + fileName));
            result = 2004;
        } catch (IOException e) {
            CacheFiles.deleteRecursively(new File(dir + fileName));
            result = 2002;
        } finally {
            // Each call makes its own client, so shutting its connection manager down frees that
            // call's connections.
            client.getConnectionManager().shutdown();
            try {
                this.output.close();
            } catch (IOException e) {
            }
        }
        return result;
    }
}
