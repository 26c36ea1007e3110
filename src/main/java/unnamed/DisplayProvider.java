/*
 * Interface for objects that prepare with a context and listener and supply a label.
 */
package unnamed;

import android.content.Context;

public interface DisplayProvider {
    public void prepare(Context context, ClearFinishedListener listener);

    public String getLabel(Context context);
}
