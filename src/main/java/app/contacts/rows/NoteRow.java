package app.contacts.rows;

/** The note of a contact. */
public final class NoteRow {
    public final String text;
    public final RowMetadata metadata;

    public NoteRow(String text, RowMetadata metadata) {
        this.text = text;
        this.metadata = metadata;
    }
}
