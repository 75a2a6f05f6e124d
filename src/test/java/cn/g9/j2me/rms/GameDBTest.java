/*
 * Checks GameDB against the emulator's record store. Records are added, overwritten, deleted and
 * enumerated, and what stays is read back after the store is closed and reopened by the same name.
 */
package cn.g9.j2me.rms;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;

@RunWith(MIDletRunner.class)
public class GameDBTest {

    @Test
    public void recordsAreAddedSetReadDeletedAndListed() throws Exception {
        GameDB db = new GameDB("scores");
        int first = db.addData(new byte[]{1, 2, 3});
        int second = db.addData(new byte[]{9});
        int empty = db.addData(new byte[0]);
        assertEquals(3, db.getNumRecords());
        // The next record id is expected to be one past the id given to the last add.
        assertEquals(empty + 1, db.getNextRecordID());
        assertArrayEquals(new byte[]{1, 2, 3}, db.getRecord(first));

        db.setRecored(new byte[]{4, 5}, first);
        assertArrayEquals(new byte[]{4, 5}, db.getRecord(first));

        db.deleteRecord(second);
        db.deleteRecord(empty);//an empty record is left in place
        assertNull(db.getRecord(second));
        int[] ids = db.enumerate();
        java.util.Arrays.sort(ids);
        // Only first and the empty record remain; enumerate's order is not relied on, hence the
        // sort.
        assertArrayEquals(new int[]{first, empty}, ids);
        assertTrue(db.getSize() > 0);
        db.close();

        // Reopening by name shows the overwrite reached the store itself, not just the open
        // instance.
        GameDB again = new GameDB("scores");
        assertArrayEquals(new byte[]{4, 5}, again.getRecord(first));
        again.close();
    }
}
