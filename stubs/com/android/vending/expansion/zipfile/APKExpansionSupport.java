// Replacement for the expansion-file zip library's entry point: finds the app's expansion files in
// external storage's Android/obb/<package>/ and opens them with ZipResourceFile.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
    /**
     * Returns an empty reader when no file exists; the library's version returns null then.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        String packageName = context.getPackageName();
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
        ZipResourceFile zip = new ZipResourceFile();
        zip.addFile(new File(folder, "main." + mainVersion + "." + packageName + ".obb"));
        if (patchVersion > 0) {
            zip.addFile(new File(folder, "patch." + patchVersion + "." + packageName + ".obb"));
        }
        return zip;
    }
}
