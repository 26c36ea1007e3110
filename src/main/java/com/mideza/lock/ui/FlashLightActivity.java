/*
 * Shows one button that toggles the camera torch through a FlashlightBase controller; the static
 * FlashlightBase.torchOn flag is the shared state that picks the button icon. Taps go to a
 * FlashButtonListener given this activity, and toggleFlash creates the controller on demand and
 * switches based on the flag. Because the torch may change after the call returns, a receiver
 * registered in onCreate and unregistered in onDestroy redraws the icon on "torch_state_changed"
 * and "init_camera_error". onStop turns the torch off and resets the controller, if one was
 * created.
 */
package com.mideza.lock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.mideza.lock.R;
import com.mideza.lock.toolkit.BaseToolkit;

import unnamed.CameraFlashlight;
import unnamed.FlashButtonListener;
import unnamed.FlashlightBase;

public class FlashLightActivity extends BaseToolkit {
    private FlashlightBase controller;
    private Button toggleButton = null;
    private int lightMode = 0;

   public static void toggleFlash(FlashLightActivity activity) {
        // The controller is created on the first tap, also when that tap turns off a torch lit
        // before this screen opened; turnOn opens the camera.
        if (activity.controller == null) {
            activity.controller = CameraFlashlight.getInstance(activity);
        }
        if (FlashlightBase.torchOn) {

            activity.controller.turnOff();
        } else {
            activity.controller.turnOn();
        }

        // Update UI
        activity.toggleButton.setBackgroundResource(FlashlightBase.torchOn ? R.mipmap.flashlight_on : R.mipmap.flashlight_off);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		setContentView(R.layout.activity_flash_light);

		toggleButton = (Button) findViewById(R.id.button);
		
		toggleButton.setOnClickListener(new FlashButtonListener(this));
		IntentFilter filter = new IntentFilter("torch_state_changed");
		filter.addAction("init_camera_error");
		registerReceiver(torchReceiver, filter);
	}

	/** camera2 lights the torch (or fails) after the tap returned: the icon follows. */
	private final BroadcastReceiver torchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			toggleButton.setBackgroundResource(FlashlightBase.torchOn ? R.mipmap.flashlight_on : R.mipmap.flashlight_off);
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(torchReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
	    // The torch may have changed while the screen was away, so the icon is redrawn here.
	    toggleButton.setBackgroundResource(FlashlightBase.torchOn ? R.mipmap.flashlight_on : R.mipmap.flashlight_off);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// With no tap there is no controller, and a torch lit elsewhere is left as it is.
		if (controller != null) {
            controller.turnOff();
		    controller.resetState();
		}
	}
}
