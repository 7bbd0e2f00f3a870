/*
 * Chains screens by building each activity named in the previous one's next started intent, with
 * that intent, until a screen starts none. A showing dialog holds the chain, and the main looper
 * is idled every 50 ms so the download's posted steps can run and close the dialog. Only the last
 * screen is printed: its visible TextViews, depth-first in child order.
 */
package com.fenberel.cooking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.FileServer;

/**
 * Starts the app as Android's launcher would, with Robolectric as the host: the download stand-in
 * runs as the http proxy, Splashscreen opens, each screen that the app starts is created in turn,
 * and the texts of the screen left open are printed. The README's start command runs it; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        FileServer server = new FileServer(new File("stubs/files"));
        server.useAsHttpProxy();
        // This is the action and category Android's launcher sends, so Splashscreen starts as from
        // a home-screen tap.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenberel.cooking", Splashscreen.class.getName());
        Activity screen = null;
        while (next != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            while (dialog != null && dialog.isShowing()) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A null intent ends the loop, and screen keeps the last activity built.
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    static void print(View view) {
        // isShown is false for a view that is hidden itself or has a hidden ancestor, so an empty
        // INVISIBLE half of a dish row prints nothing.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
