/*
 * Plain serializable holder with public fields and no logic; text stays null until it is set.
 */
package unnamed;

import java.io.Serializable;

/**
 * One message of the smart helper's chat: its text, and whether the server sent it.
 */
public final class HelperMessage implements Serializable {

    public boolean fromServer;
    public String text;
    
}
