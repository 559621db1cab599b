package app.contacts.metadata;

import app.common.ValuePair;

/** Maps the kind of an email row to the type column value that ContactsContract stores for it. */
public final class EmailMetadata {
    private EmailMetadata() {
    }

    /** A custom kind keeps its label; every other kind is stored without one. */
    public static ValuePair<Integer, String> toTypePair(String kind, String label) {
        int type = switch (kind == null ? "" : kind) {
            case "home" -> 1;
            case "work" -> 2;
            case "mobile" -> 4;
            case "custom" -> 0;
            default -> 3;
        };
        return new ValuePair<>(type, type == 0 ? label : null);
    }
}
