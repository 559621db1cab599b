/*
 * Builds an update for one note row in the contacts Data table that sets only data1 to the note
 * text, using the id held in the row's metadata. No type or label is applied. Without a parseable
 * long id it logs a warning and returns null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.contacts.rows.NoteRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to NoteRow.toUpdateOperation: updates the note data row identified by the dataId in its metadata.
 */
public final class NoteUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final NoteUpdateOperation INSTANCE = new NoteUpdateOperation(1, NoteRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public NoteUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        NoteRow note = (NoteRow) o;
        RowMetadata metadata = note.metadata;
        // A dataId of "5" selects row 5, while "5.0" or a null metadata object leads to the
        // warning and null.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update note without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // The text is written as is, null or blank included, and is not trimmed, so a null text
        // clears the stored note.
        builder.withValue("data1", note.text);
        return builder.build();
    }
}
