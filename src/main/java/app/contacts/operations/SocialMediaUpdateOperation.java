/*
 * Builds an update for one social-media row of the contacts Data table, found by the id in its
 * metadata. It writes the handle to data1 and the two parts of the mapped type pair to data5 and
 * data6. An id that is missing or is not a valid long gives a logged warning and null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.DataType;
import app.contacts.metadata.SocialMediaMetadata;
import app.contacts.rows.RowMetadata;
import app.contacts.rows.SocialMediaRow;
import app.logging.AppLog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to SocialMediaRow.toUpdateOperation: updates the social media data row identified by the dataId in its metadata.
 */
public final class SocialMediaUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final SocialMediaUpdateOperation INSTANCE = new SocialMediaUpdateOperation(1, SocialMediaRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public SocialMediaUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        SocialMediaRow socialMedia = (SocialMediaRow) o;
        DataType dataType = socialMedia.dataType;
        ValuePair typePair = SocialMediaMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = socialMedia.metadata;
        // For example, "77" selects Data row 77, while "7.7" or a value beyond the long range
        // fails to parse and reaches the early return.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update social media without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // The handle is written unchanged, with no trimming or filter.
        builder.withValue("data1", socialMedia.handle);
        // The mapped type pair goes to data5 and data6 here instead of the usual type and label columns
        builder.withValue("data5", typePair.first);
        // ContentOperationExtras.applyType is not called here, so data2 and data3 get no values
        // from this operation.
        builder.withValue("data6", typePair.second);
        return builder.build();
    }
}
