/*
 * Singleton lock-screen view that holds an info layer (date and time, unlock animation, battery)
 * and a detail view inside a scrolling container. initViews, called from the ScreenView
 * constructor, inflates the layout, sizes the three views to LayoutConfig's screen size and moves
 * the detail view up by scaledHeight. refresh copies BatteryStatusReceiver's static battery fields
 * into batteryState and pushes them, with the date and time, to the info layer.
 */
package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.view.View;
import android.widget.LinearLayout;

import com.mideza.lock.R;
import com.mideza.lock.components.ContentScrollView;
import com.mideza.lock.components.DetailView;
import com.mideza.lock.components.InfoLayerView;
import com.mideza.lock.receiver.BatteryStatusReceiver;

public final class SimpleScreenView extends ScreenView {
    private static SimpleScreenView instance;
    private View rootView;
    private InfoLayerView infoLayer;
    private DetailView detailView;
    private ContentScrollView scrollView;
    private BatteryState batteryState;
    private boolean isCharging = false;
    private SimpleScreenView(Context context) {
        super(context);
    }

    public static SimpleScreenView getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleScreenView(context);
        }
        return instance;
    }

    @Override
    protected final void initViews() {
        this.rootView = this.inflater.inflate(R.layout.lock_view_screen_simple, null, false);
        this.infoLayer = (InfoLayerView) this.rootView.findViewById(R.id.content_info_views);
        this.detailView = (DetailView) this.rootView.findViewById(R.id.content_detail_view);
        detailView.seContext(context);
        this.scrollView = (ContentScrollView) this.rootView.findViewById(R.id.content_mode_switcher);
        // The layout's own sizes are replaced: the scroll container, detail view and info layer
        // each get the full screen width and height from LayoutConfig.
        scrollView.getLayoutParams().width = LayoutConfig.getInstance().screenWidth;
        scrollView.getLayoutParams().height = LayoutConfig.getInstance().screenHeight;
        detailView.getLayoutParams().width = LayoutConfig.getInstance().screenWidth;
        detailView.getLayoutParams().height = LayoutConfig.getInstance().screenHeight;
        infoLayer.getLayoutParams().width = LayoutConfig.getInstance().screenWidth;
        infoLayer.getLayoutParams().height = LayoutConfig.getInstance().screenHeight;
        LinearLayout.LayoutParams details = (LinearLayout.LayoutParams) detailView.getLayoutParams();
        // A negative top margin shifts the detail view up by scaledHeight pixels within its
        // LinearLayout.
        details.setMargins(0, -LayoutConfig.getInstance().scaledHeight, 0, 0);
        this.detailView.setLayoutParams(details);
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    @Override
    public final void refresh() {
        infoLayer.updateDateTime(false,null);
        infoLayer.startUnlockAnimation();
        // Only BATTERY_STATUS_CHARGING counts as charging. Any other status, full included, shows
        // as not charging.
        isCharging = BatteryStatusReceiver.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
        if (batteryState == null) {
            batteryState = new BatteryState();
        }
        batteryState.charging = isCharging;
        // A level of -1 leaves the last stored level and scale in batteryState unchanged.
        if(BatteryStatusReceiver.batteryLevel!=-1) {
            batteryState.level = BatteryStatusReceiver.batteryLevel;
            batteryState.scale = BatteryStatusReceiver.batteryScale;
        }
        if (this.infoLayer != null) {
            this.infoLayer.updateBattery(this.isCharging, batteryState.scale, batteryState.level);
        }
    }
}
