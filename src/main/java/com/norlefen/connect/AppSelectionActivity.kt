/*
 * Shows the installed apps as a checkable list and saves the checked package names under APPS in
 * the shared preferences. On create, the saved set seeds `selected`, and a background thread named
 * app-list is started to build `allApps`. Each row reads and writes the same `selected` set, so
 * checks survive scrolling and filtering. The menu actions and the system-app toggle change
 * `selected` or `showSystem`, then resubmit `visibleApps()`. Save writes a copy of the set with a
 * synchronous commit, shows a toast and closes the screen.
 */
package com.norlefen.connect

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.norlefen.connect.databinding.ItemAppBinding

/** Picks the apps of the app mode; the checked packages are saved as APPS. */
class AppSelectionActivity : AppCompatActivity() {

    /**
     * One list row. `system` is true when the package's ApplicationInfo flags include FLAG_SYSTEM.
     * `icon` may be null, and the row then shows no image.
     */
    data class AppItem(val packageName: String, val label: String, val icon: Drawable?, val system: Boolean)

    /**
     * Checked package names, shared by the adapter rows, the menu actions and save. It starts as
     * the saved APPS set, so packages that are no longer installed stay in it and are saved again.
     */
    val selected = HashSet<String>()
    /**
     * Every installed app except this one, sorted by label. It stays empty until the background
     * load assigns it.
     */
    var allApps: List<AppItem> = emptyList()
    /**
     * When false, system apps are hidden unless they are already checked.
     */
    var showSystem = false
    /**
     * Created with the activity, so it exists before onCreate hands it to the RecyclerView.
     */
    private val adapter = AppAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = Toolbar(this).apply {
            setTitle(R.string.app_selector_btn)
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        }
        root.addView(toolbar)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AppSelectionActivity)
            adapter = this@AppSelectionActivity.adapter
        }
        // A height of 0 with weight 1 lets the list take all space between the toolbar and the
        // save button.
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(MaterialButton(this).apply {
            setText(R.string.btn_save)
            setOnClickListener(AppSelectionClickListener(this@AppSelectionActivity, 1))
        })
        setContentView(root)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(AppSelectionClickListener(this, 0))
        // Pre-checks the saved packages before any row is bound; a missing key gives an empty set.
        selected.addAll(getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).getStringSet("APPS", emptySet()).orEmpty())
        // The list is built off the main thread. Until it is done, the adapter shows no rows.
        Thread(AppSelectionTask(this, 0), "app-list").start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_app_selection, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Select all only adds the apps shown now, so hidden system apps stay unchecked.
            R.id.action_select_all -> selected.addAll(visibleApps().map { it.packageName })
            R.id.action_clear_all -> selected.clear()
            R.id.action_show_system -> {
                showSystem = !showSystem
                item.isChecked = showSystem
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item ends here, so the rows redraw with the new checks or filter.
        adapter.submit(visibleApps())
        return true
    }

    /**
     * An app is shown if system apps are on, or if it is not a system app, or if it is already
     * checked. For example, a checked system app stays visible with the toggle off, so it can
     * still be unchecked.
     */
    fun visibleApps(): List<AppItem> = allApps.filter { showSystem || !it.system || it.packageName in selected }

    class AppAdapter(private val activity: AppSelectionActivity) : RecyclerView.Adapter<AppAdapter.Holder>() {
        class Holder(val binding: ItemAppBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Replaced as a whole by submit; positions index straight into it.
         */
        private var items: List<AppItem> = emptyList()

        fun submit(list: List<AppItem>) {
            items = list
            /**
             * The whole list is redrawn, because the list can change in size or order.
             */
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val app = items[position]
            val b = holder.binding
            b.appName.text = app.label
            b.appPkg.text = app.packageName
            b.appIcon.setImageDrawable(app.icon)
            // A recycled row still carries the last row's listener. Clearing it first stops the
            // next line from reporting the old row's state.
            b.appCheck.setOnCheckedChangeListener(null)
            b.appCheck.isChecked = app.packageName in activity.selected
            // Runs after the box has its new state, whether the row flipped it or the box flipped
            // itself, so it only copies the state into `selected`.
            val toggle: () -> Unit = {
                if (b.appCheck.isChecked) activity.selected.add(app.packageName) else activity.selected.remove(app.packageName)
            }
            b.root.setOnClickListener(AppAdapterClickListener(toggle, 0))
            b.appCheck.setOnClickListener(AppAdapterClickListener(toggle, 1))
        }

        companion object {
            /** Row tap: flips the row's check box, then records it. */
            @JvmStatic
            fun onRowClick(view: View, callback: () -> Unit) {
                // The row root is rebound to reach its check box, because only the view reaches
                // this callback.
                val check = ItemAppBinding.bind(view).appCheck
                check.isChecked = !check.isChecked
                callback()
            }

            /** Check box tap: it has flipped itself; records it. */
            @JvmStatic
            fun onCheckBoxClick(view: View, callback: () -> Unit) = callback()
        }
    }

    companion object {
        /** Off the main thread: the installed apps, sorted by label. */
        @JvmStatic
        fun loadInstalledApps(activity: AppSelectionActivity) {
            // Runs on the app-list thread. It assigns the finished list in one step, then asks the
            // UI thread to show it.
            val pm = activity.packageManager
            // Flag 0 lists installed applications without extra metadata; this app is left out of
            // its own list.
            activity.allApps = pm.getInstalledApplications(0)
                .filter { it.packageName != activity.packageName }
                .map {
                    // Label and icon are loaded for every app up front, so scrolling does not
                    // query the package manager.
                    AppItem(it.packageName, pm.getApplicationLabel(it).toString(), pm.getApplicationIcon(it),
                        it.flags and ApplicationInfo.FLAG_SYSTEM != 0)
                }
                .sortedBy { it.label.lowercase() }
            // allApps is written before this post, so the UI task sees the finished list.
            activity.runOnUiThread(AppSelectionTask(activity, 1))
        }

        @JvmStatic
        fun showApps(activity: AppSelectionActivity) = activity.adapter.submit(activity.visibleApps())

        @JvmStatic
        fun onBackClick(activity: AppSelectionActivity, view: View) = activity.finish()

        @JvmStatic
        fun onSaveClick(activity: AppSelectionActivity, view: View) {
            // Saves a copy, so later edits to `selected` do not touch the set given to the editor.
            // commit() writes at once, before the screen closes.
            activity.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).edit()
                .putStringSet("APPS", HashSet(activity.selected)).commit()
            Toast.makeText(activity, R.string.app_selection_saved, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
