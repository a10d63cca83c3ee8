package com.velvino.core.radio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velvino.core.R
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.adapters.SectionPagerAdapterNew

/**
 * The audio navigation entry: one tab per section (live stations, podcasts), each shown by the
 * screen its section type names. Opened from the radio notification, it starts on the section
 * given in "section_position".
 */
class RadioTabsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_tv_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.horizontal_loader)?.visibility = View.GONE
        val navPos = arguments?.getInt("navigation_position") ?: 0
        val navigation = ConfigManager.getInstance().getNavigation(navPos) ?: return
        val sections = navigation.sections ?: return
        arguments?.getString("title")?.let { activity?.title = it }
        val tabs = view.findViewById<TabLayout>(R.id.sliding_tab) ?: return
        val pager = view.findViewById<ViewPager2>(R.id.view_pager) ?: return
        pager.adapter = SectionPagerAdapterNew(navigation, childFragmentManager, viewLifecycleOwner.lifecycle, sections, navPos, 0, null)
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = sections[position].title }.attach()
        // A single section needs no tab strip.
        view.findViewById<View>(R.id.tabContainer)?.visibility = if (sections.size > 1) View.VISIBLE else View.GONE
        val start = arguments?.getInt("section_position") ?: 0
        if (start in sections.indices) pager.setCurrentItem(start, false)
    }
}
