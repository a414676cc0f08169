package com.norlefen.connect

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class PortalConnectApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Data migration, log store and service state reconciliation
        // all run before any Activity is created.
        PrefsMigration.runIfNeeded(this)
        SecureLogStore.init(this)
        ServiceState.reconcile(this)

        // Apply the system bar styling to every activity when it is created and resumed.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // This runs from inside the activity's own super.onCreate, so the activity's later
            // setup can still change the bars; the resume callback applies the styling again.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                SystemBars.apply(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                SystemBars.apply(activity)
            }

            // The remaining callbacks are required by the interface but have no work.
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
