/*
 * Pages the HomePageActivity's fragments list through a FragmentStatePagerAdapter. The item and
 * the count are read from the activity on every call. After each update pass, the activity's
 * currentIndex is synced with the pager's current item.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mideza.lock.ui.HomePageActivity;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {
	final HomePageActivity activity;

	public HomePagerAdapter(HomePageActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public final int getCount() {
		// The size is read live, so a change to the fragments list must be followed by
		// notifyDataSetChanged before the pager asks again.
		return activity.fragments.size();
	}

	@Override
	public final void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		// After each update pass, copies the pager's current item into currentIndex so it matches
		// the page shown.
		if (activity.viewPager.getCurrentItem() != activity.currentIndex) {
			activity.currentIndex = activity.viewPager.getCurrentItem();
		}
	}
}
