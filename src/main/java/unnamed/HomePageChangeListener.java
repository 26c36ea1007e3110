/*
 * Reacts to paging in HomePageActivity. While a page scrolls, it logs the offsets and moves the
 * tab indicator to the pager's current item. On selection it turns dragging of the activity's drag
 * layout on for page 0 and off for pages 1 to 3; other positions leave it as it was.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.mideza.lock.ui.HomePageActivity;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomePageActivity activity;
	public HomePageChangeListener(HomePageActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		Logger.logInfoText("yanhairong", "position:" + position
				+ "  positionOffset" + positionOffset
				+ " positionOffsetPixels" + positionOffsetPixels);

		// This uses the pager's current item rather than the position argument. During a drag the
		// indicator therefore stays on the tab already selected until the pager changes item.
		HomePageActivity.slideTabIndicator(activity, activity.viewPager.getCurrentItem());

	}

	@Override
	public final void onPageSelected(int position) {
		// Dragging on the drag layout is enabled only on page 0.
		switch (position) {
		case 0:
			HomePageActivity.getDragLayout(activity).setDrag(true);
			break;
		case 1:
			HomePageActivity.getDragLayout(activity).setDrag(false);
			break;
		case 2:
		case 3:
			HomePageActivity.getDragLayout(activity).setDrag(false);
			break;
		default:
			break;
		}

	}

}
