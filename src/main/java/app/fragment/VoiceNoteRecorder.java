/*
 * State of the voice-note channel: the context, and the recorder, its file and mime type while a
 * note is being recorded. DispatchCallback kind 1 does the recording.
 */
package app.fragment;

public final class VoiceNoteRecorder {
    public final int kind;
    public final Object context;
    public Object recorder;
    public Object outputFile;
    public Object mimeType;

    public VoiceNoteRecorder(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
