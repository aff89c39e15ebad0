package app.firmware;

import app.bytes.BufferedByteSource;
import app.bytes.ByteSource;
import app.bytes.Sources;
import app.http.ContentType;
import app.http.ResponseContent;

/**
 * Response body whose stream counts progress; its length and type come from the wrapped body.
 */
public final class ProgressRequestBody extends ResponseContent {

    public final ResponseContent delegate;

    public BufferedByteSource bufferedSource;

    public ProgressRequestBody(ResponseContent delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final ContentType contentType() {
        return delegate.contentType();
    }

    @Override
    public final ByteSource source() {
        // Built once and cached so every caller shares one counting source and the byte count is
        // never reset.
        if (bufferedSource == null) {
            var source = delegate.source();
            bufferedSource = Sources.buffer(new ProgressForwardingSource(this, source));
        }
        return bufferedSource;
    }
}
