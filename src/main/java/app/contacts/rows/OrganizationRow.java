package app.contacts.rows;

import app.support.TextUtils2;

/** The organization a contact works for. */
public final class OrganizationRow {
    public final String company;
    public final String title;
    public final String department;
    public final String jobDescription;
    public final String symbol;
    public final String phoneticName;
    public final String officeLocation;
    public final RowMetadata metadata;

    public OrganizationRow(String company, String title, String department, String jobDescription, String symbol,
            String phoneticName, String officeLocation, RowMetadata metadata) {
        this.company = company;
        this.title = title;
        this.department = department;
        this.jobDescription = jobDescription;
        this.symbol = symbol;
        this.phoneticName = phoneticName;
        this.officeLocation = officeLocation;
        this.metadata = metadata;
    }

    public static boolean shouldInclude(String value) {
        return TextUtils2.shouldInclude(value);
    }
}
