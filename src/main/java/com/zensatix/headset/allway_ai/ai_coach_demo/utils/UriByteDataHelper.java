/*
 * Builds a Uri for encoded audio held in memory. It creates a java.net.URL with the bytes scheme
 * backed by a custom URLStreamHandler whose connections serve the given array through a
 * ByteArrayInputStream.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * 音频字节数据 uri 生成 helper
 */
public class UriByteDataHelper {

    public Uri getUri(byte[] encodedData) {
        try {
            // Passing a handler lets URL accept the unregistered bytes scheme. The URL is turned
            // into a URI, then a string, and the Android Uri is parsed from that text.
            return Uri.parse(new URL(null, "bytes:///audio", new BytesHandler(encodedData)).toURI().toString());
        } catch (MalformedURLException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static class BytesHandler extends URLStreamHandler {
        byte[] mData;

        public BytesHandler(byte[] data) {
            mData = data;
        }

        @Override
        public URLConnection openConnection(URL u) throws IOException {
            // Every connection shares the same array; it is not copied.
            return new ByteUrlConnection(u, mData);
        }
    }

    public static class ByteUrlConnection extends URLConnection {
        byte[] mData;

        public ByteUrlConnection(URL url, byte[] data) {
            super(url);
            mData = data;
        }

        @Override
        public void connect() throws IOException {

        }

        @Override
        public InputStream getInputStream() throws IOException {
            // A new stream on each call, so each read starts at the first byte; connect has
            // nothing to open.
            return new ByteArrayInputStream(mData);
        }
    }
}
