/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.google_mlkit_commons;

public class GenericModelManager$deleteModel$1 {
    public GenericModelManager$deleteModel$1(Object... args) {
    }
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
