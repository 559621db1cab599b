/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.google_mlkit_commons;

public class GenericModelManager {
    public GenericModelManager(Object... args) {
    }
    public static <R> R a(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static <R> R b(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
    public static class CheckModelIsDownloadedCallback {
        public CheckModelIsDownloadedCallback(Object... args) {
        }
    }
}
