/*
 * Scrolls a WebView downward on the main thread by reposting scrollRunnable every delayMillis ms,
 * moving scrollStep pixels each tick until the bottom is reached. The running flag gates every
 * tick, so a caller must set it true and post scrollRunnable to start. stop clears the flag and
 * removes any pending tick. At the bottom, a set listener gets a MenuRefreshTask queued on its
 * activity's UI thread.
 */
package com.pririlin.KenyasTheMarriageAct2014;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public final class AutoScroller {

   public WebView webView;
   public Handler handler;
   public int scrollStep = 2;
   public int delayMillis = 16;
   public boolean running = false;
   public ScrollEndListener listener;

   public AutoScroller(WebView webView) {
      this.webView = webView;
      this.handler = new Handler(Looper.getMainLooper());
   }

   public final void resetSpeed() {
      scrollStep = 1;
      delayMillis = 16;
   }

   public final void stop() {
      running = false;
      handler.removeCallbacks(scrollRunnable);
   }

   public interface ScrollEndListener {
   }

   public final Runnable scrollRunnable = new Runnable() {
      @Override
      public final void run() {
         if (!running)
            return;
         int currentPos = webView.getScrollY();
         // Bottom offset is the scaled content height minus the view height, e.g. content 1000 at
         // scale 2.0 in an 800 px view gives 1200.
         int maxPos = (int) (webView.getContentHeight() * webView.getScale()) - webView.getHeight();
         if (currentPos < maxPos) {
            webView.scrollBy(0, scrollStep);
            handler.postDelayed(this, delayMillis);
         } else {
            stop();
            // Notify the listener (Activity) that scrolling has ended
            if (listener != null) {
               // The listener must be an AutoScrollCallbackListener or this cast throws.
               AutoScrollCallbackListener autoScrollCallbackListener = (AutoScrollCallbackListener) listener;
               autoScrollCallbackListener.outer.runOnUiThread(new MenuRefreshTask(autoScrollCallbackListener)); // Ensure UI thread for menu changes
            }
         }
      }
   };

}
