/*
 * Builds an update for one relation row of the contacts Data table, located by the id in its
 * metadata. It sets the related name and the type mapped from the row's kind and label. A missing
 * or unparseable id produces a logged warning and null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.DataType;
import app.contacts.metadata.RelationMetadata;
import app.contacts.rows.RelationRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import app.support.ContentOperationExtras;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to RelationRow.toUpdateOperation: updates the relation data row identified by the dataId in its metadata.
 */
public final class RelationUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final RelationUpdateOperation INSTANCE = new RelationUpdateOperation(1, RelationRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public RelationUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        RelationRow relation = (RelationRow) o;
        DataType dataType = relation.dataType;
        ValuePair typePair = RelationMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = relation.metadata;
        // "12" parses to 12 and selects that row; null metadata, a null id or text like "twelve"
        // all fall through to the warning.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update relation without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // The name is written untrimmed and unfiltered, so null or blank names are stored as
        // given.
        builder.withValue("data1", relation.name);
        ContentOperationExtras.applyType(builder, typePair);
        // Unlike the phone and email updates, no primary flag is set.
        return builder.build();
    }
}
