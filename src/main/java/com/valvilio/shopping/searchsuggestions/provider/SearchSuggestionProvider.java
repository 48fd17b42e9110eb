/*
 * Serves the keyword suggestion table through a content URI, backed by KeywordDatabase in
 * keywords.db. A UriMatcher routes the search framework's suggestion query path and the
 * "suggestions" path to whole-table queries capped at ten rows, and "suggestions/<id>" to a single
 * row. Writes go through insert, a transactional bulkInsert that stamps each row with the current
 * mall id, and delete, which empties the table. Each of these notifies observers. Update always
 * throws.
 */
package com.valvilio.shopping.searchsuggestions.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;

import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.searchsuggestions.KeywordDatabase;

public class SearchSuggestionProvider extends ContentProvider {

    private KeywordDatabase database;

    UriMatcher uriMatcher;
    private static final int ALL_ROWS = 1;
    private static final int ALL_ROWS_VIRTUAL = 2;
    private static final int ONLY_ONE_ROW = 3;

    /**
     * Its authority equals AUTHORITY and its path matches ALL_ROWS_VIRTUAL, which is the only code
     * insert accepts.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://jp.co.valvilio.Shopping.global.searchsuggestions.provider.SearchSuggestionProvider/suggestions");
    private static final String AUTHORITY = "jp.co.valvilio.Shopping.global.searchsuggestions.provider.SearchSuggestionProvider";


    public SearchSuggestionProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // The search framework queries SUGGEST_URI_PATH_QUERY to get suggestions, so that path
        // reads the same table as "suggestions".
        uriMatcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, ALL_ROWS);
        uriMatcher.addURI(AUTHORITY, "suggestions", ALL_ROWS_VIRTUAL);
        uriMatcher.addURI(AUTHORITY, "suggestions/#", ONLY_ONE_ROW);
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper creates or upgrades the file only on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        database = new KeywordDatabase(getContext(), "keywords.db");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        Cursor cursor = null;
        // An unmatched URI leaves cursor null, and null is returned.
        switch (uriMatcher.match(uri)) {
            case ALL_ROWS_VIRTUAL:
                cursor = queryTable(strings, s, strings1, s1);
                break;
            case ALL_ROWS:
                cursor = queryTable(strings, s, strings1, s1);
                break;
            case ONLY_ONE_ROW:
                String string = uri.getLastPathSegment();
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables("table_suggestions");
                // Returns the id and text of the row whose _ID equals the last path segment. The
                // segment is bound as an argument, and the result is limited to one row.
                cursor = queryBuilder.query(database.getReadableDatabase(),
                        new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1},
                        BaseColumns._ID + " = ?",
                        new String[]{string},
                        null,
                        null,
                        null,
                        "1");
                break;
        }
        if (cursor != null) {
            // Lets this cursor's observers react when notifyChange is called on the same URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL_ROWS:
                return "vnd.android.cursor.dir/vnd.android.search.suggest";
            case ALL_ROWS_VIRTUAL:
                return "vnd.android.cursor.dir/vnd.android.search.suggest";
            case ONLY_ONE_ROW:
                return "vnd.android.cursor.item/vnd.android.search.suggest";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase mDb = database.getWritableDatabase();
        long id;
        // Only the "suggestions" path can insert; any other URI throws before the database is
        // touched.
        switch (uriMatcher.match(uri)) {
            case ALL_ROWS_VIRTUAL:
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri" + uri);
        }
        id = mDb.insert(
                "table_suggestions",
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                contentValues);

        // SQLiteDatabase.insert returns -1 on failure, and autoincrement ids start at 1, so any id
        // up to 0 means no row was written.
        if (id <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // The returned URI ends in the suggestion text, not the row id, for example
        // ".../suggestions/shoes".
        Uri newUri = Uri.withAppendedPath(CONTENT_URI, contentValues.getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1));
        getContext().getContentResolver().notifyChange(newUri, null, false);

        return newUri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        SQLiteDatabase mDb = database.getWritableDatabase();
        // One transaction covers every row: if any execute throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole batch back.
        mDb.beginTransaction();
        SQLiteStatement statement = null;
        try {
            String sql = "INSERT INTO "
                    + "table_suggestions"
                    + " ( "
                    + SearchManager.SUGGEST_COLUMN_TEXT_1
                    + ", mall_id"
                    + ", input_keyword"
                    + " ) VALUES (?, ?, ?);";

            // Compiles the statement once and rebinds it for each row, instead of building SQL for
            // every value.
            statement = mDb.compileStatement(sql);
            for (int i = 0; i < contentValues.length; i++) {
                statement.clearBindings();
                statement.bindString(1, contentValues[i].getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1));
                // Each row takes the mall id of the current config at insert time, not a value
                // from the caller. bindString throws on null, so a null text or input aborts the
                // batch.
                statement.bindString(2, MallConfigManager.INSTANCE.getMallConfig().getMallId());
                statement.bindString(3, contentValues[i].getAsString("input_keyword"));
                statement.execute();
            }

            mDb.setTransactionSuccessful();
        } finally {
            if (statement != null) {
                statement.close();
            }
            mDb.endTransaction();
        }

        // Observers are notified only after the commit, so they never see a partly written batch.
        getContext().getContentResolver().notifyChange(uri, null, false);

        // Reports the array length, which equals the number of rows executed once the transaction
        // has succeeded.
        return contentValues.length;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        SQLiteDatabase mDb = database.getWritableDatabase();
        // Ignores the URI, selection and arguments: every row is deleted and the count is
        // returned.
        int result = mDb.delete("table_suggestions", null, null);
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new UnsupportedOperationException();
    }

    private Cursor queryTable(String[] strings, String s, String[] strings1, String s1) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("table_suggestions");
        // Passes the caller's projection, selection and sort order through, with no grouping and a
        // limit of ten rows.
        return builder.query(database.getReadableDatabase(), strings, s, strings1, null, null, s1, "10");
    }
}
