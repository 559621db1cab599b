/*
 * Converts one note row into a delete operation through the shared INSTANCE. findDataId gets the
 * row's metadata with the kind name "note", and its return value goes unchanged to
 * buildDeleteOperation, which alone decides the outcome for a bad id.
 */
package app.contacts.operations;

import app.contacts.rows.NoteRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to NoteRow.toDeleteOperation.
 */
public final class NoteDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final NoteDeleteOperation INSTANCE = new NoteDeleteOperation(1, NoteRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public NoteDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        NoteRow note = (NoteRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(note.metadata, "note"));
    }
}
