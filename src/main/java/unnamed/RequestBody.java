package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Body of a raw POST.
 */
public interface RequestBody {
    void writeTo(OutputStream out) throws IOException;
}
