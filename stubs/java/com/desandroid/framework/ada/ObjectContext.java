// Stand-in for the ADA ORM library: owns the app's SQLite database file that the ObjectSets of this
// context are stored in.
package com.desandroid.framework.ada;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ObjectContext {

    private final Context context;
    private final String databaseName;
    private final SQLiteOpenHelper helper;

    /**
     * The tables are created by the ObjectSets, so the database needs no schema of its own.
     */
    public ObjectContext(Context context, String databaseName, int version) {
        this.context = context;
        this.databaseName = databaseName;
        this.helper = new SQLiteOpenHelper(context, databaseName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Closes the database and deletes its file; the next save creates it again.
     */
    public boolean deleteDatabase() {
        helper.close();
        return context.deleteDatabase(databaseName);
    }
}
