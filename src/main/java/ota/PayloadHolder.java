package ota;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** A downloaded firmware image: the file it sits in and its version. */
public final class PayloadHolder {
    public final File file;
    public final String version;

    public PayloadHolder(File file, String version) {
        this.file = file;
        this.version = version;
    }

    public byte[] read() throws IOException {
        try (RandomAccessFile input = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) input.length()];
            input.readFully(data);
            return data;
        }
    }
}
