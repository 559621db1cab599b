/*
 * Builds an update for one organization row in the contacts Data table, chosen by the id stored in
 * the row's metadata. Each of the seven organization fields that passes
 * OrganizationRow.shouldInclude is trimmed and written to its column, from company in data1 to
 * office location in data9. No type pair is applied. A missing or unparseable id is logged and
 * produces null.
 */
package app.contacts.operations;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import app.contacts.rows.OrganizationRow;
import app.contacts.rows.RowMetadata;
import app.logging.AppLog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

/**
 * Reference to OrganizationRow.toUpdateOperation: updates the organization data row identified by the dataId in its metadata.
 */
public final class OrganizationUpdateOperation extends FunctionReferenceImpl implements Function1 {
    public static final OrganizationUpdateOperation INSTANCE = new OrganizationUpdateOperation(1, OrganizationRow.class, "toUpdateOperation",
            "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public OrganizationUpdateOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        OrganizationRow organization = (OrganizationRow) o;
        String officeLocation = organization.officeLocation;
        String phoneticName = organization.phoneticName;
        String symbol = organization.symbol;
        String jobDescription = organization.jobDescription;
        String department = organization.department;
        String title = organization.title;
        String company = organization.company;
        RowMetadata metadata = organization.metadata;
        // toLongOrNull accepts only a plain long, so an id such as "8" works, while "8 " or an
        // overflowing number ends in the null return below.
        Long dataId = metadata != null && metadata.dataId != null ? StringsKt.toLongOrNull(metadata.dataId) : null;
        if (dataId == null) {
            AppLog.warn("Cannot update organization without dataId in metadata");
            return null;
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", new String[]{String.valueOf(dataId.longValue())});
        // Here the filter is OrganizationRow.shouldInclude, not the TextUtils2 one that the
        // address update uses. Fields it rejects get no value, and an update leaves those columns
        // as stored. Accepted fields are trimmed first, so " Sales " becomes "Sales".
        if (OrganizationRow.shouldInclude(company)) {
            builder.withValue("data1", company != null ? StringsKt.trim((CharSequence) company).toString() : null);
        }
        if (OrganizationRow.shouldInclude(title)) {
            builder.withValue("data4", title != null ? StringsKt.trim((CharSequence) title).toString() : null);
        }
        if (OrganizationRow.shouldInclude(department)) {
            builder.withValue("data5", department != null ? StringsKt.trim((CharSequence) department).toString() : null);
        }
        if (OrganizationRow.shouldInclude(jobDescription)) {
            builder.withValue("data6", jobDescription != null ? StringsKt.trim((CharSequence) jobDescription).toString() : null);
        }
        if (OrganizationRow.shouldInclude(symbol)) {
            builder.withValue("data7", symbol != null ? StringsKt.trim((CharSequence) symbol).toString() : null);
        }
        if (OrganizationRow.shouldInclude(phoneticName)) {
            builder.withValue("data8", phoneticName != null ? StringsKt.trim((CharSequence) phoneticName).toString() : null);
        }
        if (OrganizationRow.shouldInclude(officeLocation)) {
            builder.withValue("data9", officeLocation != null ? StringsKt.trim((CharSequence) officeLocation).toString() : null);
        }
        // data2 and data3 are never given values here, so the row's stored type and label stay as
        // they are.
        return builder.build();
    }
}
