/*
 * Immutable pair of a path and a confidence string, with equality based on both.
 */
package app.recording;

import kotlin.jvm.internal.Intrinsics;

public final class FolderConfidence {
    public final String path;
    public final String confidence;

    public FolderConfidence(String path, String confidence) {
        // getClass() on each argument throws NullPointerException for null, so both fields are
        // always non-null.
        path.getClass();
        confidence.getClass();
        this.path = path;
        this.confidence = confidence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FolderConfidence)) {
            return false;
        }
        FolderConfidence folderConfidence = (FolderConfidence) other;
        return Intrinsics.areEqual(this.path, folderConfidence.path) && Intrinsics.areEqual(this.confidence, folderConfidence.confidence);
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the path hash plus the confidence hash, consistent with equals
        // comparing both fields.
        return this.confidence.hashCode() + (this.path.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Folder(path=" + this.path + ", confidence=" + this.confidence + ")";
    }
}
