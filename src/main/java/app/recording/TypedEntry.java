/*
 * Pairs a document entry with a label and a count.
 */
package app.recording;

import documents.SafEntry;

public final class TypedEntry {
    public final int count;
    public final SafEntry handle;
    public final String label;

    public TypedEntry(SafEntry entry, String label, int count) {
        // Only the label is checked, so a null label throws NullPointerException while the entry
        // may be null.
        label.getClass();
        this.handle = entry;
        this.label = label;
        this.count = count;
    }
}
