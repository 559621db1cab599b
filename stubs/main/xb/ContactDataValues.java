/*
 * Stand-in: Kotlin's Pair under a renamed name; MapBuilder turns it into kotlin.Pair.
 */
package xb;

public class ContactDataValues {
    public final Object first;
    public final Object second;

    public ContactDataValues(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
