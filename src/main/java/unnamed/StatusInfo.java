/*
 * Serializable response holder of an int code, a message and a data string.
 */
package unnamed;

import java.io.Serializable;

public final class StatusInfo implements Serializable {
    
    public int code;
    
    public String message;
    
    public String data;
    
}
