package tv.dalvitor.cammentsdk.data;

import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * Loads rows of one table of the SDK's database and loads them again whenever the table's uri is
 * notified as changed.
 */
final class TableLoader extends CursorLoader {

    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private final Uri uri;
    private final String table;
    private final String selection;
    private final String[] selectionArgs;
    private final String orderBy;

    TableLoader(Uri uri, String table, String selection, String[] selectionArgs, String orderBy) {
        super(DalvitorSDK.getInstance().getApplicationContext());
        this.uri = uri;
        this.table = table;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = orderBy;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = DalvitorDatabase.get().query(table, null, selection, selectionArgs, null, null, orderBy);
        // Watching starts before the rows are read (getCount), so no change falls in between.
        cursor.registerContentObserver(observer);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        cursor.getCount();
        return cursor;
    }
}
