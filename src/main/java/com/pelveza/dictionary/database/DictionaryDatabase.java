/*
 * Makes sure a copy of the bundled database file exists at a fixed path before anything opens it.
 * prepareDatabase checks for the file, creates the folder if needed and streams the asset across
 * in 8 KB chunks. onCreate and onUpgrade do nothing, so the schema and rows come entirely from the
 * copied file.
 */
package com.pelveza.dictionary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled dictionary, staticdb.db. prepareDatabase copies it from the assets to the path that
 * the activities open, unless a copy is already there.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "staticdb.db";
    private static final String DB_FOLDER = "/data/data/com.pelveza.dictionary/databases/";

    private final Context context;

    public DictionaryDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public boolean checkDatabase() {
        return new File(DB_FOLDER + DB_NAME).exists();
    }

    public void prepareDatabase() throws IOException {
        // Returns at once when any file already exists at that path, so the asset is copied only
        // when nothing is there.
        if (checkDatabase()) {
            return;
        }
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // missing folder would surface as an exception from the FileOutputStream.
        new File(DB_FOLDER).mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(DB_FOLDER + DB_NAME)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
