/*
 * Declares the call through which an overriding list reaches its inherited setEmptyView.
 */
package unnamed;

import android.view.View;

/** A list whose own setEmptyView is replaced, reachable at the original one. */
public interface EmptyViewSetter {
    void superSetEmptyView(View view);
}
