/*
 * Writes data of type T to a file and reports whether that succeeded.
 */
package app.option;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
