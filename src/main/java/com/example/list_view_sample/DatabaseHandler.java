/*
 * Keeps one table of name/value text rows. getString and putString do all the SQL, and getInt and
 * putInt only convert numbers to and from decimal text on top of them. Writes replace any row with
 * the same name, so each key holds one value.
 */
package com.example.list_view_sample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's key/value store in SQLite: the texts read from the assets ("Data-<group>-<n>"), the
 * favourites ("Data-Favorites-") and the counters ("total_qus<group>"), each stored as text.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "list_view_sample.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every stored entry with it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ENTRIES = "entries";
    private static final String KEY_NAME = "name";
    private static final String KEY_VALUE = "value";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because the name is the primary key, insertWithOnConflict with CONFLICT_REPLACE
        // overwrites an existing key.
        db.execSQL("CREATE TABLE " + TABLE_ENTRIES + " (" + KEY_NAME + " TEXT PRIMARY KEY, " + KEY_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENTRIES);
        onCreate(db);
    }

    /** The text stored under key, or "" when there is none, so callers can split and search it. */
    public String getString(String key) {
        // The key is bound through "?", so its text is never read as SQL.
        Cursor cursor = getReadableDatabase().query(TABLE_ENTRIES, new String[] {KEY_VALUE},
                KEY_NAME + " = ?", new String[] {key}, null, null, null);
        try {
            // The primary key allows at most one row, so the first row is the answer.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public void putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, key);
        values.put(KEY_VALUE, value);
        getWritableDatabase().insertWithOnConflict(TABLE_ENTRIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        // Any non-numeric text throws NumberFormatException; for example, a key holding "abc"
        // does.
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public void putInt(String key, int value) {
        // The number is stored as decimal text; for example, 42 becomes "42".
        putString(key, String.valueOf(value));
    }
}
