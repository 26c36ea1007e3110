/*
 * Sends an array of parts to the content server's /upload as one multipart/form-data POST, on a
 * new thread per call. The body length is summed up front from each part's head and length(), so
 * the connection can stream in fixed-length mode. The same boundary lines are then written in the
 * same order through a Counter, which reports the bytes sent. The reply is read whole as UTF-8
 * text and passed on unchanged, and every callback runs on that worker thread.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads parts as multipart/form-data to the content server's /upload on a worker thread. The
 * callback gets setTotal, then setProgress (bytes sent), then onEncodedResult with the reply body
 * (still Base64), or onError on any failure.
 */
public final class CloudUploader {
    /**
     * Multipart rules require that this text never occurs inside a part's bytes. It is ASCII, so
     * its char count equals its UTF-8 byte count, and the length sum relies on that.
     */
    private static final String BOUNDARY = "----CloudUploaderBoundary7d4a";
    private final Context context;

    CloudUploader(Context context) {
        this.context = context;
    }

    public void upload(final MultipartPart[] parts, final Base64ResponseHandler callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(parts, callback);
            }
        }).start();
    }

    private void send(MultipartPart[] parts, Base64ResponseHandler callback) {
        String body;
        int status;
        try {
            byte[][] heads = new byte[parts.length][];
            // Starts with the closing line, then adds each part's opening line, head, body and
            // trailing CRLF (the 2). With the 29-character boundary, one part with a 100-byte head
            // and a 1000-byte body gives 35 + 33 + 100 + 1000 + 2 = 1170.
            long total = ("--" + BOUNDARY + "--\r\n").length();
            for (int i = 0; i < parts.length; i++) {
                heads[i] = parts[i].head();
                total += ("--" + BOUNDARY + "\r\n").length() + heads[i].length + parts[i].length() + 2;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(CloudApi.getServerUrl(context) + "/upload").openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // From here the bytes written must add up to exactly total, so the writes below must
            // mirror the sum above. A mismatch makes the connection fail on write or close, and
            // the failure ends in onError.
            conn.setFixedLengthStreamingMode(total);
            callback.setTotal(total);
            Counter counter = new Counter(callback);
            OutputStream out = conn.getOutputStream();
            for (int i = 0; i < parts.length; i++) {
                counter.write(out, ("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
                counter.write(out, heads[i]);
                parts[i].writeTo(out, counter);
                counter.write(out, "\r\n".getBytes("UTF-8"));
            }
            counter.write(out, ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Only a 200 reply goes on; any other status becomes an exception and so takes the
            // same onError path as a network failure.
            status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("upload: HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            body = reply.toString("UTF-8");
            if (body.length() == 0) {
                throw new java.io.IOException("upload: empty reply");
            }
        } catch (Exception e) {
            Logger.logErrorText("CloudUploader", "upload: " + e);
            callback.onError(e);
            return;
        }
        // Kept apart from the first try, so a failure while the reply is being handled goes to
        // onError without being logged as an upload error.
        try {
            callback.onEncodedResult(status, body);
        } catch (RuntimeException e) {
            // a reply that does not decode
            callback.onError(e);
        }
    }

    /** Counts the bytes written and reports them to the callback. */
    static final class Counter {
        private final ProgressCallback callback;
        private long sent;

        Counter(ProgressCallback callback) {
            this.callback = callback;
        }

        void write(OutputStream out, byte[] data) throws java.io.IOException {
            out.write(data);
            add(data.length);
        }

        /**
         * Called both by write and directly by parts that stream their own bytes, so each byte is
         * counted once; progress is reported after every chunk.
         */
        void add(long count) {
            sent += count;
            callback.setProgress(sent);
        }
    }
}
