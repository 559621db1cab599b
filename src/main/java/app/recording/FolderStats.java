/*
 * What a folder scan found: audio files, how many have call-like names, and up to three names.
 */
package app.recording;

import java.util.List;

public final class FolderStats {
    public final int fileCount;
    public final int callNamed;
    public final List<String> samples;

    public FolderStats(int fileCount, int callNamed, List<String> samples) {
        this.fileCount = fileCount;
        this.callNamed = callNamed;
        this.samples = samples;
    }
}
