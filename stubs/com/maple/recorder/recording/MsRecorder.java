// Stand-in for the recorder module (com.maple.recorder.recording, a local module of the app that is not in the
// first commit and not served by any registry): records mono PCM from android.media.AudioRecord into WAV files.
package com.maple.recorder.recording;

import java.io.File;

public class MsRecorder {
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport pullTransport) {
        return new WavRecorder(file, config, pullTransport);
    }
}
