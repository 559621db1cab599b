package app.contacts.metadata;

import app.common.ValuePair;

/** Maps the kind of a social media row to the protocol value that ContactsContract.CommonDataKinds.Im stores for it. */
public final class SocialMediaMetadata {
    private SocialMediaMetadata() {
    }

    /** An unknown kind is a custom protocol named by its label. */
    public static ValuePair<Integer, String> toTypePair(String kind, String label) {
        int type = switch (kind == null ? "" : kind) {
            case "aim" -> 0;
            case "msn" -> 1;
            case "yahoo" -> 2;
            case "skype" -> 3;
            case "qq" -> 4;
            case "google_talk" -> 5;
            case "icq" -> 6;
            case "jabber" -> 7;
            case "custom" -> -1;
            default -> -1;
        };
        return new ValuePair<>(type, type == -1 ? label : null);
    }
}
