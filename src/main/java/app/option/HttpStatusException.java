/*
 * An IOException whose message carries an HTTP status code and which keeps the underlying
 * IOException as its cause.
 */
package app.option;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(String message, int statusCode, IOException cause) {
        // The code goes only into the text: message "Read failed" with code 404 gives "Read
        // failed, status code: 404".
        super(message + ", status code: " + statusCode, cause);
    }
}
