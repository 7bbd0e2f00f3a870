/*
 * Tests of Splashscreen's first start. It copies the bundled samayal database into the app's
 * database path only once, and when the expansion file is missing it downloads it behind a
 * progress dialog. In every case it then starts MainCategory. Downloads reach a FileServer on
 * loopback that is set as the JVM's http proxy and serves the sample file from stubs/files. After
 * each test the proxy settings are cleared and the server is stopped. The download finishes on the
 * main looper, so awaitStartedActivity idles the looper until the next screen has started.
 */
package com.fenberel.cooking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import server.FileServer;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {
    /**
     * The path is relative to the working directory. FileServer maps a request path onto its root
     * folder, so this file answers /cooking_assets/main.1.com.fenberel.cooking.obb when
     * stubs/files is the root.
     */
    static final File SERVED = new File("stubs/files/cooking_assets/main.1.com.fenberel.cooking.obb");
    final Application app = RuntimeEnvironment.getApplication();
    final File obb = new File(Environment.getExternalStorageDirectory(),
            "Android/obb/com.fenberel.cooking/main.1.com.fenberel.cooking.obb");
    FileServer server;

    @After
    public void stopServer() {
        // Clearing these means a later test without a server does not send its requests to a
        // stopped port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop();
        }
    }

    /** Puts the sample expansion file where Splashscreen looks for it. */
    static void placeExpansionFile(File obb) throws Exception {
        obb.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException, so a test places
        // the file at most once.
        Files.copy(SERVED.toPath(), obb.toPath());
    }

    @Test
    public void firstStartCopiesTheDatabaseOnceAndOpensTheCategoriesAtOnce() throws Exception {
        placeExpansionFile(obb);
        Robolectric.setupActivity(Splashscreen.class);

        File copy = app.getDatabasePath("samayal");
        try (InputStream asset = app.getAssets().open("samayal")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // With the expansion file already present, no dialog is shown and the categories open at
        // once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainCategory.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The marker time shows whether the second start writes the copy again; it must stay 1000.
        copy.setLastModified(1000);
        Robolectric.setupActivity(Splashscreen.class);
        assertTrue(new DBHelper(app).checkDataBase());
        assertEquals(1000, copy.lastModified());
    }

    @Test
    public void downloadsTheMissingExpansionFileBehindADialog() throws Exception {
        server = new FileServer(new File("stubs/files"));
        server.useAsHttpProxy();
        Robolectric.setupActivity(Splashscreen.class);

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The message ends in a single ellipsis character, not three dots.
        assertEquals("Please wait\u2026", shadowOf(dialog).getMessage().toString());
        assertEquals(MainCategory.class.getName(), awaitStartedActivity().getComponent().getClassName());
        // The dialog is already dismissed by the time MainCategory has been started.
        assertFalse(dialog.isShowing());
        assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(obb.toPath()));
    }

    @Test
    public void aFailedDownloadStillOpensTheCategoriesAndLeavesNoFile() throws Exception {
        server = new FileServer(new File("stubs"));  // has no cooking_assets folder, so it answers 404
        server.useAsHttpProxy();
        Robolectric.setupActivity(Splashscreen.class);

        assertEquals(MainCategory.class.getName(), awaitStartedActivity().getComponent().getClassName());
        // A failed download must leave no partial file, or a later start would take it as present.
        assertFalse(obb.exists());
    }

    /** Runs the main looper until the download's last step has started the next screen. */
    Intent awaitStartedActivity() throws InterruptedException {
        // This allows up to 200 rounds of 50 ms, about ten seconds. Each round runs the
        // main-thread tasks that the download thread posted, and the sleep gives that thread time
        // to progress.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was started");
    }
}
