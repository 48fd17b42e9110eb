/*
 * Stores serialized event strings as rows of one SQLite table and exposes them as a ClosableQueue.
 * The constructor creates the database file and table directly when the file is absent, since
 * onCreate and onUpgrade do nothing, then keeps one writable connection for the object's lifetime.
 * add appends rows up to a cap of 5000, take reads up to a given count from the start of a table
 * query, and discard deletes rows by consecutive _id values starting at the lowest one found.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class SqlEventDatabase extends SQLiteOpenHelper implements ClosableQueue<String> {
    private static final String createTableSql = String.format("CREATE TABLE IF NOT EXISTS %s " +
        "(_id INTEGER PRIMARY KEY, parameters VARCHAR);", "rakuten_analytics");
    /**
     * Static, so inserts from every instance in the process share one monitor; reads and deletes
     * do not take it.
     */
    private static final Object lock = new Object();
    @NonNull private final Logger logger = new Logger();
    private final String databaseName;
    private final SQLiteDatabase database;

    SqlEventDatabase(final Context context, final String databaseName) {
        super(context, databaseName, null, 1);
        this.databaseName = databaseName;
        // Must run before openDatabase: the helper's onCreate adds no table, so this is the only
        // place the table is made.
        createDatabaseIfMissing(context);
        database = openDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //N/A
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //N/A
    }

    private void createDatabaseIfMissing(final Context context) {
        final File databaseFile = context.getDatabasePath(databaseName);
        if (databaseFile.exists()) {
            logger.debug("Database already exists, will not create new one");
        } else {
            logger.debug("Creating new database");
            final SQLiteDatabase db = context.openOrCreateDatabase(databaseName,
                Context.MODE_PRIVATE, null);
            db.execSQL(createTableSql);
            db.close();
        }
    }

    @Nullable
    private SQLiteDatabase openDatabase() throws SQLException {
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (SQLException sqlEx) {
            logger.error(sqlEx, "Failed to open database connection");
            // A second attempt after a logged failure; if it throws again the SQLException leaves
            // the constructor.
            db = getWritableDatabase();
        }

        logger.debug("Database connection is now open");
        return db;
    }

    @Override
    public void add(@NonNull String item) {
        // At 5000 or more stored rows the item is dropped without notice; the count comes from a
        // full-table query on each call.
        if (size() >= 5000) {
            return;
        }
        synchronized (lock) {
            final ContentValues cv = new ContentValues();
            cv.put("parameters", item);
            database.insert("rakuten_analytics", null, cv);
        }
    }

    @Override
    @NonNull
    public Collection<String> take(final int max) {
        final Collection<String> list = new ArrayList<>();
        final Cursor cursor = database.query("rakuten_analytics", null, null, null,
            null, null, null);
        logger.debug("Loaded %d records from db", cursor.getCount());

        final int nameIndex = cursor.getColumnIndex("parameters");
        while (cursor.moveToNext()) {
            final String etpStr = cursor.getString(nameIndex);
            list.add(etpStr);
            // Stops once max rows are read, e.g. max 3 breaks after position 2; with max of 0 or
            // below the first row is still returned because the check follows the add.
            if (cursor.getPosition() >= max - 1) {
                break;
            }
        }
        cursor.close();
        return list;
    }

    @Override
    public int size() {
        final Cursor cursor = database.query("rakuten_analytics", null, null, null,
            null, null, null);
        final int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Override
    public boolean discard(final int max) {
        final long lowestRowId = firstRowId();
        if (lowestRowId < 0) {
            // No rows in the database, nothing to discard.
            return false;
        }
        long id = lowestRowId;
        try {
            // Deletes ids from lowest to lowest+max-1 one row at a time, e.g. lowest 7 and max 3
            // removes 7, 8 and 9; the first id that matches no row ends the loop with false.
            while (id < max + lowestRowId) {
                final int result = database.delete("rakuten_analytics", "_id=" + id, null);
                if (result == 0) {
                    logger.debug("Tried to delete % rows, but after %d rows no more " +
                        "rows were affected", max, result);
                    return false;
                }
                id += 1;
            }
        } catch (SQLException sqlEx) {
            // A delete error is logged and the method still reports true.
            logger.error(sqlEx, "failed to delete all %d rows in the db", max);
        }
        return true;
    }

    private long firstRowId() {
        final Cursor cursor = database.query("rakuten_analytics", null,
            null, null, null, null, null);
        final long result;
        // Takes the first row the unordered query yields; -1 tells discard the table is empty.
        if (cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex("_id");
            final String idString = cursor.getString(idIndex);
            result = Long.parseLong(idString);
        } else {
            result = -1;
        }
        cursor.close();
        return result;
    }
}
