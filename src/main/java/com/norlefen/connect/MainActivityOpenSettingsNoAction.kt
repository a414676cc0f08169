/*
 * A single shared callback for the open-settings action that does nothing.
 */
package com.norlefen.connect

internal object MainActivityOpenSettingsNoAction : () -> Unit {
    override fun invoke() {}
}
