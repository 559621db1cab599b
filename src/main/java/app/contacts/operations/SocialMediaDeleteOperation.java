/*
 * Maps one social-media row to a delete operation through the shared INSTANCE. findDataId receives
 * the row's metadata and the kind name "social media", and its result goes unchanged to
 * buildDeleteOperation, so what a missing or invalid id produces is decided by that helper.
 */
package app.contacts.operations;

import app.contacts.rows.SocialMediaRow;
import app.support.DeleteOperationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to SocialMediaRow.toDeleteOperation.
 */
public final class SocialMediaDeleteOperation extends FunctionReferenceImpl implements Function1 {
    public static final SocialMediaDeleteOperation INSTANCE = new SocialMediaDeleteOperation(1, SocialMediaRow.class, "toDeleteOperation",
            "toDeleteOperation()Landroid/content/ContentProviderOperation;", 0);

    public SocialMediaDeleteOperation(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o) {
        SocialMediaRow socialMedia = (SocialMediaRow) o;
        return DeleteOperationHelper.buildDeleteOperation(DeleteOperationHelper.findDataId(socialMedia.metadata, "social media"));
    }
}
