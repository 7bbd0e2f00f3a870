/*
 * Checks DBHelper's open flag: createDataBase copies the database but leaves it closed,
 * openDatabase opens it and close closes it again, so getDbStatus reports only whether a
 * connection is open.
 */
package com.fenberel.cooking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    @Test
    public void openDatabaseOpensTheCopyAndCloseClosesIt() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
        assertFalse(helper.getDbStatus());
        helper.openDatabase();
        assertTrue(helper.getDbStatus());
        helper.close();
        assertFalse(helper.getDbStatus());
    }
}
