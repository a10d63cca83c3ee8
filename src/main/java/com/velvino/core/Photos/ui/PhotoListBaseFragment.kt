/*
 * Photo listing fragment that turns a tapped item into either an album download or an in-app or
 * external link. Album items go through openPhotoAlbum to PhotosManager, whose callbacks land in
 * onPhotoAblumDownloaded or onDownloadFailed. On success, showAlbumDetail launches Detailactiivity
 * with a bundle describing the section and the album. isPhotoAlbumFetching is shared across these
 * steps so that only one album download is started at a time. mAllPhotoItemList is indexed by
 * adapter position, so an ad inserted at its head shifts every item by one.
 */
package com.velvino.core.Photos.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.android.volley.VolleyError
import com.velvino.core.Photos.dto.PhotoFeedItem
import com.velvino.core.Photos.io.PhotosManager
import com.velvino.core.Photos.ui.adapter.PhotoListAdapter
import com.velvino.core.R
import com.velvino.core.ads.util.AdUtils
import com.velvino.core.config.model.Albums
import com.velvino.core.nativedetail.ui.Detailactiivity
import com.velvino.core.search.ui.PhotoListingSearchFragment
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.ui.RecyclerViewFragment
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.utils.UrlUtils

open class PhotoListBaseFragment : RecyclerViewFragment(), RecyclerViewFragment.ListItemClickListner,
    BaseFragment.OnDownloadFailedListner, BaseFragment.PhotoAlbumDownloadListner {

    private val TAG_PHOTO = PhotoListBaseFragment.javaClass.simpleName
    var mSecTitle: String? = ""
    var mNavPos = 0
    var mSecPos = 0
    private var bIsFromSearch = false
    var isFromMicroTab = false
    /**
     * Cleared on every item click.
     */
    var mDownloadData = true
    /**
     * Stays null when the host activity does not implement the interface, and showAlbumDetail then
     * launches nothing.
     */
    private var mOnDetailFragmentListener: BaseFragment.OnPhotoDetailFragmentListener? = null

    /**
     * Positions here must match the adapter's positions, because onItemClicked and openPhotoAlbum
     * read items by the clicked position.
     */
    var mAllPhotoItemList: ArrayList<PhotoFeedItem> = ArrayList()
    var webUrl: String? = ""
    /**
     * Set when an album download starts and cleared on success, on failure and after
     * showAlbumDetail, so taps made while a download is running are ignored.
     */
    private var isPhotoAlbumFetching: Boolean = false

    companion object {
        private val TAG = "PhotoListing "
    }

    /**
     * Inserts one ad item of type 3 at index 0, but only when the ad key is enabled and
     * visibilityHint is true. For example, [album, album] becomes [ad, album, album], and a second
     * call sees type 3 at index 0 and adds nothing.
     */
    fun addTopDFPAd(
        mAdapter: PhotoListAdapter? = null,
        visibilityHint: Boolean
    ) {
        if (AdUtils.isCustomAdsEnabled("top_dfp_ad_photo_listing") && visibilityHint) {
            if (mAllPhotoItemList == null) return
            val items = PhotoFeedItem().apply {
                itemType = 3
                displayAds = AdUtils.getCustomAdsUnit("top_dfp_ad_photo_listing")
                pubMaticListAdUrl = AdUtils.getCustomAdsPubUnit("top_dfp_ad_photo_listing")
            }
            if (mAllPhotoItemList.isEmpty()) {
                mAllPhotoItemList.add(0, items)
            } else {
                //Checks if Top Ad is already there then dont add again
                if (mAllPhotoItemList[0].itemType == 3) return
                mAllPhotoItemList.add(0, items)
            }
            // Only the adapter passed in is refreshed; when it is null, the list changes without
            // the view being told.
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Saves the position and section name to preferences before fetching, even when a fetch is
     * already running and this call starts nothing.
     */
    fun openPhotoAlbum(position: Int, itemId: String) {
        PreferencesManager.getInstance(activity)
            .setCurrentAlbumPosition("curr_album_pos", position)
        PreferencesManager.getInstance(activity)
            .setCurrentSectionName("curr_section_name", mSecTitle)
        if (!isPhotoAlbumFetching) {
            isPhotoAlbumFetching = true
            // The fragment is passed twice, as the failure listener and as the album listener.
            PhotosManager.getsInstance()?.downloadPhotoAlbum(
                mAllPhotoItemList[position].rss,
                requireActivity(),
                this,
                this,
                itemId
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        try {
            if (getActivity() != null)
                // If the activity does not implement the interface, the cast throws, the exception
                // is swallowed and the listener stays null.
                mOnDetailFragmentListener = getActivity() as BaseFragment.OnPhotoDetailFragmentListener

        } catch (e: Exception) {
        }
    }

    override fun onDownloadFailed(error: VolleyError) {
        hideHorizontalLoader()
        // Clearing the flag lets the user tap the album again to retry.
        isPhotoAlbumFetching = false
        activity?.let {
            Toast.makeText(it, getString(R.string.network_timeout_msg), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRefreshData() {
    }

    override fun onItemClicked(position: Int, id: String?, view: View?, url: String?) {
        if (activity != null && activity is BaseActivity) {
            val mBaseActivity: BaseActivity = activity as BaseActivity
            mBaseActivity.setInteractionCount()
        }
        mDownloadData = false
        // Type 2 marks an album and needs a non-null id; any other type is opened as a link and
        // needs a non-null url.
        if (mAllPhotoItemList[position].itemType == 2) {
            openPhotoAlbum(position, id!!)
        } else
            showInAppContent(url!!)
    }

    override fun onPhotoAblumDownloaded(albums: Albums, selectedItemId: String) {
        isPhotoAlbumFetching = false
        // Skips the launch if an AlbumDetailFragment already fills the container.
        if (activity != null && childFragmentManager.findFragmentById(R.id.container) !is AlbumDetailFragment) {
            showAlbumDetail(albums, selectedItemId)
        }
    }

    fun showAlbumDetail(album: Albums?, itemId: String?) {
        // A null album or an empty itemId returns here without clearing isPhotoAlbumFetching.
        if (album == null || activity == null || TextUtils.isEmpty(itemId)) return
        // The detail screen starts from the first image.
        PreferencesManager.getInstance(activity)
            .setCurrentPhotoIndex("image_index", 0)
        if (mOnDetailFragmentListener != null) {
            // Once set, bIsFromSearch is never set back to false in this fragment.
            if (isSearchFragment())
                bIsFromSearch = true
            val intent =
                Intent(activity, Detailactiivity::class.java)
            val bundle = Bundle()
            bundle.apply {
                putString("section_name", mSecTitle)
                putInt("navigation_position", mNavPos)
                putInt("section_position", mSecPos)
                putBoolean("is_from_search", bIsFromSearch)
                putString("album_id", itemId)
                putBoolean("is_from_micro_tab",isFromMicroTab)
                putBoolean("is_from_photo",true)
                putSerializable("photo_detail", album.results)
            }
            intent.putExtra("bundle", bundle)

            // The bottom tab position is added only when the host is a BaseActivity.
            if (activity is BaseActivity) {
                val currPos =
                    (activity as BaseActivity).getActiveBottomTabPos()
                intent.putExtra(
                    "selected_bottom_nav_pos",
                    currPos
                )
            }
            // The result comes back to this fragment's onActivityResult with request code 111.
            startActivityForResult(intent, 111)
        }
        //reset the photo fetching status
        isPhotoAlbumFetching = false
    }

    //show supported links inside the app, others externally
    fun showInAppContent(url: String) {
        // Supported domains are resolved to an inline story API and handled in the app; any other
        // url is opened outside it.
        if (UrlUtils.isDomainSupported(url)) {
            val storyAPI = UrlUtils.getInlineStoryAPI(url)
            println(url + " : showInAppContent :" + storyAPI)
            handleStoryInlineLinks(url, storyAPI, "TABOOLA OC TAP ")
        } else {
            openExternalLinks(url)
        }
    }

    fun isSearchFragment(): Boolean = this is PhotoListingSearchFragment
}
