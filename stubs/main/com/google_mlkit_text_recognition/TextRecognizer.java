/*
 * Stand-in for a renamed library class that is not served under this name; the app's own jobs
 * never reach it. Only the members that the first commit names are here.
 */
package com.google_mlkit_text_recognition;

public class TextRecognizer {
    public TextRecognizer(Object... args) {
    }
    public static <R> R c(Object... args) {
        throw new UnsupportedOperationException("stand-in");
    }
}
