/*
 * Provides local file helpers for cached content: finding the cache directory, loading bitmaps,
 * creating temp files, and copying or recursively deleting files. getCacheDir uses a per-app
 * folder on external storage when it is mounted. Otherwise it falls back to a "content/" folder
 * inside internal files storage. getCacheFilePath appends a message id or name to that directory.
 * clearContentCache empties the internal folder but keeps entries whose path contains "blogfile".
 * Internal paths are built from the static Application.context.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.aldelio.pns.Application;
import com.jalvelia.mama4f6aede23f4b1b65e488644c.db.AppConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存文件
 * 
 */
public final class CacheFiles
{
    /**
     * 加载图片
     * 
     * @param fileName
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String fileName, Context context)
    {
        // With a context, fileName is a name in the app's private files directory; without one, it
        // is a filesystem path. A missing file is logged and gives null. A file that does not
        // decode also gives null.
        Bitmap bitmap = null;
        try
        {
        	if (context != null) {
        		FileInputStream in = context.openFileInput(fileName);
        		bitmap = BitmapFactory.decodeStream(in);
        		closeQuietly(in);
        	} else {
        		File file = new File(fileName);
        		FileInputStream fis = new FileInputStream(file);
        		bitmap = BitmapFactory.decodeStream(fis);
        		closeQuietly(fis);
        	}
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取文件缓存的目录
     * 
     * @param mid
     *            blog id
     * @return
     */
    public static String getCacheFilePath(long mid)
    {
        // The id becomes decimal text, so id 42 maps to the cache directory followed by "42".
        return getCacheFilePath(String.valueOf(mid));
    }

    /**
     * 获取文件缓存的目录
     * 
     * @param postfix
     *            文件名
     * @return
     */
    public static String getCacheFilePath(String postfix)
    {
        // getCacheDir always ends with "/", so postfix is appended as a plain name and no
        // separator is added.
        return getCacheDir() + postfix;
    }

    /**
     * 创建临时文件
     * 
     * @param dir
     * @param fileNamePrefix
     * @param fileNameSubfix
     * @return String 返回文件名
     */
    public static String createTempFile(String dir, String fileNamePrefix, String fileNameSubfix)
    {
        File file = null;
        File path = new File(dir);
        // The underscore separates the caller's prefix from the random part createTempFile adds. A
        // prefix shorter than two characters gets a second one, as createTempFile needs three.
        String prefix = fileNamePrefix.length() < 2 ? fileNamePrefix + "__" : fileNamePrefix + "_";
        // Up to three attempts are made, and each IOException is ignored. Null is returned when
        // all three fail. Example: prefix "a" with suffix ".jpg" gives "a__", then random digits,
        // then ".jpg". fileNamePrefix must not be null, and dir must name an existing directory.
        for (int i = 0; i < 3; i++)
        {
            try
            {
                file = File.createTempFile(prefix, fileNameSubfix, path);
                return file.getAbsolutePath();
            }
            catch (IOException e)
            {
                continue;
            }
        }
        return null;
    }

    /**
     * 安静的关闭InputStream和OutputStream
     * 
     * @param closeable
     */
    private static void closeQuietly(Closeable closeable)
    {
        // Close failures are dropped, so cleanup paths never throw from here. A null argument is
        // simply skipped.
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException ioe)
        {
        }
    }

    /**
     * 判断外部存储器是否存在
     * 
     * @return
     */
    public static boolean isExternalStorageMounted()
    {
        String status = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so read-only media gives false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 递归删除文件夹
     * 
     * @param file
     * @return boolean 操作是否成功
     */
    public static boolean deleteRecursively(File file)
    {
        // Returns false for null or a missing path. Children are deleted first, because a
        // directory can only be removed once it is empty. The results of child deletions are
        // ignored, so the return value reports only whether the top entry itself was removed.
        if (file == null || !file.exists())
        {
            return false;
        }
        if (file.isFile())
        {
            return file.delete();
        }
        File[] fileList = file.listFiles();
        if (fileList != null && fileList.length > 0)
        {
            File item = null;
            for (int i = 0, size = fileList.length; i < size; i++)
            {
                item = fileList[i];
                if (item.isFile())
                {
                    item.delete();
                }
                else
                {
                    deleteRecursively(item);
                }
            }
        }
        return file.delete();
    }

    /**
     * 复制文件
     * 
     * @param source
     * @param dest
     * @return
     */
    public static boolean copyFile(File source, File dest)
    {
        // dest is created, or truncated if it exists. On success, both streams are closed inside
        // the try and nulled. On any IOException, both are closed quietly and false is returned,
        // and whatever was already written to dest stays there.
        boolean result = true;
        FileInputStream inS = null;
        FileOutputStream outS = null;

        try
        {
            // Copies in 8 KB chunks. read returns -1 at end of file, and only the len bytes
            // actually read from each chunk are written.
            byte[] bytes = new byte[8 * 1024];
            int len = -1;
            inS = new FileInputStream(source);
            outS = new FileOutputStream(dest);
            while ((len = inS.read(bytes)) != -1)
            {
                outS.write(bytes, 0, len);
            }
            inS.close();
            outS.flush();
            outS.close();
            inS = null;
            outS = null;
        }
        catch (IOException e)
        {
            result = false;
            closeQuietly(inS);
            closeQuietly(outS);
        }
        return result;
    }

    /**
     * 获取文件缓存目录
     * 
     * @return
     */
    public static String getCacheDir()
    {
        if (isExternalStorageMounted())
        {
            // Example: with app id 7 and storage mounted, the result is the external storage root
            // plus "/appMaster/7/".
            return Environment.getExternalStorageDirectory().toString() + "/appMaster/" + AppConfig.getAppId() + "/";
        }
        else
        {
            return getContentDir();
        }
    }

    /**
     * 判断文件是否存在
     * 
     * @param filePath
     * @return
     */
    public static boolean fileExists(String filePath)
    {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 文件存储的目录
     * 
     * @return
     */
    public static String getDataFilesDir()
    {
        // The trailing slash lets callers append a file name directly, as loadAdBitmap in UiUtils
        // does.
        return Application.context.getFilesDir().toString() + "/";
    }

    /**
     * 删除内部存储器files下content目录下的文件
     * 
     * @return
     */
    public static boolean clearContentCache()
    {
        // Returns false when the content directory does not exist. Otherwise every entry whose
        // absolute path does not contain "blogfile" is deleted, whether file or folder, and true
        // is returned.
        boolean succeed = false;
        File dir = new File(getContentDir());
        if (dir.exists())
        {
            File[] list = dir.listFiles();
            for (File file : list)
            {
                if (!file.getAbsolutePath().contains("blogfile"))
                {
                    deleteRecursively(file);
                }
            }
            succeed = true;
        }
        return succeed;
    }

    /**
     * 获取内部存储器files下content目录
     * 
     * @return
     */
    private static String getContentDir()
    {
        return Application.context.getFilesDir().toString() + "/" + "content/";
    }

}
