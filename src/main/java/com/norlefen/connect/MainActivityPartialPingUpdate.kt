/*
 * Forwards partial ping results to the UI. invoke posts them with code 0 through
 * ObjectActionRunnable on the UI thread, and runPartialPingUpdate passes them to
 * updatePingDisplay.
 */
package com.norlefen.connect

internal class MainActivityPartialPingUpdate(private val activity: MainActivity) :
    (Map<String, RegionPingHelper.PingResult>) -> Unit {
    override fun invoke(partial: Map<String, RegionPingHelper.PingResult>) {
        activity.runOnUiThread(ObjectActionRunnable(activity, 0, partial))
    }

    companion object {
        @JvmStatic
        fun runPartialPingUpdate(activity: MainActivity, partial: Map<String, RegionPingHelper.PingResult>) {
            // updatePingDisplay receives a HashMap copy, not the map that arrived.
            activity.updatePingDisplay(HashMap(partial))
        }
    }
}
