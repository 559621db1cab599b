/*
 * Maps one event row to a delete operation through the shared INSTANCE. It hands the row's
 * metadata and the kind name "event" to findDataId, and passes that result unchanged to
 * buildDeleteOperation, so how a missing or invalid id is handled lies wholly with that helper.
 */
package app.contacts.operations;

import app.contacts.rows.EventRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to EventRow.toDeleteOperation.
 */
public final class EventDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final EventDeleteOperation INSTANCE = new EventDeleteOperation(1, EventRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public EventDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        EventRow event = (EventRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(event.metadata, "event"));
    }
}
