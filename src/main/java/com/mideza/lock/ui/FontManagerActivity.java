/*
 * Hosts a two-page font screen: a title bar whose left button closes the activity, two tab labels
 * that switch a CustomViewPager, and a fragment list built for the pager's adapter. onCreate fills
 * the list with the FontListFragment at index 0 and the OnlineFontFragment at index 1, and the tab
 * click handler relies on that order. The static getters let code holding this activity reach the
 * two private tab views.
 */
package com.mideza.lock.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mideza.lock.R;
import com.mideza.lock.components.CustomViewPager;
import com.mideza.lock.components.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontListFragment;
import unnamed.FontPagerAdapter;
import unnamed.OnlineFontFragment;

public class FontManagerActivity extends FragmentActivity implements View.OnClickListener {
    
  private TextView downloadTab;
  /**
   * Public, and filled before the adapter (which is given this activity) is attached; its order
   * fixes which page each index shows.
   */
  public List<Fragment> fragments;
  OnlineFontFragment downloadFragment;
  FontListFragment installedFragment;
  private TextView installedTab;
  public int selectedIndex = -1;
  public CustomViewPager viewPager;

  /**
   * Static accessor for the tab view bound to id online_word_style, which selects page 0.
   */
  public static TextView getInstalledTab(FontManagerActivity activity)
    {
        return activity.installedTab;
    }

  /**
   * Static accessor for the tab view bound to id is_down_word_style, which selects page 1.
   */
  public static TextView getDownloadTab(FontManagerActivity activity)
    {
        return activity.downloadTab;
    }

  /**
   * Scrolls with animation; the index must be 0 or 1 to match the two entries added to fragments
   * in onCreate.
   */
  private void selectPage(int index)
    {
        viewPager.setCurrentItem(index, true);
    }
  
  @Override
 public void onClick(View view) {
      // The online_word_style view goes to page 0 (FontListFragment) and is_down_word_style to
      // page 1 (OnlineFontFragment); clicks on any other id do nothing.
      switch(view.getId()){
	    case R.id.online_word_style:
	    	selectPage(0);
	    	break;
	    case R.id.is_down_word_style:
	    	selectPage(1);
	    	break;
	    default:
	    	break;
	   }
	  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.motto_word_size);
    TitleBar title = ((TitleBar)findViewById(R.id.title_font_manager));
    title.setOnTitleClickListener(new TitleBar.TitleClickListener()
    {
      public final void onLeftClicked(View view, View bar)
      {
        finish();
      }

      public final void onRight2Clicked(View view, View bar)
      {
      }

      public final void onRightClicked(View view, View bar)
      {
      }
    });
    
    // Each tab field holds the view whose id the click switch maps to the matching page, so
    // swapping these lookups would change which tab opens which page.
    this.downloadTab = ((TextView)findViewById(R.id.is_down_word_style));
    this.installedTab = ((TextView)findViewById(R.id.online_word_style));
    
    
    this.downloadTab.setOnClickListener(this);
    this.installedTab.setOnClickListener(this);
    
    viewPager = (CustomViewPager)findViewById(R.id.font_viewpager);
    fragments = new ArrayList<Fragment>();
    downloadFragment = new OnlineFontFragment();
    installedFragment = new FontListFragment();
    
    
    // Both fragments are added before setAdapter so the adapter sees the full two-page list from
    // the start.
    fragments.add(installedFragment);
    fragments.add(downloadFragment);
    viewPager.setAdapter(new FontPagerAdapter(this,getSupportFragmentManager()));
  }

}
