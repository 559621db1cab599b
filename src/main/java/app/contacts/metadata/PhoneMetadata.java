package app.contacts.metadata;

import app.common.ValuePair;

/** Maps the kind of a phone row to the type column value that ContactsContract stores for it. */
public final class PhoneMetadata {
    private PhoneMetadata() {
    }

    /** A custom kind keeps its label; every other kind is stored without one. */
    public static ValuePair<Integer, String> toTypePair(String kind, String label) {
        int type = switch (kind == null ? "" : kind) {
            case "home" -> 1;
            case "mobile" -> 2;
            case "work" -> 3;
            case "fax_work" -> 4;
            case "fax_home" -> 5;
            case "pager" -> 6;
            case "main" -> 12;
            case "custom" -> 0;
            default -> 7;
        };
        return new ValuePair<>(type, type == 0 ? label : null);
    }
}
