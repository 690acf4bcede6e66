/*
 * Caches the shows from the API in the shows table of the SDK database and turns rows back into
 * Show objects. Writes go straight to the database and then notify SHOWS_URI, which makes any
 * loader made by getShowLoader query again; listFromCursor converts what that loader delivers.
 * startAt is stored as the decimal's text, so the value read back has the same digits and scale.
 */
package tv.dalvitor.cammentsdk.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader;

import com.dalvitor.clientsdk.model.Show;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * The shows list as last received from the API.
 */
public final class ShowProvider {

    /**
     * Key shared by notifyChange and the loader's notification uri; both sides must use this same
     * value or open loaders stop refreshing.
     */
    private static final Uri SHOWS_URI = Uri.parse("content://tv.dalvitor.cammentsdk/shows");

    private ShowProvider() {
    }

    public static Loader<Cursor> getShowLoader() {
        // Whole table with no filter, in rowid order, so rows come back in the order they were
        // inserted.
        return new TableLoader(SHOWS_URI, DalvitorDatabase.TABLE_SHOWS, null, null, "rowid");
    }

    public static List<Show> listFromCursor(Cursor cursor) {
        List<Show> shows = new ArrayList<>();
        if (cursor == null) {
            return shows;
        }
        // Rewinds to before the first row so the loop reads every row even if the cursor was moved
        // earlier, such as when an already read cursor is delivered again.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            shows.add(fromCursor(cursor));
        }
        return shows;
    }

    /**
     * Runs a blocking query on the calling thread; no matching row gives null, and several matches
     * give the first.
     */
    public static Show getShowByUuid(String uuid) {
        Cursor cursor = DalvitorDatabase.get().query(DalvitorDatabase.TABLE_SHOWS, null,
                "uuid = ?", new String[]{uuid}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            // The Show is already filled from the row's values, so the cursor can be closed before
            // the caller gets it.
            cursor.close();
        }
    }

    public static void deleteShows() {
        DalvitorDatabase.get().delete(DalvitorDatabase.TABLE_SHOWS, null, null);
        notifyChange();
    }

    /**
     * Each show is its own replace call, so a row that conflicts on a key is replaced rather than
     * making the insert fail. Listeners are notified once, after the whole list is written.
     */
    public static void insertShows(List<Show> shows) {
        for (Show show : shows) {
            ContentValues values = new ContentValues();
            values.put("uuid", show.getUuid());
            values.put("thumbnail", show.getThumbnail());
            values.put("countryCode", show.getCountryCode());
            values.put("url", show.getUrl());
            // Stored as text: a startAt of 1.50 is written as "1.50", and fromCursor parses that
            // back to 1.50 with scale 2.
            values.put("startAt", show.getStartAt() == null ? null : show.getStartAt().toString());
            DalvitorDatabase.get().replace(DalvitorDatabase.TABLE_SHOWS, null, values);
        }
        notifyChange();
    }

    /**
     * The cursor must have all five columns, because the columns are looked up by name.
     */
    private static Show fromCursor(Cursor cursor) {
        Show show = new Show();
        show.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        show.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
        show.setCountryCode(cursor.getString(cursor.getColumnIndex("countryCode")));
        show.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        String startAt = cursor.getString(cursor.getColumnIndex("startAt"));
        show.setStartAt(startAt == null ? null : new BigDecimal(startAt));
        return show;
    }

    private static void notifyChange() {
        // Needs DalvitorSDK to be initialized, because the content resolver comes from its
        // application context.
        DalvitorSDK.getInstance().getApplicationContext().getContentResolver().notifyChange(SHOWS_URI, null);
    }
}
