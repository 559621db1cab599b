package app.contacts.metadata;

import app.common.ValuePair;

/** Maps the kind of a relation row to the type column value that ContactsContract stores for it. */
public final class RelationMetadata {
    private RelationMetadata() {
    }

    /** A custom kind keeps its label; every other kind is stored without one. */
    public static ValuePair<Integer, String> toTypePair(String kind, String label) {
        int type = switch (kind == null ? "" : kind) {
            case "assistant" -> 1;
            case "brother" -> 2;
            case "child" -> 3;
            case "domestic_partner" -> 4;
            case "father" -> 5;
            case "friend" -> 6;
            case "manager" -> 7;
            case "mother" -> 8;
            case "parent" -> 9;
            case "partner" -> 10;
            case "referred_by" -> 11;
            case "sister" -> 13;
            case "spouse" -> 14;
            case "custom" -> 0;
            default -> 12;
        };
        return new ValuePair<>(type, type == 0 ? label : null);
    }
}
