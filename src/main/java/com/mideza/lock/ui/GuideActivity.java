/*
 * Runs the first-run guide: four inflated page layouts go into a ViewPager, paired by index with
 * four dot images, and the first dot is shown focused. Page changes are reported to a
 * GuidePageChangeListener built with this activity, and the static getters expose the page views,
 * dots and enter text to classes holding that reference. Tapping the enter text opens
 * GuideSettingActivity and finishes the guide, so back does not return to it.
 */
package com.mideza.lock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;

public class GuideActivity extends BaseActivity
{
  private TextView enterHomeText;
  private List<ImageView> pointImages;
  private ViewPager viewPager;
  private List<View> viewList;

  /**
   * Static accessors give classes constructed with this activity access to its private dot, page
   * and button state.
   */
  public static List<ImageView> getPointImages(GuideActivity activity)
  {
    return activity.pointImages;
  }

  public static TextView getEnterHomeText(GuideActivity activity)
  {
    return activity.enterHomeText;
  }

  public static List<View> getViewList(GuideActivity activity)
  {
    return activity.viewList;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.first_view_layout);
    this.viewPager = ((ViewPager)findViewById(R.id.launchpager));
    ImageView pointZore = (ImageView)findViewById(R.id.point_zore);
    ImageView pointTwo = (ImageView)findViewById(R.id.point_two);
    ImageView pointThree = (ImageView)findViewById(R.id.point_three);
    ImageView pointFour = (ImageView)findViewById(R.id.point_four);
    this.viewList = new ArrayList<View>();
    this.pointImages = new ArrayList<ImageView>();
    LayoutInflater layoutInflater = getLayoutInflater();
    // Pages are inflated with no parent so the pager adapter can attach them; list index i here
    // matches dot index i below.
    View view1 = layoutInflater.inflate(R.layout.layout_launch_zore, null);
    View view2 = layoutInflater.inflate(R.layout.layout_launch_second, null);
    View view3 = layoutInflater.inflate(R.layout.layout_launch_last, null);
    View view4 =  layoutInflater.inflate(R.layout.layout_launch_end, null);
    this.viewList.add(view1);
    this.viewList.add(view2);
    this.viewList.add(view3);
    this.viewList.add(view4);
    // Dots are added in the same order as the pages, so page 0 pairs with pointZore and page 3
    // with pointFour.
    this.pointImages.add(pointZore);
    this.pointImages.add(pointTwo);
    this.pointImages.add(pointThree);
    this.pointImages.add(pointFour);
    this.viewPager.setAdapter(new GuidePagerAdapter(this, this.viewList));
    this.viewPager.setCurrentItem(0);
    this.viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    // Marks dot 0 as focused to match the pager starting on page 0 just above.
    if ((this.pointImages != null) && (this.pointImages.size() > 0))
      this.pointImages.get(0).setImageResource(R.mipmap.guide_point_foucus);
    this.enterHomeText = ((TextView)findViewById(R.id.enter_home));
    this.enterHomeText.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View v) {
        // Finishing after the start leaves only GuideSettingActivity in the back stack.
        Intent intent = new Intent(GuideActivity.this, GuideSettingActivity.class);
        GuideActivity.this.startActivity(intent);
        GuideActivity.this.finish();
      }
    });
  }
}
