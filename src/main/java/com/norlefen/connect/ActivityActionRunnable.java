/*
 * Wraps twenty-one numbered actions plus a default on a MainActivity as one Runnable class, so any
 * of them can be handed to code that accepts a Runnable. The constructor stores the activity and
 * an action number. run switches on that number and calls the matching static helper on
 * MainActivity or on one of the receiver helper classes, passing only the stored activity. Nothing
 * beyond that forward happens here, so the thread and the order of calls are whatever the code
 * that posts the runnable provides.
 */
package com.norlefen.connect;

public final class ActivityActionRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * Action number, fixed at construction and never checked. 0 calls
     * MainActivityOnCreatePinCheck.runContinueOnCreate, 1 to 15 call MainActivity helpers, and 16
     * to 20 call the receiver helper classes.
     */
    public final int kind;

    public ActivityActionRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each case returns straight after its single call, so exactly one helper runs per run.
        switch (this.kind) {
            case 0:
                MainActivityOnCreatePinCheck.runContinueOnCreate(this.activity);
                return;
            case 1:
                MainActivity.refreshConnectButton(this.activity);
                return;
            case 2:
                MainActivity.refreshServerLine(this.activity);
                return;
            case 3:
                MainActivity.refreshStatusView(this.activity);
                return;
            case 4:
                MainActivity.refreshTrafficView(this.activity);
                return;
            case 5:
                MainActivity.applySavedSettings(this.activity);
                return;
            case 6:
                MainActivity.applyThemeColors(this.activity);
                return;
            case 7:
                MainActivity.showConnectingState(this.activity);
                return;
            case 8:
                MainActivity.showConnectedState(this.activity);
                return;
            case 9:
                MainActivity.showDisconnectedState(this.activity);
                return;
            case 10:
                MainActivity.startVpnConnection(this.activity);
                return;
            case 11:
                MainActivity.stopVpnConnection(this.activity);
                return;
            case 12:
                MainActivity.clearLogView(this.activity);
                return;
            case 13:
                MainActivity.showLatencyProgress(this.activity);
                return;
            case 14:
                MainActivity.hideLatencyProgress(this.activity);
                return;
            case 15:
                MainActivity.scrollLogToBottom(this.activity);
                return;
            case 16:
                MainActivityClearLogReceiver.runClearLogAction(this.activity);
                return;
            case 17:
                MainActivityLogReceiver.runLogRefresh(this.activity);
                return;
            case 18:
                MainActivityStatusReceiver.runStatusUpdate(this.activity);
                return;
            case 19:
                MainActivityVpnErrorReceiver.runRefreshButton(this.activity);
                return;
            case 20:
                MainActivityVpnReadyReceiver.runVpnReadyUpdate(this.activity);
                return;
            default:
                // Every number outside 0 to 20, negatives included, lands here and calls
                // runWarmEndpointCache, so a wrong kind runs this helper instead of failing.
                MainActivityVpnReadyReceiver.runWarmEndpointCache(this.activity);
        }
    }
}
