/*
 * Keeps the guide pager's four indicator dots in step with the selected page, and wires the button
 * on the last page. Only onPageSelected has a body. It reads the dot list, the enter-home text and
 * the page view list from the GuideActivity passed to the constructor, so those lists must hold at
 * least four entries before paging starts. Selecting page 3 attaches a click listener that opens
 * GuideSettingActivity and finishes the guide.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;

import com.mideza.lock.R;
import com.mideza.lock.ui.GuideActivity;
import com.mideza.lock.ui.GuideSettingActivity;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity guideActivity;
	public GuidePageChangeListener(GuideActivity activity){
		guideActivity = activity;
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public final void onPageSelected(int position) {
		// Each case sets its own dot to the focus image and the other three to normal. For
		// example, position 1 lights dot 1 and clears dots 0, 2 and 3. Positions above 3 change
		// nothing.
		switch (position) {
		case 0:
			GuideActivity.getPointImages(guideActivity).get(0).setImageResource(R.mipmap.guide_point_foucus);
			GuideActivity.getPointImages(guideActivity).get(1).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(2).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(3).setImageResource(R.mipmap.guide_point_normal);
			break;
		case 1:
			GuideActivity.getPointImages(guideActivity).get(0).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(1).setImageResource(R.mipmap.guide_point_foucus);
			GuideActivity.getPointImages(guideActivity).get(2).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(3).setImageResource(R.mipmap.guide_point_normal);
			break;
		case 2:
			GuideActivity.getPointImages(guideActivity).get(0).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(1).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(2).setImageResource(R.mipmap.guide_point_foucus);
			GuideActivity.getPointImages(guideActivity).get(3).setImageResource(R.mipmap.guide_point_normal);
			// The enter-home text is shown on page 2 and hidden again on page 3. Pages 0 and 1
			// leave its visibility as it was.
			GuideActivity.getEnterHomeText(guideActivity).setVisibility(View.VISIBLE);
			break;
		case 3:
			GuideActivity.getPointImages(guideActivity).get(0).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(1).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(2).setImageResource(R.mipmap.guide_point_normal);
			GuideActivity.getPointImages(guideActivity).get(3).setImageResource(R.mipmap.guide_point_foucus);
			GuideActivity.getEnterHomeText(guideActivity).setVisibility(View.GONE);
			// The view list is indexed by page position, so the button is looked up in the fourth
			// page's own layout. Each visit to page 3 sets a new listener, which replaces the
			// previous one.
			View last = GuideActivity.getViewList(guideActivity).get(position);
			View settingBtn = last.findViewById(R.id.launch_end);
			settingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The settings screen is started and the guide is then finished, so the guide
					// leaves the back stack and Back from settings does not return to it.
					guideActivity.startActivity(new Intent(guideActivity,
							GuideSettingActivity.class));
					guideActivity.finish();
				}
			});
		default:
			break;
		}
	}
}
