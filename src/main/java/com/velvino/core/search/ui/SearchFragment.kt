/*
 * Shows a search screen, or a favourites view, built from a data-bound layout with a view pager,
 * and keeps the hosting BaseActivity's search bar, title, back button and layout behaviour in step
 * with it. newInstance packs the query and positions into arguments, and onCreateView reads them,
 * configures SearchFragmentViewModel, downloads the feed unless in favourites mode, syncs the
 * activity and starts observing. The view model signals through an integer event LiveData and a
 * Taboola click LiveData, and the fragment resets each value after handling it. The other
 * lifecycle callbacks toggle the activity's layout behaviour by subscription state and clear
 * stored flags on detach.
 */
package com.velvino.core.search.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velvino.core.NdtvApplication
import com.velvino.core.R
import com.velvino.core.ads.taboola.TaboolaDFPAdsManager
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Navigation
import com.velvino.core.config.model.NewsItems
import com.velvino.core.config.model.Section
import com.velvino.core.databinding.FragmentHomeBinding
import com.velvino.core.search.viewmodel.SearchFragmentViewModel
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.ApplicationUtils
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UrlUtils

class SearchFragment : BaseFragment(), View.OnKeyListener {
    lateinit var binding: FragmentHomeBinding
    /**
     * Set from IS_FAVOURITE. When true, the feed download is skipped, the back button is disabled
     * and the title comes from the navigation entry.
     */
    private var isFromFavourites = false
    /**
     * Stays false until the first event 1 arrives, so setInteractionCount is skipped for that
     * first event and called for every later one.
     */
    private var isSendClick = false
    val viewModel: SearchFragmentViewModel by viewModels()
    var searchText: String = ""
    var webUrl: String = ""
    private var mNavPosition = 0
    private var mSecPosition = 0
    /**
     * Read at the end of onCreateView and used by onPause, onResume and onDestroyView to choose
     * between enabling and disabling the activity's layout behaviour.
     */
    private var isSubscribedUser = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resets the host activity's selected tab position to -1 as soon as the fragment attaches.
        if (activity is BaseActivity) {
            val activity = activity as BaseActivity?
            activity!!.mSelectedTabPos = -1
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.viewModel = viewModel
        binding.childFragmentManager = childFragmentManager
        binding.lifecycle = lifecycle
        // Must run after inflation because it reads binding.viewPager.
        enlargeViewPagerTouchSlop()
        // Must run before the next steps, since setWebUrl, syncActivityWithSearch and
        // binding.searchText use the fields it fills.
        readArguments()
        viewModel.setWebUrl(webUrl)
        if (!isFromFavourites) {
            viewModel.downloadFeed()
        }
        
        syncActivityWithSearch(viewModel)

        binding.searchText = searchText
        observeViewModel(viewModel, binding)
        isSubscribedUser = PreferencesManager.getInstance(NdtvApplication.getApplication()).getIsSubscribedUser()
        return binding.root
    }

    /**
     * Note the argument order: section position first, then navigation position. Yields an empty
     * string when ConfigManager has no instance or no section at those positions.
     */
    private val sectionTitle: String
        get() {
            var title = ""
            val section: Section? = ConfigManager.getInstance()?.getSection(mSecPosition, mNavPosition)
            if (section != null) {
                title = section.title
            }
            return title
        }

    override fun onDestroyView() {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity?)!!.setmFromSearch(false)
        }
        // Undoes the disableLayoutBehaviour that onResume applies for subscribed users.
        if (activity != null && activity is BaseActivity && isSubscribedUser) {
            (activity as BaseActivity?)!!.enableLayoutBehaviour()
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the stored search tab position, marks the navigation drawer flag true and the
        // search tabs flag false, using the keys exactly as written.
        PreferencesManager.getInstance(activity).setSearchTabsSectionPos("serach_tabs_pos", null)
        PreferencesManager.getInstance(activity).setIsFromNavigationDrawer("is_from_drawer", true)
        PreferencesManager.getInstance(context).setIsSerachTabs("is_search_tabs", false)
    }

    override fun onPause() {
        super.onPause()
        if (activity != null && activity is BaseActivity && !isFromFavourites && isSubscribedUser) {
            (activity as BaseActivity?)!!.enableLayoutBehaviour()
        }
    }

    override fun onResume() {
        super.onResume()
        // Favourites mode leaves layout behaviour untouched. Otherwise subscribed users get it
        // disabled while resumed, and onPause enables it again.
        if (activity != null && activity is BaseActivity && !isFromFavourites) {
            if (isSubscribedUser) {
                (activity as BaseActivity?)!!.disableLayoutBehaviour()
            } else {
                (activity as BaseActivity?)!!.enableLayoutBehaviour()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity?)!!.hideSearchTextView()
            // In favourites mode the search view shows the title of the navigation entry at
            // mNavPosition, and nothing is shown when that entry is missing.
            if (isFromFavourites) {
                (activity as BaseActivity?)!!.enableBackButton(false)
                if (null != ConfigManager.getInstance()) {
                    val navigation: Navigation? = ConfigManager.getInstance().getNavigation(mNavPosition)
                    if (null != navigation) {
                        (activity as BaseActivity?)!!.hideShowSearchView(navigation.title)
                    }
                }
            } else {
                (activity as BaseActivity?)!!.enableBackButton(true)
                (activity as BaseActivity?)!!.showSearchBar()
            }
        }
    }

    /**
     * This method observes the view models and listens for event.
     */
    private fun observeViewModel(viewModel: SearchFragmentViewModel, binding: FragmentHomeBinding) {
        // Event codes: 1 slides up the bottom navigation, 0 hides the keyboard, 2 opens the search
        // tag link, and 3 copies the view model's search text into the activity and binding. -1
        // matches no branch, so posting it marks an event as handled.
        viewModel.getTriggerEventToView().observe(viewLifecycleOwner) { eventType: Int? ->
            if (eventType != null) {
                if (eventType == 1) {
                    if (activity != null && activity is BaseActivity) {
                        (activity as BaseActivity?)!!.slideUpBottomNavigation()
                        if (isSendClick) {
                            (activity as BaseActivity?)!!.setInteractionCount()
                        }
                        isSendClick = true
                    }
                    // postValue delivers -1 later on the main thread, which stops event 1 from
                    // being handled again when observation restarts.
                    viewModel.getTriggerEventToView().postValue(-1)
                } else if (eventType == 0) {
                    if (activity != null) {
                        try {
                            // Any exception from hiding the keyboard is swallowed, so event 0
                            // never crashes the screen.
                            ApplicationUtils.hideSoftKeyboard(activity)
                        } catch (ignored: Exception) {
                        }
                    }
                } else if (eventType == 2) {
                    if (viewModel.getSearchTags() != null && activity != null && activity is BaseActivity) {
                        (activity as BaseActivity?)!!.hideSearchBar()
                        val newsItems = NewsItems()
                        newsItems.title = viewModel.getSearchTags()!!.title
                        val link = viewModel.getSearchTags()!!.link
                        // When the tag link is empty, only the search bar is hidden and an
                        // interaction is counted. No deep link is opened and no GA event is sent.
                        if (!TextUtils.isEmpty(link)) {
                            (activity as BaseActivity?)!!.setmFromSearch(true)
                            (activity as BaseActivity?)!!.onHandleDeepLink(newsItems, link, mNavPosition, mSecPosition, false,
                                false, false, -1, null, -1, false, false, false, null, null)
                            viewModel.sendGA((activity as BaseActivity?)!!, viewModel.getSearchTags()!!.title)
                        }
                        if (activity != null && activity is BaseActivity) {
                            (activity as BaseActivity?)!!.setInteractionCount()
                        }
                        viewModel.triggerEventToView(-1)
                    }
                } else if (activity is BaseActivity && eventType == 3) {
                    (activity as BaseActivity?)!!.setValueOnSearchView(viewModel.getSearchText())
                    binding.searchText = viewModel.getSearchText()
                    if (activity != null && activity is BaseActivity) {
                        (activity as BaseActivity?)!!.setInteractionCount()
                    }
                    viewModel.notifyChange()
                }
            }
        }

        viewModel.getTaboolaClick().observe(viewLifecycleOwner) { url: String? ->
            if (url != null) {
                TaboolaDFPAdsManager.getNewsInstance().sendTaboolaAdClickEventToGA(activity, sectionTitle)
                showInAppContent(url)
                // Resetting to null keeps a click from being replayed when the observer is
                // re-attached.
                viewModel.getTaboolaClick().postValue(null)
            }
        }
    }

    /**
     * Triples the touch slop of the view pager's inner RecyclerView so that swipes between pages need a longer drag.
     */
    protected fun enlargeViewPagerTouchSlop() {
        try {
            // Reads private fields of ViewPager2 and RecyclerView through reflection. If either
            // field is missing or inaccessible, the exception is caught and the default slop is
            // kept.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[binding.viewPager] as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            // For example, a slop of 8 pixels becomes 24, so a horizontal drag must travel three
            // times as far before paging starts.
            touchSlopField[recyclerView] = touchSlop * 3
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun showInAppContent(url: String?) {
        // For a supported domain, the story is resolved to its inline API URL and handled in-app
        // under the "TABOOLA OC TAP " label. Any other URL goes to openExternalLinks.
        if (UrlUtils.isDomainSupported(url)) {
            val linkInlineAPI = UrlUtils.getInlineStoryAPI(url)
            LogUtils.LOGD("$url :TaboolaBaseFragment", " showInAppContent :$linkInlineAPI")
            handleStoryInlineLinks(url, linkInlineAPI, "TABOOLA OC TAP ")
        } else {
            openExternalLinks(url)
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Always returns false, so no key event is consumed by this listener.
        return false
    }

    /**
     * This method is used for sync action bar search view with current search query.
     */
    private fun syncActivityWithSearch(viewModel: SearchFragmentViewModel) {
        // The view model receives the favourites flag and search text only when the host is a
        // BaseActivity. Otherwise it keeps its own defaults.
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity?)!!.unselectBototmMenuTab()
            (activity as BaseActivity?)!!.setQueryText(searchText)
            (activity as BaseActivity?)!!.setFromFavourite(isFromFavourites)
            (activity as BaseActivity?)!!.setTitle("" + searchText)
            viewModel.setIsFromFavourites(isFromFavourites)
            viewModel.setSearchText(searchText)
        }
    }

    /**
     * This method is used for read the arguments.
     */
    private fun readArguments() {
        // With no arguments, the defaults stay: false, "", 0, 0 and "". A null query from
        // newInstance also ends up as "", because getString with a default returns the default for
        // a null value.
        if (arguments != null) {
            isFromFavourites = requireArguments().getBoolean("IS_FAVOURITE")
            searchText = requireArguments().getString("SEARCH_TEXT", "")
            mNavPosition = requireArguments().getInt("navigation_position")
            mSecPosition = requireArguments().getInt("section_position")
            webUrl = requireArguments().getString("web_url", "")
        }
    }

    fun getCurrentFragment(): Fragment? {
        // Builds the tag from the item id of the current page. Returns null when no child
        // fragment has that tag.
        val adapter = binding.viewPager.adapter ?: return null
        // The "f" plus item id format matches the tags FragmentStateAdapter gives the page
        // fragments it adds to childFragmentManager.
        return childFragmentManager.findFragmentByTag("f" + adapter.getItemId(binding.viewPager.currentItem))
    }

    companion object {
        private const val TAG = "SearchFragment"

        @JvmStatic
        fun newInstance(searchQuery: String?, isFavourite: Boolean, webUrl: String
                        , navPosition: Int, secPosition: Int): SearchFragment {
            // The argument keys here must match those read in readArguments, or the fragment falls
            // back to its defaults.
            val fragment = SearchFragment()
            val args = Bundle()
            args.putString("SEARCH_TEXT", searchQuery)
            args.putBoolean("IS_FAVOURITE", isFavourite)
            args.putInt("navigation_position", navPosition)
            args.putInt("section_position", secPosition)
            args.putString("web_url", webUrl)
            fragment.arguments = args
            return fragment
        }
    }
}
