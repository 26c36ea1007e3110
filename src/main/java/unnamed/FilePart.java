/*
 * Gives CloudUploader one file's part head, its byte count for the fixed-length total, and its
 * bytes, streamed from disk.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A file field of a multipart upload. A missing file is refused at once. */
public final class FilePart extends MultipartPart {
    private final File file;

    public FilePart(String name, File file) throws FileNotFoundException {
        super(name);
        // isFile also rejects directories; a null file gives the message "null".
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.file = file;
    }

    @Override
    byte[] head() {
        return ("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    long length() {
        // Queries the file system on every call, so if the file changes size before writeTo, the
        // uploader's fixed length no longer matches and the upload fails.
        return file.length();
    }

    @Override
    void writeTo(OutputStream out, CloudUploader.Counter counter) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // Each chunk is counted after its write, so progress counts only bytes already
                // handed to the stream.
                counter.add(n);
            }
        } finally {
            in.close();
        }
    }
}
