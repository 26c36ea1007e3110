/*
 * Serializable type with no fields and a single no-argument constructor.
 */
package unnamed;

import java.io.Serializable;

/**
 * 空.
 */
public final class EmptyInfo implements Serializable {
    
    public EmptyInfo() {
    
    }
    
}
