/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.mr.flutter.plugin.filepicker;

public class MethodResultWrapper {
    public MethodResultWrapper(Object... args) {
    }
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
