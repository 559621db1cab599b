/*
 * Stand-in: AndroidX's tree document file under a renamed name. It lists a document tree through
 * DocumentsContract, as the library does.
 */
package u0;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

public final class a_2 {
    public final Context a;
    public final Uri b;

    public a_2(Context context, Uri uri) {
        this.a = context;
        this.b = uri;
    }

    /** getName */
    public String a() {
        return app.support.nd.c(a, b, "_display_name");
    }

    /** listFiles */
    public a_2[] b() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(b, DocumentsContract.getDocumentId(b));
        ArrayList<a_2> out = new ArrayList<>();
        try (Cursor cursor = a.getContentResolver().query(children, new String[] {"document_id"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                out.add(new a_2(a, DocumentsContract.buildDocumentUriUsingTree(b, cursor.getString(0))));
            }
        }
        return out.toArray(new a_2[0]);
    }
}
