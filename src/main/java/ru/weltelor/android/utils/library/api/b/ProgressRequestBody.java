package ru.weltelor.android.utils.library.api.b;

import a.h;
import a.p;
import a.z;

import com.squareup.okhttp.ad;
import com.squareup.okhttp.al;
import com.squareup.okhttp.internal.l;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

/**
 * Request body that streams a file and reports progress after every chunk it writes.
 */
public final class ProgressRequestBody extends al {
    private File file;
    private ProgressListener listener;

    private ad contentType;
    private long contentLength = -1L;

    public ProgressRequestBody(ad contentType, File file, ProgressListener callback) {
        this.contentType = contentType;
        this.file = file;
        this.listener = callback;
    }

    @Override
    public final ad a() {
        return contentType;
    }

    @Override
    public final long b() {
        // The file length is read once and cached, so later changes to the file are not reflected.
        if (contentLength < 0L) {
            contentLength = file.length();
        }
        return contentLength;
    }

    @Override
    public final void a(h sink) throws EOFException, FileNotFoundException, InterruptedIOException, ProtocolException {
        z source = null;
        try {
            source = p.a(file);
            if (source == null) {
                throw new IllegalArgumentException("source == null");
            }
            long totalRead = 0L;
            long read;
            // Copies at most 2048 bytes per step, and each step is followed by sink.q() and a
            // report. A 5000-byte file reports 2048, 4096, then 5000.
            while ((read = source.a(sink.b(), 2048L)) != -1L) {
                totalRead += read;
                sink.q();
                if (listener != null) {
                    // contentLength is still -1 here unless b() ran before writing.
                    listener.onProgress(totalRead, contentLength);
                }
            }
        } finally {
            // The file source is closed even when writing fails.
            l.a(source);
        }
    }
}
