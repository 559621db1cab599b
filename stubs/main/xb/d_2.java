/*
 * Stand-in: Kotlin's Pair under a second renamed name.
 */
package xb;

public final class d_2 extends ContactDataValues {
    public d_2(Object first, Object second) {
        super(first, second);
    }
}
