/*
 * Maps one phone row to a delete operation through the shared INSTANCE. The row's metadata and the
 * kind name "phone" go to findDataId, and that result passes unchanged to buildDeleteOperation, so
 * a missing or invalid id is handled entirely by that helper.
 */
package app.contacts.operations;

import app.contacts.rows.PhoneRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to PhoneRow.toDeleteOperation.
 */
public final class PhoneDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final PhoneDeleteOperation INSTANCE = new PhoneDeleteOperation(1, PhoneRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public PhoneDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        PhoneRow phone = (PhoneRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(phone.metadata, "phone"));
    }
}
