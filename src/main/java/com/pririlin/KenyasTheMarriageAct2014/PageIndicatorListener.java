package com.pririlin.KenyasTheMarriageAct2014;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows a 1-based page count, so position 0 of 5 favourites reads "1 of 5 Favourites". The total
 * is read from the shared adapter on every selection.
 */
public final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
   public final TextView textView;

   public PageIndicatorListener(TextView textView) {
      this.textView = textView;
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {

   }

   // Updating the text above the ViewPager when a page is selected.
   @Override
   public final void onPageSelected(int position) {
      // Changing the text view for Pager
      textView.setText((position + 1) + " of " + ShowFavList.favPagerAdapter.items.size() + " Favourites");
   }

}
