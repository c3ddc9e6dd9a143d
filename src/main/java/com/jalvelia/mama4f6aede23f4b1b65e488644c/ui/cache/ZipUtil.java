/*
 * Unpacks a zip archive into a directory with java.util.zip; FileDownloader calls it after writing
 * a download and treats false as failure.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {
    /**
     * Extracts every entry under outputDirectory. Zip, missing-file and IO failures end extraction
     * early and return false; a full extraction returns true.
     */
    public static boolean unzip(String zipFileName, String outputDirectory) {
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(new File(zipFileName));
            Enumeration en = zipFile.entries();
            ZipEntry zipEntry;
            OutputStream out;
            InputStream in;
            int len = 0;
            byte buffer[] = new byte[2048];
            File base = new File(outputDirectory);
            while (en.hasMoreElements()) {
                zipEntry = (ZipEntry) en.nextElement();
                // The entry name is resolved under the output directory, so names with ".." or
                // absolute-looking segments go through the check below.
                final File childFile = new File(base, zipEntry.getName());
                // 跳过会解压到目标目录之外的条目
                if (!childFile.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                    // Canonical paths resolve ".." and symbolic links, and the appended separator
                    // keeps a sibling such as "out2" from matching a base of "out". A skipped
                    // entry does not fail the extraction.
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    childFile.mkdirs();
                } else {
                    // Parent directories are created here because a file entry can come before its
                    // directory entry, or have none.
                    if (!childFile.getParentFile().exists()) {
                        childFile.getParentFile().mkdirs();
                    }
                    // An existing file at that path is overwritten.
                    out = new FileOutputStream(childFile);
                    in = zipFile.getInputStream(zipEntry);
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }
            zipFile.close();
            return true;
        } catch (IOException e) {
        }
        return false;
    }
}
