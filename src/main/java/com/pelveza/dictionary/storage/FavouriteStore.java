/*
 * Keeps favourite words in a local SQLite table, tbl_favourites, with an auto-increment id,
 * creation time, English word and Bengali text. open() must be called before any other method,
 * since it builds the helper and obtains the writable database every query uses; close() releases
 * it. Entries can be inserted, checked by Bengali text, read back as DictionaryWord objects, or
 * all deleted at once.
 */
package com.pelveza.dictionary.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelveza.dictionary.model.DictionaryWord;

import java.util.ArrayList;

public class FavouriteStore {
    /**
     * Projection used by getAllFavourites; columns are then read by name, so their order doesn't
     * matter.
     */
    public String[] columns = new String[] {
            "_id", "created_time", "eng", "bngd"
    };

    public String[] blockedColumns = new String[] {
            "_id", "blocked_time", "eng", "bngd"
    };

    private final Context context;
    private DbHelper dbHelper;
    private SQLiteDatabase database;

    public FavouriteStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; no uniqueness rule exists, so
     * the same word can be stored twice.
     */
    public long insertFavourite(String created_time, String eng, String bngd) {
        ContentValues values = new ContentValues();
        values.put("created_time", created_time);
        values.put("eng", eng);
        values.put("bngd", bngd);
        return database.insert("tbl_favourites", null, values);
    }

    public FavouriteStore open() {
        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Matches bngd exactly and is true when at least one row has it. A null argument becomes the
     * text "null" through String.valueOf.
     */
    public boolean isFavourite(String bngd) {
        Cursor cursor = database.query("tbl_favourites", new String[] { "bngd" }, "bngd= ?", new String[] { String.valueOf(bngd) }, null, null, null, null);
        cursor.moveToFirst();
        boolean found;
        if (cursor.getCount() > 0) {
            cursor.close();
            found = true;
        } else {
            cursor.close();
            found = false;
        }

        return found;
    }

    public void close() {
        database.close();
    }

    public ArrayList<DictionaryWord> getAllFavourites() {
        ArrayList<DictionaryWord> words = new ArrayList<>();
        // No ordering is requested. On an empty table moveToFirst fails and the cursor is already
        // after the last row, so an empty list is returned.
        Cursor cursor = database.query("tbl_favourites", this.columns, null, null, null, null, null, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()) {
            DictionaryWord word = new DictionaryWord();
            Log.i("ITEM_REST_ID", "* " + cursor.getString(cursor.getColumnIndex("eng")));
            word.setId(cursor.getString(cursor.getColumnIndex("_id")));
            word.setEnglish(cursor.getString(cursor.getColumnIndex("eng")));
            word.setBengali(cursor.getString(cursor.getColumnIndex("bngd")));
            words.add(word);
            cursor.moveToNext();
        }

        cursor.close();
        return words;
    }

    /**
     * True only if at least one row was deleted, so clearing an empty table returns false.
     */
    public boolean clearFavourites() {
        return (database.delete("tbl_favourites", null, null)) > 0;
    }

    /**
     * Opens the "db_dictionary" file at version 2. onCreate builds the table only when the file is
     * first created, and onUpgrade only logs, so an existing table is kept unchanged.
     */
    private class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "db_dictionary", null, 2);
        }

        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table tbl_favourites (_id integer primary key autoincrement, created_time text not null, eng text not null, bngd text not null);");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("DataBaseUtil", "Upgrading Database from version " + oldVersion + " to " + newVersion + " version.");
        }
    }
}
