/*
 * Base for lock-screen content views. It holds the context and a LayoutInflater that subclasses
 * use to build their views in initViews.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ScreenView {
    public static boolean initialized = false;
    Context context;
    LayoutInflater inflater;

    public ScreenView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // This runs before subclass field initializers, so an initializer in a subclass would
        // overwrite any field that initViews sets.
        initViews();
    }

    protected abstract void initViews();

    public abstract View getView();

    public abstract void refresh();
}
