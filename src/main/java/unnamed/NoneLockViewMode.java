/*
 * A lock view mode that inflates the lock_view_mode_none layout once, during construction, and
 * returns that same view on every getView call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mideza.lock.R;

public final class NoneLockViewMode extends LockViewMode {
	/**
	 * This field must keep no initializer. An initializer would run after the superclass
	 * constructor has called initView and would reset the inflated view to null.
	 */
	private View view;
	public NoneLockViewMode(Context context){
		super(context);
	}
	@Override
	protected final void initView() {
		view = inflater.inflate(R.layout.lock_view_mode_none, null, false);
	}
	@Override
	public final View getView() {
		return view;
	}

}
