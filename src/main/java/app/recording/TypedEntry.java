/*
 * Pairs a document entry with a label and a count.
 */
package app.recording;

import androidx.documentfile.provider.TreeDocumentFile;

public final class TypedEntry {
    public final int count;
    public final TreeDocumentFile handle;
    public final String label;

    public TypedEntry(TreeDocumentFile entry, String label, int count) {
        // Only the label is checked, so a null label throws NullPointerException while the entry
        // may be null.
        label.getClass();
        this.handle = entry;
        this.label = label;
        this.count = count;
    }
}
