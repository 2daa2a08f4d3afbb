/*
 * Sends a file as an OkHttp request body in fixed-size chunks and reports cumulative progress to
 * an optional ProgressListener after each chunk. contentType is given at construction.
 * contentLength is read from the file on first request and then cached. writeTo opens its own
 * source on every call, so the body can be written more than once.
 */
package ru.weltelor.android.utils.library.api.b;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class ProgressRequestBody extends RequestBody {
    private File file;
    private ProgressListener listener;

    private MediaType contentType;
    /**
     * -1 marks "not yet read"; once contentLength() runs, the file size is kept even if the file
     * changes later.
     */
    private long contentLength = -1L;

    public ProgressRequestBody(MediaType contentType, File file, ProgressListener callback) {
        this.contentType = contentType;
        this.file = file;
        this.listener = callback;
    }

    @Override
    public final MediaType contentType() {
        return contentType;
    }

    @Override
    public final long contentLength() {
        if (contentLength < 0L) {
            contentLength = file.length();
        }
        return contentLength;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }
            long totalRead = 0L;
            long read;
            // Copies at most 2048 bytes per step, and each step is followed by sink.emit() and a
            // report. A 5000-byte file reports 2048, 4096, then 5000.
            while ((read = source.read(sink.buffer(), 2048L)) != -1L) {
                totalRead += read;
                sink.emit();
                if (listener != null) {
                    // contentLength is still -1 here unless contentLength() ran before writing.
                    listener.onProgress(totalRead, contentLength);
                }
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
