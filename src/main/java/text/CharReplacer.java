package text;

public final class CharReplacer {
    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
