package app.contacts.metadata;

import app.common.ValuePair;

/** Maps the kind of an event row to the type column value that ContactsContract stores for it. */
public final class EventMetadata {
    private EventMetadata() {
    }

    /** A custom kind keeps its label; every other kind is stored without one. */
    public static ValuePair<Integer, String> toTypePair(String kind, String label) {
        int type = switch (kind == null ? "" : kind) {
            case "anniversary" -> 1;
            case "birthday" -> 3;
            case "custom" -> 0;
            default -> 2;
        };
        return new ValuePair<>(type, type == 0 ? label : null);
    }
}
