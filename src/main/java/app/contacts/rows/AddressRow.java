package app.contacts.rows;

import app.contacts.metadata.DataType;

/** One postal address of a contact. */
public final class AddressRow {
    public final String formattedAddress;
    public final String street;
    public final String poBox;
    public final String neighborhood;
    public final String city;
    public final String region;
    public final String postcode;
    public final String country;
    public final DataType dataType;
    public final RowMetadata metadata;

    public AddressRow(String formattedAddress, String street, String poBox, String neighborhood, String city,
            String region, String postcode, String country, DataType dataType, RowMetadata metadata) {
        this.formattedAddress = formattedAddress;
        this.street = street;
        this.poBox = poBox;
        this.neighborhood = neighborhood;
        this.city = city;
        this.region = region;
        this.postcode = postcode;
        this.country = country;
        this.dataType = dataType;
        this.metadata = metadata;
    }
}
