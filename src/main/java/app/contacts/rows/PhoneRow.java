package app.contacts.rows;

import app.contacts.metadata.DataType;

/** One phone number of a contact. */
public final class PhoneRow {
    public final String number;
    public final DataType dataType;
    public final boolean primary;
    public final RowMetadata metadata;

    public PhoneRow(String number, DataType dataType, boolean primary, RowMetadata metadata) {
        this.number = number;
        this.dataType = dataType;
        this.primary = primary;
        this.metadata = metadata;
    }
}
