/*
 * Dumps a table from an in-memory SQLite database to the log, reads the lines back by tag, and
 * checks the header and right-aligned rows.
 */
package app.tables;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TableDumperTest {

    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void dumpsHeaderAndRowsRightAlignedToTheWidestValue() {
        // A null path gives an in-memory database, which is discarded on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (id INTEGER, name TEXT)");
        TableDumper.dumpTable("empty", db, "t", null);
        // An empty table still logs its header line.
        assertEquals(List.of(" id  name"), logged("empty"));

        db.execSQL("INSERT INTO t VALUES (1, 'alpha')");
        db.execSQL("INSERT INTO t VALUES (22, NULL)");
        TableDumper.dumpTable("all", db, "t", null);
        // Each cell is right-aligned to one more than its column's widest entry, and columns are
        // joined by a space: id is 2 wide and is padded to 3, alpha is 5 wide so name pads to 6,
        // and NULL prints as null.
        assertEquals(List.of(" id   name", "  1  alpha", " 22   null"), logged("all"));

        TableDumper.dumpTable("names", db, "t", new String[] {"name"});
        assertEquals(List.of("  name", " alpha", "  null"), logged("names"));
        db.close();
    }
}
