package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the reply of a raw POST.
 */
public interface RawPostHandler {
    void onResponse(int status, InputStream body) throws IOException;
}
