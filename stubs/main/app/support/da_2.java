/*
 * Stand-in: Kotlin's readBytes under a renamed name; hands on to kotlin-stdlib.
 */
package app.support;

import java.io.File;

import kotlin.io.FilesKt;

public final class da_2 {
    public static byte[] a(File file) {
        return FilesKt.readBytes(file);
    }
}
