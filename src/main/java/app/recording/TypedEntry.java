/*
 * Pairs a document entry with a label and a count.
 */
package app.recording;

import u0.a_2;

public final class TypedEntry {
    public final int count;
    public final a_2 handle;
    public final String label;

    public TypedEntry(a_2 entry, String label, int count) {
        // Only the label is checked, so a null label throws NullPointerException while the entry
        // may be null.
        label.getClass();
        this.handle = entry;
        this.label = label;
        this.count = count;
    }
}
