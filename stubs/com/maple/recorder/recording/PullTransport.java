// Stand-in for the recorder module (com.maple.recorder.recording, a local module of the app that is not in the
// first commit and not served by any registry): records mono PCM from android.media.AudioRecord into WAV files.
package com.maple.recorder.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** Pulls audio from a started AudioRecord into a stream until the AudioRecord is stopped. */
public interface PullTransport {
    void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException;

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(byte[] audioChunk);
    }

    class Default implements PullTransport {
        private OnAudioChunkPulledListener listener;

        public Default setOnAudioChunkPulledListener(OnAudioChunkPulledListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void start(AudioRecord audioRecord, int bufferSize, OutputStream out) throws IOException {
            byte[] buffer = new byte[bufferSize];
            int bytesPerSecond = audioRecord.getSampleRate() * audioRecord.getChannelCount()
                    * (audioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
            long begin = System.nanoTime(), pulled = 0;
            while (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int n = audioRecord.read(buffer, 0, bufferSize);
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                if (listener != null && n > 0) {
                    listener.onAudioChunkPulled(Arrays.copyOf(buffer, n));
                }
                // A real AudioRecord blocks until audio is there; a source that answers at once is
                // held to real time, so the file length matches the time recorded.
                pulled += n;
                long ahead = pulled * 1000 / bytesPerSecond - (System.nanoTime() - begin) / 1000000;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
    }
}
