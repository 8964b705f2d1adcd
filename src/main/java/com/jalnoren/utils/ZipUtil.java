/*
 * Extracts every entry of a zip file into a folder, streaming each file's bytes through one
 * buffer. Folders named in the archive are created, and so are the parent folders of files.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public class ZipUtil {

    /**
     * 把 zipPath 解压到目录 folderPath
     */
    public static void unzip(String zipPath, String folderPath) throws IOException {
        // The outer try closes the zip stream even when an entry fails. An IOException reaches the
        // caller, and files already extracted stay on disk.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            // getNextEntry moves the stream to the next entry's data, so the reads below see only
            // that entry's bytes.
            while ((entry = in.getNextEntry()) != null) {
                // Entry names are resolved under folderPath, keeping the archive's folder layout.
                File file = new File(folderPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Needed because an archive may list a file without a separate entry for its
                // folder.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry, ending the loop. An
                    // existing file of the same name is overwritten.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
