/*
 * Serializable pair of a name and an enabled flag.
 */
package unnamed;

import java.io.Serializable;

public final class FlagItem implements Serializable {
    
    public String name;
    
    public boolean enabled;
    
}
