// Stand-in for the recorder module's WAV reader (com.maple.recorder.parse, a local module of the app that is
// not in the first commit and not served by any registry): parses the RIFF/WAVE header of a file and reports
// whether it has a usable "fmt " chunk and a "data" chunk that fits in the file.
package com.maple.recorder.parse;

import java.io.IOException;
import java.io.RandomAccessFile;

public class WaveFileReader {
    private boolean success;

    public WaveFileReader(String path) {
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            success = parse(in);
        } catch (IOException e) {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    private static boolean parse(RandomAccessFile in) throws IOException {
        long length = in.length();
        if (length < 12 || !"RIFF".equals(id(in))) {
            return false;
        }
        in.skipBytes(4);
        if (!"WAVE".equals(id(in))) {
            return false;
        }
        boolean fmt = false;
        while (in.getFilePointer() + 8 <= length) {
            String id = id(in);
            long size = le(in, 4);
            long start = in.getFilePointer();
            if ("fmt ".equals(id)) {
                if (size < 16) {
                    return false;
                }
                le(in, 2); // audio format
                long channels = le(in, 2), sampleRate = le(in, 4);
                le(in, 4); // byte rate
                long blockAlign = le(in, 2), bits = le(in, 2);
                fmt = channels > 0 && sampleRate > 0 && blockAlign > 0 && bits > 0;
            } else if ("data".equals(id)) {
                return fmt && start + size <= length;
            }
            in.seek(start + size + (size & 1));
        }
        return false;
    }

    private static String id(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, "US-ASCII");
    }

    private static long le(RandomAccessFile in, int bytes) throws IOException {
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v |= (long) in.readUnsignedByte() << (8 * i);
        }
        return v;
    }
}
