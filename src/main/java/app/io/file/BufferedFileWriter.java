/*
 * Opens a file for reading and writing and puts a buffered output stream over the same file
 * descriptor. close() first closes the stream, flushing its buffer, and then the RandomAccessFile
 * that owns the descriptor.
 */
package app.io.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import storage.FileOutput;

public final class BufferedFileWriter {

    public final RandomAccessFile file;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream output;

    public static final class EmptyCallback implements FileOutput.Callback {

    }

    public BufferedFileWriter(final File file) throws IOException {
        // Mode "rw" creates the file when it does not exist.
        this.file = new RandomAccessFile(file, "rw");
        this.fileDescriptor = this.file.getFD();
        this.output = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    public final void close() throws IOException {
        // The stream is closed first so its buffered bytes are flushed while the descriptor is
        // still open.
        this.output.close();
        this.file.close();
    }

}
