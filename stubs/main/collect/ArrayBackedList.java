/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package collect;

public class ArrayBackedList extends java.util.ArrayList<Object> {
    public ArrayBackedList(Object... args) {
    }
    public static <R> R isEmpty(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R get(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
