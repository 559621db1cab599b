package app.contacts.rows;

import java.util.Locale;

import app.contacts.metadata.DataType;

/** One date of a contact, such as a birthday; the year may be unknown. */
public final class EventRow {
    public final Integer year;
    public final int month;
    public final int day;
    public final DataType dataType;
    public final RowMetadata metadata;

    public EventRow(Integer year, int month, int day, DataType dataType, RowMetadata metadata) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dataType = dataType;
        this.metadata = metadata;
    }

    /** The date as the contacts provider stores it: yyyy-MM-dd, or --MM-dd without a year. */
    public String startDate() {
        return year != null
                ? String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day)
                : String.format(Locale.ROOT, "--%02d-%02d", month, day);
    }
}
