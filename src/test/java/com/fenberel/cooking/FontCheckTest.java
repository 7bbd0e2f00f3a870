/*
 * Opens the app's Test activity and checks that its one TextView shows the Tamil sample in the
 * face the activity loaded.
 */
package com.fenberel.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontCheckTest {
    @Test
    public void showsTheTamilSampleInTheLathaFont() {
        // The name is written in full because the app's Test class would clash with the imported
        // org.junit.Test.
        com.fenberel.cooking.Test screen = Robolectric.setupActivity(com.fenberel.cooking.Test.class);
        TextView text = screen.findViewById(R.id.textview);
        assertEquals("சட்னி வகைகள்", text.getText().toString());
        assertNotNull(screen.face);
        assertEquals(screen.face, text.getTypeface());
    }
}
