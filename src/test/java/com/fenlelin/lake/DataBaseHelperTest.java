/*
 * Tests DataBaseHelper on a real SQLite database under Robolectric. A play record is inserted once
 * per user and movie and updated on later calls. A face record is stored with onface set to 1.
 * onUpgrade empties both tables and leaves them usable.
 */
package com.fenlelin.lake;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlelin.lake.db.DataBaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    @Test
    public void playIsInsertedThenUpdatedPerUserAndFaceRowInserted() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each list gives username, movie id, play time, a fourth value not checked here, and
        // movie length. The second call for the same user and movie updates the existing row,
        // while a different user gets a new row.
        helper.movieplaytoInsert(db, Arrays.asList("lake", "7", "00:10", "0", "01:30"));
        helper.movieplaytoInsert(db, Arrays.asList("lake", "7", "00:45", "0", "01:30"));
        helper.movieplaytoInsert(db, Arrays.asList("hu", "7", "00:05", "0", "01:30"));
        Cursor plays = db.rawQuery("select username, movies_id, play_time, movies_time from study_info order by study_id", null);
        // Three calls leave two rows, because the repeat for the same user and movie did not
        // insert a new one.
        assertEquals(2, plays.getCount());
        plays.moveToFirst();
        // The stored play time is the later 00:45, and the movie id reads back as an integer.
        assertEquals("lake 7 00:45 01:30", plays.getString(0) + " " + plays.getInt(1) + " " + plays.getString(2) + " " + plays.getString(3));
        plays.moveToNext();
        assertEquals("hu 00:05", plays.getString(0) + " " + plays.getString(2));

        // facetoInsert takes username, movie id and play time, and the row it writes has onface
        // set to 1.
        helper.facetoInsert(db, Arrays.asList("lake", "7", "00:45"));
        Cursor faces = db.rawQuery("select username, movies_id, play_time, onface from facedata", null);
        assertEquals(1, faces.getCount());
        faces.moveToFirst();
        assertEquals("lake 7 00:45 1", faces.getString(0) + " " + faces.getInt(1) + " " + faces.getString(2) + " " + faces.getInt(3));
    }

    @Test
    public void upgradeDropsAndRecreatesTheTables() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.movieplaytoInsert(db, Arrays.asList("lake", "7", "00:10", "0", "01:30"));
        helper.facetoInsert(db, Arrays.asList("lake", "7", "00:10"));
        // Called directly with versions 1 and 2; afterwards both tables exist and are empty.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, db.rawQuery("select * from study_info", null).getCount());
        assertEquals(0, db.rawQuery("select * from facedata", null).getCount());
        // A later insert that succeeds shows facedata was created again, not only dropped.
        helper.facetoInsert(db, Arrays.asList("lake", "7", "00:45"));
        assertEquals(1, db.rawQuery("select * from facedata", null).getCount());
    }
}
