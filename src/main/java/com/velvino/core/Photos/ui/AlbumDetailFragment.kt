/*
 * Shows one album's photos in a ViewPager, one page per photo, with a dot indicator in the host
 * activity's tab layout when there is more than one photo. onCreate reads the album and its
 * navigation context from the arguments and numbers the photos. onViewCreated builds an
 * AlbumPagerAdapter from them, sets up the indicator and logs a swipe event on each page change,
 * and onResume sets the title and pushes a screen view. With no album in the arguments, the view
 * is still inflated, but no adapter is set and no analytics are sent. onDestroyView hides the
 * shared indicator and drops the binding.
 */
package com.velvino.core.Photos.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velvino.core.Photos.dto.PhotoResults
import com.velvino.core.Photos.dto.Photos
import com.velvino.core.Photos.ui.adapter.AlbumPagerAdapter
import com.velvino.core.R
import com.velvino.core.analytics.ChartBeatAnalyticsHandler
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.databinding.PhotoFragmentDetailBinding
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment

/**
 * The photos of one album, swiped one by one. The album comes in the arguments ("photo_detail"),
 * as downloaded by the listing that opened it.
 */
class AlbumDetailFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView; getPhotoItemType reads it with a safe call,
     * so it returns null outside that window.
     */
    private var _binding: PhotoFragmentDetailBinding? = null
    private var mAlbum: PhotoResults? = null
    /**
     * Holds the album's own Photos objects, changed in place, so the album and this list share the
     * same type and number fields.
     */
    private var mPhotos: List<Photos> = emptyList()
    private var mAlbumId: String? = null
    private var mSectionName: String? = null
    private var mNavPos = 0
    private var mSecPos = 0
    private var mIsFromSearch = false
    private var mIsFromMicroTab = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mSectionName = it.getString("section_name")
            mNavPos = it.getInt("navigation_position")
            mSecPos = it.getInt("section_position")
            mIsFromSearch = it.getBoolean("is_from_search")
            mIsFromMicroTab = it.getBoolean("is_from_micro_tab")
            mAlbumId = it.getString("album_id")
            // The safe cast gives null when the key is missing or holds another type, and the
            // fragment then shows an empty pager.
            mAlbum = it.getSerializable("photo_detail") as? PhotoResults
        }
        // Three photos become positions 1, 2 and 3, which each page shows as "1/total" and so on;
        // no album gives an empty list.
        mPhotos = mAlbum?.photos?.mapIndexed { index, photo ->
            // Photo rows are type 2 and numbered from 1, as on the deep-linked album screen.
            photo.itemType = 2
            photo.position = index + 1
            photo
        } ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhotoFragmentDetailBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is enabled even when there is no album to show.
        if (activity is BaseActivity) (activity as BaseActivity).enableBackButton(true)
        val album = mAlbum ?: return
        val pager = _binding!!.photoGalleryPager
        pager.adapter = AlbumPagerAdapter(
            childFragmentManager, mPhotos, album.title, album.category, album.id, album.pubDate,
            album.link, mNavPos, mSecPos, album.count, mIsFromSearch, mIsFromMicroTab
        )
        // The tab layout and indicator belong to the activity's layout, not this fragment's, so
        // they are looked up through the activity and may be absent.
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
        val indicator = activity?.findViewById<View>(R.id.indicatorLayout)
        // One photo hides the indicator; two or more show it with one dot per page.
        if (tabLayout != null && mPhotos.size > 1) {
            indicator?.visibility = View.VISIBLE
            tabLayout.setupWithViewPager(pager)
        } else {
            indicator?.visibility = View.GONE
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (activity as? BaseActivity)?.setInteractionCount()
                // Category "Travel" and id "42" give "Photo - Travel - 42"; a null or empty
                // category gives "Photo - 42". The label uses the pager's zero-based index, so the
                // second photo logs "1 - title".
                val gcat = if (album.category.isNullOrEmpty()) "Photo - ${album.id}" else "Photo - ${album.category} - ${album.id}"
                GA4AnalyticsHandler.swipeStoryEvent(
                    requireContext(), "photo_swipe_next", "$position - ${album.title}",
                    gcat, album.pubDate, album.id, null
                )
            }
        })
        (activity as? BaseActivity)?.setSelectedNewsId(getAlbumID())
    }

    override fun onResume() {
        super.onResume()
        val album = mAlbum ?: return
        if (!mSectionName.isNullOrEmpty()) activity?.title = mSectionName
        ChartBeatAnalyticsHandler.pushScreenView(activity, album.link, album.title, album.category, ArrayList<String>())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The indicator outlives this view in the activity, so it is hidden here, or the next
        // screen would still show it.
        activity?.findViewById<View>(R.id.indicatorLayout)?.visibility = View.GONE
        _binding = null
    }

    /** The album's id, from the album itself or else from the id it was opened with. */
    fun getAlbumID(): String? = mAlbum?.id ?: mAlbumId

    /** The item type of the photo on screen, as text; null before the pager is shown. */
    fun getPhotoItemType(): String? {
        // currentItem is a zero-based index into mPhotos; with no album the list is empty, so
        // index 0 fails the bound check and the result is null.
        val pos = _binding?.photoGalleryPager?.currentItem ?: return null
        return if (pos < mPhotos.size) mPhotos[pos].itemType.toString() else null
    }

    companion object {
        /** From the detail activity: [bundle] holds the album and its place in the navigation. */
        fun newInstance(bundle: Bundle?, sectionName: String?): AlbumDetailFragment =
            AlbumDetailFragment().apply {
                // The caller's bundle is copied before section_name is added, so the original is
                // left unchanged; a null bundle gives a bundle with only the section name.
                arguments = Bundle(bundle ?: Bundle()).apply { putString("section_name", sectionName) }
            }

        /**
         * The keys match those read in onCreate; is_from_micro_tab is not put here, so it reads
         * false.
         */
        fun newInstance(
            galleryName: String?, navigationPos: Int, sectionPos: Int, isFromSearch: Boolean,
            albumId: String?, album: PhotoResults?
        ): AlbumDetailFragment = AlbumDetailFragment().apply {
            arguments = Bundle().apply {
                putString("section_name", galleryName)
                putInt("navigation_position", navigationPos)
                putInt("section_position", sectionPos)
                putBoolean("is_from_search", isFromSearch)
                putString("album_id", albumId)
                putSerializable("photo_detail", album)
            }
        }
    }
}
