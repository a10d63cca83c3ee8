/*
 * Lists photo galleries from a feed and opens the one the user taps as an album. On view creation
 * loadFeed downloads the feed URL (with the current album id swapped in) through Retrofit/RxJava.
 * onFeedLoaded refills mNewsList, the same list the RecyclerView adapter is built on, so adapter
 * positions index straight into it. A tap runs loadAlbum, which downloads the album's first page;
 * onAlbumResult then passes it to openAlbumDetail, which opens either a Detailactiivity or an
 * AlbumDetailFragment through the hosting activity's listener. A single disposable and a single
 * Firebase trace are shared by both downloads.
 */
package com.velvino.core.Photos.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.velvino.core.Photos.dto.PhotoFeed
import com.velvino.core.Photos.dto.PhotoFeedItem
import com.velvino.core.Photos.ui.adapter.ExploreGallerySectionAdapter
import com.velvino.core.R
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Albums
import com.velvino.core.databinding.FragmentExploreGallriesBinding
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.nativedetail.ui.Detailactiivity
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.NetworkUtil
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UiUtil
import com.velvino.core.utils.UrlUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class ExploreGalleryFragment : BaseFragment(), BaseFragment.OnItemClickListener {
    private var _binding: FragmentExploreGallriesBinding? = null
    private var galleryName: String? = null
    private var feedUrl: String? = null
    private var mNavigationPosition = 0
    private var mSectionPosition = 0
    private var bIsFromSearch = false
    private var isFromMicroTab = false
    private var mNewsList: ArrayList<PhotoFeedItem>? = null
    private var mAdapter: ExploreGallerySectionAdapter? = null
    private var mAlbumId: String? = null

    /**
     * Keys match the ones written by getInstance. When there are no arguments, every field keeps
     * its default.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            galleryName = args.getString("title")
            feedUrl = args.getString("url_string")
            mNavigationPosition = args.getInt("navigation_position")
            mSectionPosition = args.getInt("section_position")
            bIsFromSearch = args.getBoolean("is_from_search")
            isFromMicroTab = args.getBoolean("is_from_micro_tab")
            mAlbumId = args.getString("album_id")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement OnPhotoDetailFragmentListener, the cast exception is
        // swallowed and the listener stays null. openAlbumDetail then does nothing.
        try {
            if (activity != null) {
                mOnDetailFragmentListener =
                    activity as BaseFragment.OnPhotoDetailFragmentListener?
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        // Created once per fragment instance, so the adapter and onItemClick always share this
        // list object.
        mNewsList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentExploreGallriesBinding.inflate(inflater, container, false)
        // Calling this from onCreateView starts a fresh feed download every time the view is
        // created.
        setupList()
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing before clearing _binding stops a late response from reaching updateAdapter,
        // whose binding getter would throw once _binding is null.
        disposable?.dispose()
        disposable = null
        _binding = null
        super.onDestroyView()
    }

    override fun onItemClick(position: Int, view: View?) {
        if (activity != null && (activity is BaseActivity)) {
            (activity as BaseActivity?)!!.setInteractionCount()
        }
        // The position comes from the adapter, which is built on mNewsList, so it indexes the same
        // item.
        loadAlbum(position, mNewsList!![position].id)
    }

    fun setupList() {
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = linearLayoutManager
        loadFeed()
    }

    fun loadFeed() {
        if (NetworkUtil.isInternetOn(activity)) {
            // With an empty or null URL nothing is downloaded and the list stays empty.
            if (!TextUtils.isEmpty(feedUrl)) {
                // Leave the currently shown album out of the gallery list
                if (feedUrl != null && mAlbumId != null) {
                    // For example, "...?exclude=@excludeid" with album id "42" becomes
                    // "...?exclude=42". The field itself is overwritten, so later calls find no
                    // placeholder left.
                    feedUrl = feedUrl!!.replace("@excludeid", mAlbumId!!)
                }
                LogUtils.LOGD(ExploreGalleryFragment.TAG, "Mapping URL = " + feedUrl)

                myTrace =
                    FirebasePerformance.getInstance().newTrace("explore_gallery_list_download_time_start")
                myTrace?.start()
                // Uses the feed URL as the metric name and the current time in milliseconds as its
                // value.
                myTrace?.incrementMetric(feedUrl!!, System.currentTimeMillis())
                disposable = RetrofitInstance.getRetrofitInstance().create(
                    ApiService::class.java
                )
                    .getPhotoFeedObservable(feedUrl).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { rssResponse ->
                            onFeedLoaded(
                                rssResponse
                            )
                        }) { throwable ->
                        onFeedError(
                            throwable
                        )
                    }
            }
        } else {
            UiUtil.showToastS(getString(R.string.no_network_message))
        }
    }

    fun onFeedError(error: Throwable?) {
        LogUtils.LOGE(
            ExploreGalleryFragment.TAG,
            "Downloading Failure " + if (error != null) error!!.localizedMessage else null
        )

        // The trace is stopped on failure as well, and the current list is left untouched.
        if (myTrace != null) {
            myTrace!!.stop()
        }
    }

    fun onFeedLoaded(newsFeedResponse: PhotoFeed?) {
        if (newsFeedResponse != null) {
            val results = newsFeedResponse.results
            if (results != null) {
                // Clear then addAll replaces the contents in place instead of swapping the list,
                // so onItemClick keeps indexing the adapter's data. A response without results
                // leaves the list as it was.
                if (!mNewsList.isNullOrEmpty()) {
                    mNewsList?.clear()
                }
                mNewsList?.addAll(results)
                updateAdapter()
            }
        }
        if (myTrace != null) {
            myTrace?.stop()
        }
    }

    fun updateAdapter() {
        val context = activity
        if (context != null) {
            // A new adapter is made on every load. When the fragment has no activity, neither the
            // adapter nor the RecyclerView is touched.
            mAdapter = if (mNewsList != null) ExploreGallerySectionAdapter(
                mNewsList!!,
                context, this
            ) else null
            binding.recyclerView.adapter = mAdapter
        }
    }

    private var mOnDetailFragmentListener: BaseFragment.OnPhotoDetailFragmentListener? = null

    fun openAlbumDetail(album: Albums?, itemId: String?) {
        // Needs an album, an attached activity and a non-empty item id. Even the Detailactiivity
        // path is taken only when the listener is set.
        if ((album != null) && (activity != null && !TextUtils.isEmpty(itemId))) {
            // Resets the stored "image_index" to 0 so the detail view starts at the first image.
            PreferencesManager.getInstance(activity)
                .setCurrentPhotoIndex("image_index", 0)
            if (mOnDetailFragmentListener != null) {
                // Launches from a micro tab or from search open a separate Detailactiivity. It
                // gets the extras wrapped in one "bundle" extra and request code 111.
                if (isFromMicroTab || bIsFromSearch) {
                    val mIntent = Intent(activity, Detailactiivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("section_name", galleryName)
                    bundle.putInt("navigation_position", mNavigationPosition)
                    bundle.putInt("section_position", mSectionPosition)
                    bundle.putBoolean("is_from_search", bIsFromSearch)
                    bundle.putString("album_id", itemId)
                    bundle.putBoolean("is_from_micro_tab", isFromMicroTab)
                    bundle.putSerializable("photo_detail", album.results as java.io.Serializable)
                    mIntent.putExtra("bundle", bundle)
                    if (activity is BaseActivity) {
                        mIntent.putExtra(
                            "selected_bottom_nav_pos",
                            (activity as BaseActivity?)!!.activeBottomTabPos
                        )
                    }
                    startActivityForResult(mIntent, 111)
                } else {
                    // Otherwise the detail is added as a fragment by the hosting activity, after
                    // its bottom sheet is hidden.
                    if (activity is BaseActivity) {
                        (activity as BaseActivity?)!!.hideBottomSheet()
                    }
                    val fragment = AlbumDetailFragment.newInstance(
                        galleryName,
                        mNavigationPosition,
                        mSectionPosition,
                        false,
                        itemId,
                        album.results
                    )
                    mOnDetailFragmentListener!!.onAddPhotoDetailFragment(
                        fragment, ExploreGalleryFragment::class.java.name
                    )
                }
            }
        }
    }

    fun loadAlbum(position: Int, itemId: String) {
        if (NetworkUtil.isInternetOn(activity)) {
            // Items without an rss URL do nothing when tapped.
            if (!TextUtils.isEmpty(mNewsList!![position].rss)) {
                // Always asks for page 1, using the configured default page size.
                val paramUrl = UrlUtils.buildUrl(
                    mNewsList!![position].rss, 1, ConfigManager.getInstance().deafaultPageSize.toString()
                )
                LogUtils.LOGD(ExploreGalleryFragment.TAG, "Mapping URL = $paramUrl")
                // Cancels any feed or album request still running, so only the latest tap's
                // response reaches onAlbumResult.
                disposable?.dispose()
                myTrace =
                    FirebasePerformance.getInstance().newTrace("album_detail_feed_time_start")
                myTrace?.start()
                // Keyed by feedUrl, the gallery list URL, not paramUrl.
                myTrace?.incrementMetric(feedUrl!!, System.currentTimeMillis())
                disposable = RetrofitInstance.getRetrofitInstance().create(
                    ApiService::class.java
                )
                    .downloadPhotoAlbum(paramUrl).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { rssResponse -> onAlbumResult(rssResponse, itemId) })
                    { throwable -> onFeedError(throwable) }
            }
        } else {
            UiUtil.showToastS(getString(R.string.no_network_message))
        }
    }

    fun onAlbumResult(albums: Albums?, selectedItemId: String) {
        if (activity != null) {
            // Checks whether this fragment's own container already shows an AlbumDetailFragment.
            // If it does, the result is dropped so no second detail is opened.
            val addedFragment = childFragmentManager.findFragmentById(
                R.id.container
            )
            if (addedFragment !is AlbumDetailFragment) {
                openAlbumDetail(albums, selectedItemId)
            }
        }
    }

    val binding: FragmentExploreGallriesBinding
        get() = _binding!!
    private var disposable: Disposable? = null
    private var myTrace: Trace? = null

    companion object {
        private val TAG = ExploreGalleryFragment::class.java.name
        /**
         * Stores each parameter under the key readArguments reads it back from.
         */
        fun getInstance(
            galleryName: String?,
            feedUrl: String?,
            mNavPos: Int,
            mSectionPos: Int,
            albumId: String?,
            bIsFromSearch: Boolean,
            isFromMicroTab: Boolean
        ): ExploreGalleryFragment {
            val fragment = ExploreGalleryFragment()
            val args = Bundle()
            args.putString("title", galleryName)
            args.putString("url_string", feedUrl)
            args.putInt("navigation_position", mNavPos)
            args.putInt("section_position", mSectionPos)
            args.putBoolean("is_from_search", bIsFromSearch)
            args.putBoolean("is_from_micro_tab", isFromMicroTab)
            args.putString("album_id", albumId)
            fragment.arguments = args
            return fragment
        }
    }
}
