/*
 * Stores clips in the dalvitors table through static methods. insertDalvitor replaces any row with
 * the same uuid, and every write or delete notifies observers of DALVITORS_URI. Each setter loads
 * the stored clip by uuid, changes its fields and writes the whole clip back; it does nothing when
 * the uuid is not stored. All public methods except listFromCursor are synchronized on the class,
 * so these read-change-write steps do not interleave with one another. Clips read back are decoded
 * from the json column only.
 */
package tv.dalvitor.cammentsdk.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader;

import com.dalvitor.clientsdk.model.Dalvitor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tv.dalvitor.cammentsdk.DalvitorSDK;

import tv.dalvitor.cammentsdk.data.model.CDalvitor;

/**
 * The clips (dalvitors) of the shows. Each clip is stored whole, as JSON, next to the columns it
 * is looked up by; every change reads, changes and writes the stored clip in one step.
 */
public final class DalvitorProvider {

    private static final Uri DALVITORS_URI = Uri.parse("content://tv.dalvitor.cammentsdk/dalvitors");
    private static final Gson GSON = new Gson();

    private DalvitorProvider() {
    }

    /**
     * The clips of a show, newest first.
     */
    public static Loader<Cursor> getDalvitorLoader(String showUuid) {
        // Rows are selected by showUuid, which is bound as an argument, and ordered by the
        // timestamp column.
        return new TableLoader(DALVITORS_URI, DalvitorDatabase.TABLE_DALVITORS,
                "showUuid = ?", new String[]{showUuid}, "timestamp DESC");
    }

    public static List<CDalvitor> listFromCursor(Cursor cursor) {
        List<CDalvitor> dalvitors = new ArrayList<>();
        if (cursor == null) {
            return dalvitors;
        }
        // Rewinding to before the first row lets a cursor that has already been read be walked
        // again from its start.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            dalvitors.add(fromCursor(cursor));
        }
        return dalvitors;
    }

    public static synchronized void insertDalvitor(CDalvitor dalvitor) {
        ContentValues values = new ContentValues();
        values.put("uuid", dalvitor.getUuid());
        values.put("showUuid", dalvitor.getShowUuid());
        values.put("transferId", dalvitor.getTransferId());
        values.put("timestamp", dalvitor.getTimestampLong());
        values.put("json", GSON.toJson(dalvitor));
        // replace inserts the row, or overwrites the one whose primary key uuid matches.
        DalvitorDatabase.get().replace(DalvitorDatabase.TABLE_DALVITORS, null, values);
        notifyChange();
    }

    public static synchronized CDalvitor getDalvitorByUuid(String uuid) {
        return find("uuid = ?", uuid);
    }

    public static synchronized CDalvitor getDalvitorByTransferId(int transferId) {
        return find("transferId = ?", String.valueOf(transferId));
    }

    public static synchronized void deleteDalvitorByUuid(String uuid) {
        DalvitorDatabase.get().delete(DalvitorDatabase.TABLE_DALVITORS, "uuid = ?", new String[]{uuid});
        notifyChange();
    }

    public static synchronized void setRecorded(CDalvitor dalvitor, boolean recorded) {
        // The stored copy is changed, not the argument, so fields written since the argument was
        // read are kept; only the uuid is taken from the argument.
        CDalvitor stored = getDalvitorByUuid(dalvitor.getUuid());
        if (stored != null) {
            stored.setRecorded(recorded);
            insertDalvitor(stored);
        }
    }

    public static synchronized void updateDalvitorGroupId(CDalvitor dalvitor, String groupUuid) {
        CDalvitor stored = getDalvitorByUuid(dalvitor.getUuid());
        if (stored != null) {
            stored.setUserGroupUuid(groupUuid);
            insertDalvitor(stored);
        }
    }

    public static synchronized void setDalvitorSeen(String uuid) {
        CDalvitor stored = getDalvitorByUuid(uuid);
        if (stored != null) {
            stored.setSeen(true);
            insertDalvitor(stored);
        }
    }

    public static synchronized void setAnalyzing(String uuid, boolean analyzing) {
        CDalvitor stored = getDalvitorByUuid(uuid);
        if (stored != null) {
            stored.setAnalyzing(analyzing);
            insertDalvitor(stored);
        }
    }

    public static synchronized void setTimestamps(String uuid, long startTimestamp, long endTimestamp) {
        CDalvitor stored = getDalvitorByUuid(uuid);
        if (stored != null) {
            stored.setStartTimestamp(startTimestamp);
            stored.setEndTimestamp(endTimestamp);
            insertDalvitor(stored);
        }
    }

    public static synchronized void setTransferId(String uuid, int transferId) {
        CDalvitor stored = getDalvitorByUuid(uuid);
        if (stored != null) {
            stored.setTransferId(transferId);
            insertDalvitor(stored);
        }
    }

    public static synchronized void setSent(String uuid) {
        CDalvitor stored = getDalvitorByUuid(uuid);
        if (stored != null) {
            stored.setSent(true);
            insertDalvitor(stored);
        }
    }

    /**
     * Takes what the server added to the clip (the bot's score, delivery, thumbnail): the analysis
     * is over and the score is shown.
     */
    public static synchronized void setAnalyzed(Dalvitor fromServer) {
        // A clip sent by the server whose uuid is not stored locally is ignored.
        CDalvitor stored = getDalvitorByUuid(fromServer.getUuid());
        if (stored != null) {
            stored.setBotData(fromServer.getBotData());
            stored.setDelivered(fromServer.getDelivered());
            stored.setThumbnail(fromServer.getThumbnail());
            stored.setAnalyzing(false);
            stored.setDisplayScore(true);
            insertDalvitor(stored);
        }
    }

    private static CDalvitor find(String selection, String value) {
        Cursor cursor = DalvitorDatabase.get().query(DalvitorDatabase.TABLE_DALVITORS, null,
                selection, new String[]{value}, null, null, null);
        try {
            // Only the first matching row is returned; the transferId column is not a key, so a
            // match on it is not guaranteed to be unique.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static CDalvitor fromCursor(Cursor cursor) {
        // Only the json column is read; the other columns are not used to build the object.
        return GSON.fromJson(cursor.getString(cursor.getColumnIndex("json")), CDalvitor.class);
    }

    private static void notifyChange() {
        // Passing a null observer notifies every observer of this URI, including the loaders built
        // by getDalvitorLoader.
        DalvitorSDK.getInstance().getApplicationContext().getContentResolver().notifyChange(DALVITORS_URI, null);
    }
}
