/*
 * Reads one column of a single document row, as the recording scanner needs for document trees.
 */
package app.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DocumentColumns {
    /** The column as a long, or 0 when the row or the value is missing or the query fails. */
    public static long queryForLong(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The column as a string, or null when the row or the value is missing or the query fails. */
    public static String queryForString(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
