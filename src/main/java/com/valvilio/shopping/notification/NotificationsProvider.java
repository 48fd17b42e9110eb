/*
 * Stores notification records in a local SQLite table and serves them through a content provider.
 * onCreate opens one writable database through the nested helper, and query and insert share that
 * handle. The helper creates the table on first use. On upgrade it drops the table and creates it
 * again, which discards the stored rows. A query cursor watches the requested URI, and insert
 * signals a change on the new row's URI, so open cursors on matching URIs can refresh.
 */
package com.valvilio.shopping.notification;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.valvilio.shopping.BuildConfig;

public class NotificationsProvider extends ContentProvider {

    /**
     * The schema version comes from the build's DATABASE_VERSION, so raising it makes existing
     * installs run onUpgrade.
     */
    private static final int databaseVersion = BuildConfig.DATABASE_VERSION;
    static final Uri contentUri = Uri.parse("content://jp.co.valvilio.Shopping.global.provider.pnp/notifications");

    private SQLiteDatabase database;

    static class DatabaseHelper extends SQLiteOpenHelper {

        private DatabaseHelper(Context context) {
            super(context, "pnp", null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            String qry = "CREATE TABLE notifications (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "title TEXT, " +
                    "link TEXT, " +
                    "message TEXT, " +
                    "image_url TEXT, " +
                    "rid TEXT, " +
                    "timestamp TEXT, " +
                    "marketplace TEXT NOT NULL, " +
                    "environment INTEGER, " +
                    "device_id TEXT NOT NULL);";

            database.execSQL(qry);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS notifications");
            onCreate(database);
        }
    }

    @Override
    public boolean onCreate() {
        DatabaseHelper helper = new DatabaseHelper(getContext());
        database = helper.getWritableDatabase();
        // Returning false tells the platform that the provider failed to start.
        return (database != null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("notifications");

        // A null or empty sort order falls back to the timestamp column, which is compared as text
        // because it is declared TEXT.
        if (sortOrder == null || sortOrder.equals("")) {
            sortOrder = "timestamp";
        }

        Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure. Only a positive id, such as 5, becomes
        // contentUri with /5 appended; any other result returns null.
        long row = database.insert("notifications", "", values);
        if (row > 0) {
            Uri _uri = ContentUris.withAppendedId(contentUri, row);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.rakuten.shopping.provider.pnp.notifications";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
