/*
 * Feeds a ViewPager the fragments in FontManagerActivity's list, reading the list on each call;
 * when that list changes, notifyDataSetChanged must be called before the pager sees it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mideza.lock.ui.FontManagerActivity;

public final class FontPagerAdapter extends FragmentStatePagerAdapter {
	final FontManagerActivity activity;

	public FontPagerAdapter(FontManagerActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
		// Returns the activity's own fragment instances, and getCount follows the same list.
		return activity.fragments.get(position);
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}
}
