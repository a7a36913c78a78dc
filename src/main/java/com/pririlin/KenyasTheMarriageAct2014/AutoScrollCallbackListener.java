package com.pririlin.KenyasTheMarriageAct2014;

public final class AutoScrollCallbackListener implements AutoScroller.ScrollEndListener {
    public final ShowCompaniesAct activity;

    public AutoScrollCallbackListener(ShowCompaniesAct showCompaniesAct) {
        this.activity = showCompaniesAct;
    }
}
