/*
 * Shows a fixed list of onboarding pages in a RecyclerView with one inflated page view per item.
 * Each holder looks up its title and description views once, so binding only copies the page's
 * title and desc into them.
 */
package com.norlefen.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class OnboardingAdapter(
    private val pages: List<OnboardingActivity.OnboardingPage>
) : RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(AppResources.id.onboardingTitle)
        val tvDesc: TextView = itemView.findViewById(AppResources.id.onboardingDesc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // Passing false for attachToRoot lets the RecyclerView add the returned view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.layout.item_onboarding_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.tvTitle.text = page.title
        holder.tvDesc.text = page.desc
    }

    override fun getItemCount(): Int = pages.size
}
