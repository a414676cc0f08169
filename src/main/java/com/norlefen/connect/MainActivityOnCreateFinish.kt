/*
 * Finishes the activity when invoked, unless the activity has already been destroyed.
 */
package com.norlefen.connect

internal class MainActivityOnCreateFinish(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isDestroyed) activity.finish()
    }
}
