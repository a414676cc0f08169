package com.norlefen.connect

import android.app.Activity
import android.content.Context

/**
 * The six app themes; the chosen one is stored as APP_THEME and set on each activity before
 * super.onCreate.
 */
object ThemeHelper {
    const val PREF_THEME = "APP_THEME"

    val THEMES: List<Pair<String, Int>> = listOf(
        "default" to R.style.Theme_PortalConnect,
        "amoled" to R.style.Theme_PortalConnect_Amoled,
        "glass" to R.style.Theme_PortalConnect_Glass,
        "hacker" to R.style.Theme_PortalConnect_Hacker,
        "pink" to R.style.Theme_PortalConnect_Pink,
        "white" to R.style.Theme_PortalConnect_White,
    )

    @JvmStatic
    fun current(context: Context): String =
        context.getSharedPreferences(PortalDefaults.PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREF_THEME, "default") ?: "default"

    @JvmStatic
    fun applyTheme(activity: Activity) {
        val name = current(activity)
        activity.setTheme(THEMES.firstOrNull { it.first == name }?.second ?: R.style.Theme_PortalConnect)
    }
}
