package unnamed;

import java.io.Serializable;

/**
 * Serializable pair of a checked flag and a title, set directly.
 */
public final class OptionItem implements Serializable {

    public boolean checked;
    public String title;
    
}
