package app.support;

import android.content.ContentProviderOperation;

import app.common.ValuePair;

/** The type and primary columns that several contact updates share. */
public final class ContentOperationExtras {
    private ContentOperationExtras() {
    }

    /** Writes the type to data2 and, for a custom type, its label to data3. */
    public static void applyType(ContentProviderOperation.Builder builder, ValuePair<Integer, String> type) {
        builder.withValue("data2", type.first);
        if (type.second != null) {
            builder.withValue("data3", type.second);
        }
    }

    public static void applyPrimary(ContentProviderOperation.Builder builder, boolean primary) {
        builder.withValue("is_primary", primary ? 1 : 0);
    }
}
