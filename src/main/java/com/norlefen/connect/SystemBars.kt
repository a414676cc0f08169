/*
 * Lets an activity draw behind the system bars and pads its root view so content stays clear of
 * the bars and the cutout. apply must run after the layout is set, because it reads the first
 * child of the content frame and returns without effect if there is none.
 */
package com.norlefen.connect

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Edge-to-edge: отступы системных баров и выреза применяются только к корневому view
 * активити (первый дочерний элемент content).
 */
object SystemBars {
    fun apply(activity: Activity) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        root.applyStableEdgeToEdgeInsets()
        ViewCompat.requestApplyInsets(root)
    }

    private fun View.applyStableEdgeToEdgeInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this, SystemBarsInsetsListener())
    }

    @JvmStatic
    fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                or WindowInsetsCompat.Type.displayCutout()
        )
        // This replaces any padding the root had before, and returning the insets unchanged
        // passes them on to its children.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
