/*
 * Builds an update for one phone row of the contacts Data table, selected by the numeric id in its
 * metadata. It writes the number, the mapped type and the primary flag. Without a parseable long
 * id it logs a warning and returns null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.DataType;
import app.contacts.metadata.PhoneMetadata;
import app.contacts.rows.PhoneRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import app.support.ContentOperationExtras;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to PhoneRow.toUpdateOperation: updates the phone data row identified by the dataId in its metadata.
 */
public final class PhoneUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final PhoneUpdateOperation INSTANCE = new PhoneUpdateOperation(1, PhoneRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public PhoneUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        PhoneRow phone = (PhoneRow) o;
        DataType dataType = phone.dataType;
        ValuePair typePair = PhoneMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = phone.metadata;
        // The id must be a plain long string: "301" selects row 301, but "301x", a null id or null
        // metadata reach the warning.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update phone without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // The number goes to data1 exactly as held on the row, with no trimming or filter, so a
        // null number is written as null.
        builder.withValue("data1", phone.number);
        ContentOperationExtras.applyType(builder, typePair);
        // The primary flag is added to the same builder after the type, before build() creates the
        // operation.
        ContentOperationExtras.applyPrimary(builder, phone.primary);
        return builder.build();
    }
}
