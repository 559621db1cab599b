package app.support;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import kotlin.text.StringsKt;

/** Builds the delete of one ContactsContract.Data row from a row's metadata. */
public final class DeleteOperationHelper {
    private DeleteOperationHelper() {
    }

    /** The row's id, or null with a warning when the metadata holds no plain long. */
    public static Long findDataId(RowMetadata metadata, String kindName) {
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot delete " + kindName + " without dataId in metadata");
        }
        return dataId;
    }

    public static ContentProviderOperation buildDeleteOperation(Long dataId) {
        if (dataId == null) {
            return null;
        }
        return ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())})
                .build();
    }
}
