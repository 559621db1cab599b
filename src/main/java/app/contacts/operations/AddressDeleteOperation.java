/*
 * Turns one address row into a delete operation through the shared INSTANCE. The row's metadata
 * and the kind name "address" go to findDataId, and its result goes unchanged to
 * buildDeleteOperation, so what comes back for a missing or bad id is decided by that helper.
 */
package app.contacts.operations;

import app.contacts.rows.AddressRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to AddressRow.toDeleteOperation.
 */
public final class AddressDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final AddressDeleteOperation INSTANCE = new AddressDeleteOperation(1, AddressRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public AddressDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        AddressRow address = (AddressRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(address.metadata, "address"));
    }
}
