// Stand-in for the recorder module (com.maple.recorder.recording, a local module of the app that is not in the
// first commit and not served by any registry): records mono PCM from android.media.AudioRecord into WAV files.
package com.maple.recorder.recording;

public interface Recorder {
    void startRecording();

    void pauseRecording();

    void resumeRecording();

    /** Ends the recording; save keeps the file (and announces it), otherwise the file is deleted. */
    void stopRecording(boolean save);
}
