/*
 * Converts one organization row into a delete operation through the shared INSTANCE. findDataId
 * receives the row's metadata with the kind name "organization", and buildDeleteOperation gets its
 * result unchanged, so the behaviour for a missing or bad id is set by that helper alone.
 */
package app.contacts.operations;

import app.contacts.rows.OrganizationRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to OrganizationRow.toDeleteOperation.
 */
public final class OrganizationDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final OrganizationDeleteOperation INSTANCE = new OrganizationDeleteOperation(1, OrganizationRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public OrganizationDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        OrganizationRow organization = (OrganizationRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(organization.metadata, "organization"));
    }
}
