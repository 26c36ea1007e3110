/*
 * Click handler that holds the flashlight activity; every click passes it to the static
 * FlashLightActivity.toggleFlash, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.mideza.lock.ui.FlashLightActivity;

/**
 * Click on the flashlight screen's button: toggles the torch.
 */
public final class FlashButtonListener implements View.OnClickListener {
    private final FlashLightActivity activity;

    public FlashButtonListener(FlashLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlashLightActivity.toggleFlash(activity);
    }
}
