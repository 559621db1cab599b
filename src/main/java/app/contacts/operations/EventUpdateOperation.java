/*
 * Builds an update for one event row in the contacts Data table, picked by the id in the row's
 * metadata, and writes the start date to data1 along with the mapped type. A row without a
 * parseable long id gives null after a warning.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.DataType;
import app.contacts.metadata.EventMetadata;
import app.contacts.rows.EventRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import app.support.ContentOperationExtras;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to EventRow.toUpdateOperation: updates the event data row identified by the dataId in its metadata.
 */
public final class EventUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final EventUpdateOperation INSTANCE = new EventUpdateOperation(1, EventRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public EventUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        EventRow event = (EventRow) o;
        DataType dataType = event.dataType;
        // The type pair is derived from the row's kind and label before the id check, so it is
        // computed even when the method then returns null.
        ValuePair typePair = EventMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = event.metadata;
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update event without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // The value comes from startDate() rather than a stored field, and whatever it returns is
        // written without trimming or filtering.
        builder.withValue("data1", event.startDate());
        ContentOperationExtras.applyType(builder, typePair);
        return builder.build();
    }
}
