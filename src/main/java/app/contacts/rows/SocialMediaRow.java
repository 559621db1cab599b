package app.contacts.rows;

import app.contacts.metadata.DataType;

/** One social media handle of a contact. */
public final class SocialMediaRow {
    public final String handle;
    public final DataType dataType;
    public final RowMetadata metadata;

    public SocialMediaRow(String handle, DataType dataType, RowMetadata metadata) {
        this.handle = handle;
        this.dataType = dataType;
        this.metadata = metadata;
    }
}
