// Stand-in for the recorder module (com.maple.recorder.recording, a local module of the app that is not in the
// first commit and not served by any registry): records mono PCM from android.media.AudioRecord into WAV files.
package com.maple.recorder.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/** Recording settings: microphone, mono; sample rate and PCM encoding are set by the app. */
public class AudioRecordConfig {
    final int audioSource = MediaRecorder.AudioSource.MIC;
    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    int sampleRateInHz = 44100;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    int bitsPerSample() {
        return audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
