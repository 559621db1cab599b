/*
 * Stand-in: Kotlin's closeFinally under a renamed name; hands on to kotlin-stdlib.
 */
package app.support;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class ResourceCloser {
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
