/*
 * Turns one relation row into a delete operation through the shared INSTANCE. It passes the row's
 * metadata and the kind name "relation" to findDataId and gives that result unchanged to
 * buildDeleteOperation, so the outcome for an absent or bad id rests with that helper.
 */
package app.contacts.operations;

import app.contacts.rows.RelationRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to RelationRow.toDeleteOperation.
 */
public final class RelationDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final RelationDeleteOperation INSTANCE = new RelationDeleteOperation(1, RelationRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public RelationDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        RelationRow relation = (RelationRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(relation.metadata, "relation"));
    }
}
