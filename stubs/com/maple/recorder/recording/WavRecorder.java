// Stand-in for the recorder module (com.maple.recorder.recording, a local module of the app that is not in the
// first commit and not served by any registry): records mono PCM from android.media.AudioRecord into WAV files.
package com.maple.recorder.recording;

import android.media.AudioRecord;
import android.util.Log;

import com.maple.recorder.rxBus.RxBus;
import com.maple.recorder.rxBus.RxCodeConstants;
import com.maple.recorder.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a 44-byte WAV header placeholder, then the pulled PCM on a background thread. Pause stops
 * pulling, resume continues in the same file. stopRecording(true) fills in the header sizes and
 * posts RxBus ADD_RECORD with the file's absolute path; stopRecording(false) deletes the file.
 */
public class WavRecorder implements Recorder {
    private static final String TAG = "WavRecorder";
    private static final int HEADER_SIZE = 44;
    private final AudioRecordConfig config;
    private final PullTransport transport;
    private File file;
    private AudioRecord audioRecord;
    private OutputStream out;
    private Thread thread;
    private int bufferSize;
    private boolean started, pulling, stopped;

    WavRecorder(File file, AudioRecordConfig config, PullTransport transport) {
        this.file = file;
        this.config = config;
        this.transport = transport;
    }

    @Override
    public synchronized void startRecording() {
        if (started) {
            return;
        }
        started = true;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            stopped = true;
            return;
        }
        // At least 100 ms of audio per read.
        bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRateInHz, config.channelConfig, config.audioFormat),
                config.sampleRateInHz * config.bitsPerSample() / 8 / 10);
        audioRecord = new AudioRecord(config.audioSource, config.sampleRateInHz, config.channelConfig, config.audioFormat, bufferSize);
        pull();
    }

    @Override
    public synchronized void pauseRecording() {
        if (pulling) {
            halt();
        }
    }

    @Override
    public synchronized void resumeRecording() {
        if (started && !stopped && !pulling) {
            pull();
        }
    }

    @Override
    public synchronized void stopRecording(boolean save) {
        if (!started || stopped) {
            return;
        }
        stopped = true;
        if (pulling) {
            halt();
        }
        audioRecord.release();
        try {
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "cannot close " + file, e);
        }
        if (!save) {
            file.delete();
            return;
        }
        try {
            writeHeader();
        } catch (IOException e) {
            Log.e(TAG, "cannot finish " + file, e);
            return;
        }
        RxBus.getDefault().post(RxCodeConstants.ADD_RECORD, file.getAbsolutePath());
    }

    /** Renames the output file to newFileName, keeping its folder and extension. */
    public synchronized void setNewFileName(String newFileName) {
        File renamed = new File(file.getParentFile(), newFileName + FileUtil.getEndName(file.getName()));
        if (renamed.equals(file) || renamed.exists()) {
            return;
        }
        if (!file.exists() || file.renameTo(renamed)) {
            file = renamed;
        }
    }

    private void pull() {
        audioRecord.startRecording();
        pulling = true;
        thread = new Thread(() -> {
            try {
                transport.start(audioRecord, bufferSize, out);
            } catch (IOException e) {
                Log.e(TAG, "cannot write " + file, e);
            }
        }, TAG);
        thread.start();
    }

    /** Stops the AudioRecord and waits until the last pulled chunk is written. */
    private void halt() {
        audioRecord.stop();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pulling = false;
    }

    private void writeHeader() throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            int dataSize = (int) (raf.length() - HEADER_SIZE);
            int rate = config.sampleRateInHz, bits = config.bitsPerSample(), channels = 1, blockAlign = channels * bits / 8;
            ByteBuffer h = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            h.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"))
                    .put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(rate).putInt(rate * blockAlign).putShort((short) blockAlign).putShort((short) bits)
                    .put("data".getBytes("US-ASCII")).putInt(dataSize);
            raf.seek(0);
            raf.write(h.array());
        }
    }
}
