package app.contacts.rows;

import app.contacts.metadata.DataType;

/** One email address of a contact. */
public final class EmailRow {
    public final String address;
    public final DataType dataType;
    public final boolean primary;
    public final RowMetadata metadata;

    public EmailRow(String address, DataType dataType, boolean primary, RowMetadata metadata) {
        this.address = address;
        this.dataType = dataType;
        this.primary = primary;
        this.metadata = metadata;
    }
}
