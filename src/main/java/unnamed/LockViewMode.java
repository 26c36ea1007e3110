/*
 * Base for lock-screen view modes. The constructor stores the context, creates an inflater and
 * then calls initView, so a subclass builds its view before its own constructor body runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class LockViewMode {
	LayoutInflater inflater;
	Context context;
	public LockViewMode(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}
	protected abstract void initView();
	public abstract View getView();
}
