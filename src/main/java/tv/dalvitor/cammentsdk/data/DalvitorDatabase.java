/*
 * Opens the SDK's SQLite database, whose shows and dalvitors tables are created on first open. get
 * caches one helper and replaces it when the SDK's application context is a different object, then
 * returns the writable database.
 */
package tv.dalvitor.cammentsdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * The SDK's database: the shows list and the clips (dalvitors).
 */
final class DalvitorDatabase extends SQLiteOpenHelper {

    static final String TABLE_SHOWS = "shows";
    static final String TABLE_DALVITORS = "dalvitors";

    private static final String NAME = "cmmsdk.db";
    private static final int VERSION = 1;

    private static DalvitorDatabase instance;

    /**
     * One helper per application context (a new one after the SDK is initialised again).
     */
    static synchronized SQLiteDatabase get() {
        Context context = DalvitorSDK.getInstance().getApplicationContext();
        // Contexts are compared by identity, not with equals.
        if (instance == null || instance.context != context) {
            instance = new DalvitorDatabase(context);
        }
        return instance.getWritableDatabase();
    }

    private final Context context;

    private DalvitorDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SHOWS + " (uuid TEXT PRIMARY KEY, thumbnail TEXT, countryCode TEXT, url TEXT, startAt TEXT)");
        // The json column holds the whole clip; uuid, showUuid, transferId and timestamp are
        // copies of its fields, kept for lookup and sorting.
        db.execSQL("CREATE TABLE " + TABLE_DALVITORS + " (uuid TEXT PRIMARY KEY, showUuid TEXT, transferId INTEGER, timestamp INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
