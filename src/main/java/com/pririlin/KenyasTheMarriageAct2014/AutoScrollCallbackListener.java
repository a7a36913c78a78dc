/*
 * Implements AutoScroller's ScrollEndListener while holding the ShowCompaniesAct that created it;
 * onCreate attaches one to the activity's AutoScroller.
 */
package com.pririlin.KenyasTheMarriageAct2014;

public final class AutoScrollCallbackListener implements AutoScroller.ScrollEndListener {
    /**
     * The activity passed in by onCreate; it is kept so the listener can reach the screen that
     * owns the scroller.
     */
    public final ShowCompaniesAct outer;

    public AutoScrollCallbackListener(ShowCompaniesAct showCompaniesAct) {
        this.outer = showCompaniesAct;
    }
}
