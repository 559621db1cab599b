package app.contacts.rows;

import app.contacts.metadata.DataType;

/** One related person of a contact. */
public final class RelationRow {
    public final String name;
    public final DataType dataType;
    public final RowMetadata metadata;

    public RelationRow(String name, DataType dataType, RowMetadata metadata) {
        this.name = name;
        this.dataType = dataType;
        this.metadata = metadata;
    }
}
