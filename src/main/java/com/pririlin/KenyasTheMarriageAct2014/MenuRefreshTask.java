/*
 * Runs on the UI thread once auto-scroll reaches the bottom. The flag must be set before
 * invalidating, so the rebuilt menu reads it.
 */
package com.pririlin.KenyasTheMarriageAct2014;

public final class MenuRefreshTask implements Runnable {
   public final AutoScrollCallbackListener owner;

   public MenuRefreshTask(AutoScrollCallbackListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.outer.autoScrollPaused = true; // Signal to update menu
      owner.outer.supportInvalidateOptionsMenu(); // Refresh menu
   }

}
