/*
 * Supplies one text field of a multipart body: header bytes ending in a blank line, the payload's
 * byte length, and the payload written out with its byte count reported to the counter.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A text field of a multipart upload, sent as UTF-8. */
public final class StringPart extends MultipartPart {
    private final byte[] value;

    public StringPart(String name, String value) {
        super(name);
        // Encoded once here, so length() counts bytes rather than chars: "é" is 1 char but 2
        // bytes.
        this.value = value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    byte[] head() {
        return ("Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    long length() {
        return value.length;
    }

    @Override
    void writeTo(OutputStream out, CloudUploader.Counter counter) throws IOException {
        out.write(value);
        counter.add(value.length);
    }
}
