package app.contacts.metadata;

/** A row's type: its kind name (such as "mobile" or "custom") and the label of a custom kind. */
public final class DataType {
    public final String kind;
    public final String label;

    public DataType(String kind, String label) {
        this.kind = kind;
        this.label = label;
    }
}
