/*
 * Reads US-ASCII text lines from a file stream through its own 8192-byte buffer, with the bytes in
 * use marked by pos and end. readLine first scans the buffered bytes for a newline and, failing
 * that, copies them into a growing byte stream and refills until a newline arrives. Both methods
 * lock on the stream, and a null buffer marks the reader as closed.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import java.nio.charset.StandardCharsets;
public final class LineReader implements Closeable {
    public final Charset charset;

    /**
     * Index of the next unread byte in buffer.
     */
    public int pos;

    public final InputStream stream;

    /**
     * One past the last valid byte in buffer; pos equal to or past end means nothing is buffered.
     */
    public int end;

    /**
     * Set to null by close, which readLine checks to throw "LineReader is closed".
     */
    public byte[] buffer;

    public LineReader(FileInputStream fileInputStream, Charset charset) {
        // A null charset fails with NullPointerException. Only US-ASCII is accepted.
        if (charset == null) {
            throw null;
        } else if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = fileInputStream;
            this.charset = charset;
            // Each refill reads at most this many bytes.
            this.buffer = new byte[8192];
        }
    }

    public final String readLine() throws IOException {
        InputStream inputStream = this.stream;
        synchronized (inputStream) {
            byte[] bytes = this.buffer;
            if (bytes != null) {
                int i = this.pos;
                // Buffer is empty, so refill it before scanning; end of stream with nothing
                // buffered throws EOFException instead of returning null.
                if (i >= this.end) {
                    int length = bytes.length;
                    int read = inputStream.read(bytes, 0, length);
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.pos = 0;
                    this.end = read;
                }
                // Look for a complete line in the bytes already buffered.
                for (int index = this.pos; index != this.end; index++) {
                    byte[] current = this.buffer;
                    if (current[index] == 10) {
                        int start = this.pos;
                        int lineEnd = index;
                        // Checking index against start keeps the CR lookup inside the current
                        // line, so an empty line never reads the byte before it. Example: buffered
                        // "ab\r\ncd" gives "ab" and moves pos to 4.
                        if (index != start) {
                            int previous = index - 1;
                            if (current[previous] == 13) {
                                lineEnd = previous;
                            }
                        }
                        String line = new String(current, start, lineEnd - start, this.charset.name());
                        this.pos = index + 1;
                        return line;
                    }
                }
                // Collects a line spanning several reads; a trailing carriage return is dropped.
                ByteArrayOutputStream out = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                    @Override
                    public final String toString() {
                        String text;
                        int count = this.count;
                        int length = (count <= 0 || this.buf[count + -1] != 13) ? count : count - 1;
                        try {
                            text = new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                        return text;
                    }
                };
                while (true) {
                    byte[] pending = this.buffer;
                    int from = this.pos;
                    out.write(pending, from, this.end - from);
                    // Marking the buffer empty before reading means a failing read leaves no stale
                    // bytes to hand out on the next call.
                    this.end = -1;
                    byte[] refill = this.buffer;
                    int read = inputStream.read(refill, 0, refill.length);
                    // Bytes already collected in out are dropped when the stream ends before a
                    // newline.
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.pos = 0;
                    this.end = read;
                    for (int index = 0; index != this.end; index++) {
                        byte[] current = this.buffer;
                        if (current[index] == 10) {
                            int lineStart = this.pos;
                            if (index != lineStart) {
                                // A CR at the end of the previous chunk is already in out;
                                // toString strips it. Example: chunk ending "x\r", next starting
                                // "\n" gives "x".
                                out.write(current, lineStart, index - lineStart);
                            }
                            this.pos = index + 1;
                            return out.toString();
                        }
                    }
                }
            } else {
                throw new IOException("LineReader is closed");
            }
        }
    }

    @Override
    public final void close() throws IOException {
        InputStream inputStream = this.stream;
        synchronized (inputStream) {
            // Closing twice is harmless: the second call sees a null buffer and does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                inputStream.close();
            }
        }
    }
}
