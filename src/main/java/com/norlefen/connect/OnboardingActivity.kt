/*
 * Walks a first-time user through three text pages in a ViewPager2, then records that onboarding
 * is done and opens MainActivity. The page list is built from string resources and given to
 * OnboardingAdapter. A page-change callback shows the Next button on every page but the last and
 * the Start button only on the last. onPagerButtonClick holds the decision, made from the pager's
 * current position, between moving one page forward and finishing.
 */
package com.norlefen.connect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.norlefen.connect.databinding.ActivityOnboardingBinding

/** Three introduction pages, shown once on first launch before MainActivity. */
class OnboardingActivity : AppCompatActivity() {

    data class OnboardingPage(val title: String, val desc: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val pages = listOf(
            OnboardingPage(getString(R.string.onboarding_welcome_title), getString(R.string.onboarding_welcome_desc)),
            OnboardingPage(getString(R.string.onboarding_features_title), getString(R.string.onboarding_features_desc)),
            OnboardingPage(getString(R.string.onboarding_start_title), getString(R.string.onboarding_start_desc)),
        )
        binding.onboardingPager.adapter = OnboardingAdapter(pages)
        /**
         * Both buttons get an equal listener, so what a tap does depends on the pager's position
         * and not on which button was pressed.
         */
        binding.btnOnboardingNext.setOnClickListener(NavigationClickListener(binding.onboardingPager, 1))
        binding.btnOnboardingStart.setOnClickListener(NavigationClickListener(binding.onboardingPager, 1))
        binding.onboardingPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With three pages, position 2 is the last one and shows Start; positions 0 and 1
                // show Next.
                val last = position == pages.size - 1
                binding.btnOnboardingNext.visibility = if (last) View.GONE else View.VISIBLE
                binding.btnOnboardingStart.visibility = if (last) View.VISIBLE else View.GONE
            }
        })
    }

    companion object {
        const val PREF_DONE = "ONBOARDING_DONE"

        /** Next page, or on the last one: onboarding done and MainActivity. */
        @JvmStatic
        fun onPagerButtonClick(pager: ViewPager2, view: View) {
            // A missing adapter counts as zero pages, so the check below fails and the finish path
            // runs.
            val count = pager.adapter?.itemCount ?: 0
            // With 3 pages, taps on pages 0 and 1 move one page forward and return; a tap on page
            // 2 falls through and finishes.
            if (pager.currentItem < count - 1) {
                pager.currentItem = pager.currentItem + 1
                return
            }
            // The button's context must be this activity itself; if the cast fails, the tap does
            // nothing.
            val activity = view.context as? OnboardingActivity ?: return
            // commit stores the flag synchronously, before MainActivity is started and this
            // activity finishes.
            activity.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PREF_DONE, true).commit()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Finishing removes onboarding from the back stack, so Back from MainActivity does not
            // come here.
            activity.finish()
        }
    }
}
