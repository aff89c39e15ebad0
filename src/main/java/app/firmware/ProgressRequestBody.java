/*
 * Wraps an OkHttp response body so ProgressForwardingSource counts its bytes, while the length and
 * content type come straight from the delegate.
 */
package app.firmware;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public final class ProgressRequestBody extends ResponseBody {

    public final ResponseBody delegate;

    public BufferedSource bufferedSource;

    public ProgressRequestBody(ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final BufferedSource source() {
        // The source is built once and cached, so repeated source() calls share one buffer and one
        // progress count instead of starting it over.
        if (bufferedSource == null) {
            var source = delegate.source();
            bufferedSource = Okio.buffer(new ProgressForwardingSource(this, source));
        }
        return bufferedSource;
    }
}
