/*
 * Defines and versions the SQLite table behind the suggestion content provider. Each row holds an
 * autoincrement id, the suggestion text in the search framework's first text column, a timestamp
 * that defaults to insert time, the mall id and the text the user typed.
 */
package com.valvilio.shopping.searchsuggestions;

import android.app.SearchManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class KeywordDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 4;

    public KeywordDatabase(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        StringBuilder builder = new StringBuilder();
        builder.append(" CREATE TABLE ");
        builder.append("table_suggestions");
        builder.append(" ( ");
        builder.append(BaseColumns._ID);
        builder.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        builder.append(SearchManager.SUGGEST_COLUMN_TEXT_1);
        builder.append(" VARCHAR(100), ");
        builder.append("date_time");
        builder.append(" DEFAULT CURRENT_TIMESTAMP, ");
        builder.append("mall_id");
        builder.append(" VARCHAR(100), ");
        builder.append("input_keyword");
        builder.append(" VARCHAR(100), ");
        builder.append("UNIQUE ( ");
        builder.append(SearchManager.SUGGEST_COLUMN_TEXT_1);
        // ON CONFLICT REPLACE on the unique text column makes a repeated keyword delete its old
        // row and insert a new one, which refreshes its timestamp instead of making the insert
        // fail.
        builder.append(") ON CONFLICT REPLACE)");

        sqLiteDatabase.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any stored version other than 4 drops the table and rebuilds it empty, so saved
        // suggestions are lost on an upgrade, for example from 3.
        if (oldVersion != DATABASE_VERSION) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_suggestions");
            onCreate(sqLiteDatabase);
        }
    }
}
