/*
 * Stand-in for AndroidX's tree document file, whose class the library keeps to itself while the app
 * reads its context and uri. It lists a document tree through DocumentsContract, as the library does.
 */
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.support.DocumentColumns;

import java.util.ArrayList;

public final class TreeDocumentFile {
    public final Context context;
    public final Uri uri;

    public TreeDocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public String getName() {
        return DocumentColumns.queryForString(context, uri, "_display_name");
    }

    public TreeDocumentFile[] listFiles() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<TreeDocumentFile> out = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(children, new String[] {"document_id"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                out.add(new TreeDocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0))));
            }
        }
        return out.toArray(new TreeDocumentFile[0]);
    }
}
