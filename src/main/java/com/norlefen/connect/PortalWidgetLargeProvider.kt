/*
 * Refreshes all placed large widgets when status or traffic changes. A STATUS_UPDATE or
 * TRAFFIC_UPDATE broadcast collects this provider's widget ids and calls onUpdate, which builds
 * each layout through WidgetUpdateHelper.updateLarge and hands it to AppWidgetManager.
 */
package com.norlefen.connect

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

class PortalWidgetLargeProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the regular widget broadcasts before the custom actions are
        // checked.
        super.onReceive(context, intent)
        if (intent.action == "STATUS_UPDATE" || intent.action == "TRAFFIC_UPDATE") {
            val mgr = AppWidgetManager.getInstance(context)
            val ids = mgr.getAppWidgetIds(
                ComponentName(context, PortalWidgetLargeProvider::class.java)
            )
            // An empty id list, meaning no large widget is placed, skips the refresh.
            if (ids.isNotEmpty()) onUpdate(context, mgr, ids)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            val views = RemoteViews(context.packageName, AppResources.layout.portal_widget_large)
            WidgetUpdateHelper.updateLarge(context, views)
            appWidgetManager.updateAppWidget(id, views)
        }
    }
}
