/*
 * Maps one email row to a delete operation through the shared INSTANCE. The row's metadata and the
 * kind name "email" are passed to findDataId, whose result goes straight to buildDeleteOperation,
 * so handling of an absent or invalid id lies with that helper.
 */
package app.contacts.operations;

import app.contacts.rows.EmailRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to EmailRow.toDeleteOperation.
 */
public final class EmailDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final EmailDeleteOperation INSTANCE = new EmailDeleteOperation(1, EmailRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public EmailDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        EmailRow email = (EmailRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(email.metadata, "email"));
    }
}
