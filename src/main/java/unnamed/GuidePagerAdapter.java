/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is added to the container
 * when its page is instantiated and removed when the page is destroyed. The view itself serves as
 * the page key, which is why isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mideza.lock.ui.GuideActivity;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {
	public List<View> pages;
	final GuideActivity activity;
	public GuidePagerAdapter(GuideActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public final int getCount() {
		// The count is read from the list on every call, so it follows the list's current size.
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
