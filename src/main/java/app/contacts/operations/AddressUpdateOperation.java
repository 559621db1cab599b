/*
 * Builds an Android contacts update for one postal-address row. The row's id, read from its
 * metadata, selects a single row in the Data table. Each address part the filter accepts is
 * trimmed and written to its column. The Kotlin-style function-reference wrapper lets the
 * conversion be passed as a one-argument function through the shared INSTANCE. A row whose id is
 * missing or is not a valid long yields null and a logged warning instead of an operation.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.common.ValuePair;
import app.contacts.metadata.AddressMetadata;
import app.contacts.metadata.DataType;
import app.contacts.rows.AddressRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import app.support.ContentOperationExtras;
import app.support.TextUtils2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to AddressRow.toUpdateOperation: updates the address data row identified by the dataId in its metadata.
 */
public final class AddressUpdateOperation extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; arity 1, the receiver class, and the name and JVM signature are what Kotlin
     * reflection reports for this reference.
     */
    public static final AddressUpdateOperation INSTANCE = new AddressUpdateOperation(1, AddressRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public AddressUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        AddressRow address = (AddressRow) o;
        String country = address.country;
        String postcode = address.postcode;
        String region = address.region;
        String city = address.city;
        String neighborhood = address.neighborhood;
        String poBox = address.poBox;
        String street = address.street;
        String formattedAddress = address.formattedAddress;
        DataType dataType = address.dataType;
        ValuePair typePair = AddressMetadata.toTypePair(dataType.kind, dataType.label);
        RowMetadata metadata = address.metadata;
        // toLongOrNull gives null for text that is not a plain base-10 long. For example, "42"
        // becomes 42, but " 42", "abc" or "99999999999999999999" (overflow) become null, and all
        // of these reach the early return below.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update address without dataId in metadata");
            return null;
        }
        // Selecting on _id with a bound argument makes the update touch only the one Data row
        // whose id is dataId; id 42 becomes the argument "42".
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // Parts rejected by shouldInclude get no value, and a ContentProvider update leaves
        // columns without a value unchanged, so skipped parts keep what is stored. Accepted parts
        // are trimmed, so "  Main St " becomes "Main St".
        if (TextUtils2.shouldInclude(formattedAddress)) {
            builder.withValue("data1", formattedAddress != null ? StringsKt.trim((CharSequence) formattedAddress).toString() : null);
        }
        if (TextUtils2.shouldInclude(street)) {
            builder.withValue("data4", street != null ? StringsKt.trim((CharSequence) street).toString() : null);
        }
        if (TextUtils2.shouldInclude(poBox)) {
            builder.withValue("data5", poBox != null ? StringsKt.trim((CharSequence) poBox).toString() : null);
        }
        if (TextUtils2.shouldInclude(neighborhood)) {
            builder.withValue("data6", neighborhood != null ? StringsKt.trim((CharSequence) neighborhood).toString() : null);
        }
        if (TextUtils2.shouldInclude(city)) {
            builder.withValue("data7", city != null ? StringsKt.trim((CharSequence) city).toString() : null);
        }
        if (TextUtils2.shouldInclude(region)) {
            builder.withValue("data8", region != null ? StringsKt.trim((CharSequence) region).toString() : null);
        }
        if (TextUtils2.shouldInclude(postcode)) {
            builder.withValue("data9", postcode != null ? StringsKt.trim((CharSequence) postcode).toString() : null);
        }
        if (TextUtils2.shouldInclude(country)) {
            builder.withValue("data10", country != null ? StringsKt.trim((CharSequence) country).toString() : null);
        }
        // The type pair was mapped from the row's kind and label before the id check, so it is
        // computed even for rows that end in the null return.
        ContentOperationExtras.applyType(builder, typePair);
        return builder.build();
    }
}
