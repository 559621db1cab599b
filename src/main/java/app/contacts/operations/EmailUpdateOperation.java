/*
 * Builds an update for one email row of the contacts Data table, selected by the numeric id in the
 * row's metadata. It sets the address, the mapped type and the primary flag. A missing or
 * non-numeric id gives a logged warning and null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.DataType;
import app.contacts.metadata.EmailMetadata;
import app.contacts.rows.EmailRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import app.support.ContentOperationExtras;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to EmailRow.toUpdateOperation: updates the email data row identified by the dataId in its metadata.
 */
public final class EmailUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final EmailUpdateOperation INSTANCE = new EmailUpdateOperation(1, EmailRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public EmailUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        EmailRow email = (EmailRow) o;
        DataType dataType = email.dataType;
        ValuePair typePair = EmailMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = email.metadata;
        // The id string must parse as a long: "17" selects row 17, while null metadata, a null id
        // or "17a" end in the null return.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update email without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // Unlike the address parts, the address is written untrimmed and without a filter, so
        // data1 always gets a value, null included.
        builder.withValue("data1", email.address);
        ContentOperationExtras.applyType(builder, typePair);
        // The primary flag is added to the same builder after the type, before build() creates the
        // operation.
        ContentOperationExtras.applyPrimary(builder, email.primary);
        return builder.build();
    }
}
