package com.velvino.core.search.viewmodel

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.databinding.FragmentHomeBinding
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.search.model.SearchHistory
import com.velvino.core.search.model.SearchHistoryItems
import com.velvino.core.search.ui.NewsListingSearchFragment
import com.velvino.core.search.ui.PhotoListingSearchFragment
import com.velvino.core.search.ui.VideoListingSearchFragment
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UrlUtils
import kotlinx.coroutines.launch

/**
 * State of the search page. With a query (or in favourites) the page shows News / Photos / Videos
 * result tabs; with an empty query it shows the user's recent searches and the tags the server
 * suggests (custom api "searchTagsAPI").
 *
 * Events for the view (getTriggerEventToView): 0 hide the keyboard, 1 a result tab was shown,
 * 2 a suggested tag was tapped (getSearchTags), 3 a recent search was tapped (getSearchText).
 */
class SearchFragmentViewModel(application: Application) : AndroidViewModel(application), Observable {

    private val callbacks = PropertyChangeRegistry()
    private val triggerEvent = MutableLiveData<Int>()
    private val taboolaClick = MutableLiveData<String?>()
    private val searchHistory = MutableLiveData<List<SearchHistory>>(emptyList())
    private val repository = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))
    private var mSearchText = ""
    private var mWebUrl = ""
    private var mIsFromFavourites = false
    private var mSearchTags: SearchHistoryItems.SearchTags? = null

    fun getTriggerEventToView(): MutableLiveData<Int> = triggerEvent

    fun triggerEventToView(eventType: Int) {
        triggerEvent.value = eventType
    }

    /** Carries the URL of a tapped Taboola recommendation; the view resets it to null. */
    fun getTaboolaClick(): MutableLiveData<String?> = taboolaClick

    fun getSearchHistory(): MutableLiveData<List<SearchHistory>> = searchHistory

    fun getSearchText(): String = mSearchText

    fun setSearchText(searchText: String?) {
        mSearchText = searchText?.trim().orEmpty()
    }

    fun getSearchTags(): SearchHistoryItems.SearchTags? = mSearchTags

    fun getWebUrl(): String = mWebUrl

    fun setWebUrl(webUrl: String?) {
        mWebUrl = webUrl.orEmpty()
    }

    fun isFromFavourites(): Boolean = mIsFromFavourites

    fun setIsFromFavourites(isFromFavourites: Boolean) {
        mIsFromFavourites = isFromFavourites
    }

    /** Result tabs are shown for a query or for favourites; otherwise the tag list is. */
    fun showResults(): Boolean = mIsFromFavourites || mSearchText.isNotEmpty()

    /**
     * With a query the result tabs fetch their own lists, so nothing is loaded here. With an empty
     * query the recent searches are shown at once and the server's tags are added when they arrive.
     */
    fun downloadFeed() {
        if (showResults()) return
        val recent = PreferencesManager.getInstance(getApplication()).getSearchHistoryList("search_history")
        publishHistory(recent, emptyList())
        val url = ConfigManager.getInstance()?.getCustomApiUrl("searchTagsAPI")
        if (TextUtils.isEmpty(url)) return
        viewModelScope.launch {
            val result = repository.getSearchHistoryList(UrlUtils.getFinalUrl(url))
            if (result is Result.Success) {
                publishHistory(recent, result.data.tags.orEmpty())
            }
        }
    }

    private fun publishHistory(recent: List<SearchHistoryItems.SearchTags>, suggested: List<SearchHistoryItems.SearchTags>) {
        val rows = ArrayList<SearchHistory>()
        val app = getApplication<Application>()
        if (recent.isNotEmpty()) {
            rows.add(SearchHistory(header = app.getString(R.string.search_recent_header)))
            recent.forEach { rows.add(SearchHistory(tag = it, recent = true)) }
        }
        if (suggested.isNotEmpty()) {
            rows.add(SearchHistory(header = app.getString(R.string.search_trending_header)))
            suggested.forEach { rows.add(SearchHistory(tag = it)) }
        }
        searchHistory.value = rows
    }

    /** A recent search (or a tag without link) is searched again; a tag with a link is opened. */
    fun onHistoryItemClicked(item: SearchHistory) {
        val tag = item.tag ?: return
        if (item.recent || TextUtils.isEmpty(tag.link)) {
            setSearchText(tag.title)
            if (mSearchText.isNotEmpty()) triggerEventToView(3)
        } else {
            mSearchTags = tag
            triggerEventToView(2)
        }
    }

    fun sendGA(activity: Activity, title: String?) {
        GA4AnalyticsHandler.ga4ClickEvent(activity, "search_tag_click", "search_term", title)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Tells bindings that every property of this model may have changed. */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, 0, null)
    }

    private class ResultPagesAdapter(binding: FragmentHomeBinding, val query: String, val favourites: Boolean,
                                     val webUrl: String) :
        FragmentStateAdapter(binding.childFragmentManager!!, binding.lifecycle!!) {
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> NewsListingSearchFragment.newInstance(query, favourites, webUrl)
            1 -> PhotoListingSearchFragment.newInstance(query, favourites, webUrl)
            else -> VideoListingSearchFragment.newInstance(query, favourites, webUrl)
        }
    }

    /** Rows of the empty search page: bold headers and tappable tags. */
    private class HistoryAdapter(private val viewModel: SearchFragmentViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var rows: List<SearchHistory> = emptyList()
        private val observer = Observer<List<SearchHistory>> { rows = it ?: emptyList(); notifyDataSetChanged() }

        /** Observes while the list is on screen, so a destroyed page's list is not kept by the view model. */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            if (recyclerView.isAttachedToWindow) viewModel.getSearchHistory().observeForever(observer)
            recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = viewModel.getSearchHistory().observeForever(observer)
                override fun onViewDetachedFromWindow(v: View) = viewModel.getSearchHistory().removeObserver(observer)
            })
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            viewModel.getSearchHistory().removeObserver(observer)
        }

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val text = holder.itemView as TextView
            text.text = row.header ?: row.tag?.title
            text.setTypeface(null, if (row.header != null) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.setOnClickListener(if (row.tag == null) null else View.OnClickListener {
                viewModel.onHistoryItemClicked(row)
            })
        }
    }

    companion object {
        /**
         * Applies the bound variables of fragment_home (viewModel, searchText, childFragmentManager,
         * lifecycle) to its views; FragmentHomeBinding's executeBindings calls this. The result
         * pager is rebuilt only when the query changes.
         */
        @JvmStatic
        fun bindSearchPage(binding: FragmentHomeBinding) {
            val viewModel = binding.viewModel ?: return
            val showResults = viewModel.showResults()
            binding.viewPager.visibility = if (showResults) View.VISIBLE else View.GONE
            binding.slidingTab.visibility = if (showResults) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (showResults) View.GONE else View.VISIBLE
            if (!showResults) {
                if (binding.recyclerView.adapter == null) {
                    binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
                    binding.recyclerView.adapter = HistoryAdapter(viewModel)
                    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) viewModel.triggerEventToView(0)
                        }
                    })
                }
                return
            }
            if (binding.childFragmentManager == null || binding.lifecycle == null) return
            val current = binding.viewPager.adapter as? ResultPagesAdapter
            if (current != null && current.query == viewModel.getSearchText()) return
            binding.viewPager.adapter = ResultPagesAdapter(binding, viewModel.getSearchText(),
                viewModel.isFromFavourites(), viewModel.getWebUrl())
            val titles = intArrayOf(R.string.news_title, R.string.search_photos_title, R.string.videos_title)
            (binding.viewPager.getTag(R.id.sliding_tab) as? TabLayoutMediator)?.detach()
            val mediator = TabLayoutMediator(binding.slidingTab, binding.viewPager) { tab, position ->
                tab.setText(titles[position])
            }
            mediator.attach()
            binding.viewPager.setTag(R.id.sliding_tab, mediator)
            if (current == null) {
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        viewModel.triggerEventToView(1)
                    }
                })
            }
        }
    }
}
