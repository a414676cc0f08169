package com.norlefen.connect

/**
 * A single shared callback for the options action that does nothing.
 */
internal object MainActivityOptionsNoAction : () -> Unit {
    override fun invoke() {}
}
