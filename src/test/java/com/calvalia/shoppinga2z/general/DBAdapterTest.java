/*
 * Checks that a contact written through DBAdapter can be read back using the row id that
 * insertContact returns.
 */
package com.calvalia.shoppinga2z.general;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void insertedContactIsStored() {
        DBAdapter dbAdapter = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        long rowId = dbAdapter.insertContact("Ann Lee", "ann@example.org");
        Cursor c = dbAdapter.getContact(rowId);
        // Reads columns 1 and 2, which must hold the two inserted values in that order.
        assertEquals("Ann Lee ann@example.org", c.getString(1) + " " + c.getString(2));
        c.close();
        dbAdapter.close();
    }
}
