/*
 * Text view that acts as a toggle. Each click flips its checked state, swaps between the pressed
 * and normal backgrounds, and notifies an optional listener. setChecked changes the state and
 * background without notifying, so it suits setting the state from code.
 */
package com.mideza.lock.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mideza.lock.R;

public class Label extends TextView implements View.OnClickListener {

	private boolean isChecked = false;
	ILabelStatusListener listener;

	public Label(Context context) {
		this(context, null);
	}

	public Label(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		// Starts with the normal background, matching the initial unchecked state.
		setBackgroundResource(R.drawable.cut_sure_normal);
	}

	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void onClick(View v) {
		isChecked = !isChecked;
		if (isChecked) {
			setBackgroundResource(R.drawable.cut_sure_press);
		} else {
			setBackgroundResource(R.drawable.cut_sure_normal);
		}
		if (listener != null) {
			listener.onChanged();
		}
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
		if (isChecked) {
			setBackgroundResource(R.drawable.cut_sure_press);
		} else {
			setBackgroundResource(R.drawable.cut_sure_normal);
		}
	}

	public void setLabelStatusListener(ILabelStatusListener listener) {
		this.listener = listener;
	}

	public interface ILabelStatusListener {
		public void onChanged();
	}
}
