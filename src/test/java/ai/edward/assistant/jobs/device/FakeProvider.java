package ai.edward.assistant.jobs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * A device content provider that Robolectric lacks (call log, SMS/MMS, contacts, calendar), kept
 * in an in-memory table per first path segment (the default table when the URI has none). Inserts
 * notify observers of the URI, as the device's providers do.
 */
abstract class FakeProvider extends ContentProvider {

    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final String defaultTable;

    FakeProvider(String defaultTable, String... createTables) {
        this.defaultTable = defaultTable;
        for (String sql : createTables) {
            db.execSQL(sql);
        }
    }

    static <T extends FakeProvider> T install(Class<T> type, String authority) {
        return Robolectric.setupContentProvider(type, authority);
    }

    String table(Uri uri) {
        return uri.getPathSegments().isEmpty() ? defaultTable : uri.getPathSegments().get(0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }
}
