/*
 * Extracts every entry of a zip archive into the folder that holds the archive, skips entries
 * whose names start with "." or "_", and aborts on any entry whose canonical path falls outside
 * that folder. Directory entries are created one level at a time. The last directory entry seen is
 * then renamed to targetFolder. Failures to create a directory, a failed rename, or an archive
 * with no directory entry are reported to NonFatalErrorTracker and raised as IOException.
 */
package com.valvilio.shopping.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips zip files.
 */
public class UnzipUtils {
    private UnzipUtils() {
    }

    /**
     * Extracts the zip file next to it and renames the last extracted folder to targetFolder.
     *
     * @param context      {@link Context}
     * @param zipFilePath  zip file path.
     * @param targetFolder target folder.
     * @throws IOException IO exception,maybe file not found.
     */
    public static void unzip(Context context, @NonNull String zipFilePath, String targetFolder)
            throws IOException {
        String parentFolderPath = new File(zipFilePath).getParent();
        // Holds the most recent directory entry; it stays null when the archive contains only
        // files.
        String newFolderPath = null;

        try (FileInputStream fis = new FileInputStream(zipFilePath);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {

            ZipEntry ze;
            int count;
            byte[] buffer = new byte[2048];
            while ((ze = zis.getNextEntry()) != null) {
                final String name = ze.getName();
                // The test is on the full entry name, so files nested under such a folder, like
                // "_x/a.txt", are skipped too.
                if (name.startsWith(".") || name.startsWith("_")) {
                    continue;
                }
                String filePath = parentFolderPath + "/" + name;
                // The trailing separator matters: with base "/data/app/", a path like
                // "/data/app2/f" fails the prefix test instead of passing as "/data/app".
                String basePath = new File(parentFolderPath + "/").getCanonicalPath() + File.separator;
                if (!new File(filePath).getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Zip entry outside extraction folder: " + name);
                }
                if (ze.isDirectory()) {
                    File f = new File(filePath);
                    // mkdir creates a single level, so a parent needs its own earlier entry; the
                    // exists check makes a repeated directory entry harmless.
                    if (!f.exists() && !f.mkdir()) {
                        NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, "", "make directory failed");
                        throw new IOException();
                    }
                    // The last directory wins: entries "a/" then "a/b/" leave "<parent>/a/b" to be
                    // renamed, not "a".
                    newFolderPath = filePath;
                } else {
                    try (
                            FileOutputStream fout = new FileOutputStream(filePath);
                            BufferedOutputStream bos = new BufferedOutputStream(fout, buffer.length)
                    ) {
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive.
                        while ((count = zis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, count);
                        }
                        bos.flush();
                        zis.closeEntry();
                    }
                }
            }

            if (newFolderPath != null) {
                final File file = new File(newFolderPath);
                final File targetFile = new File(targetFolder);
                // renameTo reports failure through its return value instead of throwing, so the
                // result is checked here.
                if (!file.renameTo(targetFile)) {
                    NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "rename folder name failed");
                    throw new IOException();
                }
            } else {
                NonFatalErrorTracker.reportNonFatal(NonFatalErrorTracker.Ticket.GAA143, null, "no folder in zip file");
                throw new IOException();
            }
        }
    }
}
