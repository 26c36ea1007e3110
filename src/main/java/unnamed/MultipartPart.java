package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** One part of a multipart/form-data upload: its head, its length and its content. */
public abstract class MultipartPart {
    protected final String name;

    protected MultipartPart(String name) {
        this.name = name;
    }

    /** The part's header lines, ending with the blank line. */
    abstract byte[] head();

    abstract long length();

    /** Writes the content, telling the listener after each block how many bytes it wrote. */
    abstract void writeTo(OutputStream out, CloudUploader.Counter counter) throws IOException;
}
