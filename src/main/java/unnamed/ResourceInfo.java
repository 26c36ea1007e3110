/*
 * Serializable holder of a version, a size, a download URL and a list of note strings.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class ResourceInfo implements Serializable {
    
    public String version;
    
    public String size;
    
    public String downloadUrl;
    
    public List<String> notes;
    
}
