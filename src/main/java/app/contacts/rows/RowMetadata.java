package app.contacts.rows;

/** Where a contact row is stored: its id in ContactsContract.Data, as text. */
public final class RowMetadata {
    public final String dataId;

    public RowMetadata(String dataId) {
        this.dataId = dataId;
    }
}
