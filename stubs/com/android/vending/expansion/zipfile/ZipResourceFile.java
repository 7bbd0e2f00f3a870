// Replacement for the expansion-file zip library's reader: the entries of one or more zip files by
// name, a later file's entry standing over an earlier one's; java.util.zip does the reading.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    public static final class ZipEntryRO {
        public final String mFileName;
        final ZipFile zipFile;
        final ZipEntry entry;

        ZipEntryRO(ZipFile zipFile, ZipEntry entry) {
            this.mFileName = entry.getName();
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

    private final Map<String, ZipEntryRO> entries = new LinkedHashMap<String, ZipEntryRO>();

    /** Adds the entries of a zip file; a file that is not there adds none. */
    void addFile(File file) throws IOException {
        // A missing file is skipped here; the library's reader fails with an IOException when
        // asked to open a path that is not there.
        if (!file.isFile()) {
            return;
        }
        ZipFile zipFile = new ZipFile(file);
        Enumeration<? extends ZipEntry> all = zipFile.entries();
        while (all.hasMoreElements()) {
            ZipEntryRO entry = new ZipEntryRO(zipFile, all.nextElement());
            entries.put(entry.mFileName, entry);
        }
    }

    /** Returns the entry's contents, or null when no file holds that name. */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntryRO entry = entries.get(assetPath);
        return entry == null ? null : entry.zipFile.getInputStream(entry.entry);
    }

    /** Returns the entries in the order their files list them. */
    public ZipEntryRO[] getAllEntries() {
        return entries.values().toArray(new ZipEntryRO[0]);
    }
}
